/*
 * Draws a teacher picker and the fields of a mail form, all driven by MutableState that the caller
 * owns. The picker filters the loaded teachers by the search text. A tap writes the teacher into
 * selectedTeacher and hides the picker. MailFields edits the subject and message in place and
 * shows dialogError whenever it is set.
 */
package app.chat2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import components.SearchField
import app.campus.TeacherContact
import app.subject.AppColors
import app.subject.AppTextStyles

@Composable
internal fun SubjectFilterScreen(
    searchText: MutableState<String>,
    subjects: MutableState<List<TeacherContact>?>,
    selectedTeacher: MutableState<TeacherContact?>,
    pickerVisible: MutableState<Boolean>,
) {
    Column {
        SearchField(searchText.value, "Nom ou matière") { searchText.value = it }
        Spacer(Modifier.height(8.dp))
        // A blank search keeps every teacher. Otherwise a teacher is kept on a case-insensitive
        // match with the name or with any one subject, so "math" matches a teacher whose subject
        // is "MATHEMATIQUES".
        val teachers = subjects.value.orEmpty().filter {
            searchText.value.isBlank() ||
                it.name.contains(searchText.value, ignoreCase = true) ||
                it.subjects.any { subject -> subject.contains(searchText.value, ignoreCase = true) }
        }
        // Null means the list is not loaded yet, so the spinner shows above an empty list. A
        // loaded but empty list shows neither.
        if (subjects.value == null) CircularProgressIndicator()
        // The height is capped at 380 dp, so a long list scrolls inside that space instead of
        // growing.
        LazyColumn(modifier = Modifier.heightIn(max = 380.dp)) {
            items(teachers) { teacher ->
                Column(Modifier.fillMaxWidth().clickable { selectedTeacher.value = teacher; pickerVisible.value = false }.padding(8.dp)) {
                    Text(teacher.name)
                    // Ses matières sous le nom, chacune avec une seule majuscule (Capitalize).
                    if (teacher.subjects.isNotEmpty()) Text(teacher.subjects.joinToString(", ") { Capitalize(it) as String }, style = AppTextStyles.caption)
                }
            }
        }
    }
}

// Un espace sous le texte du mail, avant l'erreur et le bouton d'envoi.
val AvatarView: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(4.dp)) }

@Composable
internal fun MailFields(
    subjectText: MutableState<String>,
    messageText: MutableState<String>,
    dialogError: MutableState<String?>,
    colors: AppColors,
) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        OutlinedTextField(value = subjectText.value, onValueChange = { subjectText.value = it }, label = { Text("Objet") }, singleLine = true)
        // Not single-line, so the message body can wrap and hold line breaks.
        OutlinedTextField(value = messageText.value, onValueChange = { messageText.value = it }, label = { Text("Message") }, singleLine = false)
        // The error text appears only while dialogError is non-null.
        dialogError.value?.let { Text(it, color = colors.error, style = AppTextStyles.caption) }
    }
}

/*
 * Builds the form for a mail to a teacher from caller-owned MutableState holders that arrive
 * untyped and are cast before use. CampusSection shows the recipient row and the subject, and
 * FeedbackScreen shows the body. Both use the private borderless MailTextField, which writes each
 * edit straight back into its holder.
 */
package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import app.campus.TeacherContact
import app.subject.AppColors
import app.subject.AppTextStyles

/** Ce qui ferme le clavier avant un envoi (SearchLayoutContent.onKeyboardAction). */
typealias FocusController = androidx.compose.ui.focus.FocusManager

/**
 * Destinataire et objet d'un mail à un professeur, dans une carte : la ligne « À » ouvre la liste
 * des professeurs ([pickerVisible]), puis le champ d'objet.
 */
@Composable
@Suppress("UNCHECKED_CAST")
fun CampusSection(theme: AppColors, pickerVisible: MutableState<*>, teacher: MutableState<*>, subject: MutableState<*>) {
    // These casts are unchecked: only MutableState itself is verified. A holder of another value
    // type fails with ClassCastException when .value is first used as that type.
    pickerVisible as MutableState<Boolean>
    teacher as MutableState<TeacherContact?>
    Column(Modifier.fillMaxWidth().cardStyle()) {
        // A tap toggles the picker, so a second tap on the row closes it again.
        Row(Modifier.fillMaxWidth().clickable { pickerVisible.value = !pickerVisible.value }.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("À", style = AppTextStyles.body, color = theme.secondaryText)
            Spacer(Modifier.width(16.dp))
            // With no teacher chosen, a placeholder appears in the secondary colour. Otherwise the
            // teacher's name appears in the normal text colour.
            Text(teacher.value?.name ?: "Choisir un professeur", Modifier.weight(1f), style = AppTextStyles.body, color = if (teacher.value == null) theme.secondaryText else theme.text)
        }
        HorizontalDivider(Modifier.padding(start = 16.dp), 0.5.dp, theme.divider)
        // The subject stays on one line, and the body below it does not.
        MailTextField(theme, subject as MutableState<String>, "Objet", singleLine = true)
    }
}

// Le texte du mail, sous l'objet.
@Suppress("UNCHECKED_CAST")
@Composable
fun FeedbackScreen(theme: AppColors, message: MutableState<*>) {
    Column(Modifier.fillMaxWidth().cardStyle()) { MailTextField(theme, message as MutableState<String>, "Message", singleLine = false) }
}

// Champ sans cadre ; le texte indicatif reste affiché tant que le champ est vide.
@Composable
private fun MailTextField(theme: AppColors, text: MutableState<String>, hint: String, singleLine: Boolean) {
    BasicTextField(
        text.value,
        { text.value = it },
        Modifier.fillMaxWidth().padding(16.dp).heightIn(min = if (singleLine) 0.dp else 120.dp),
        textStyle = AppTextStyles.body.copy(color = theme.text),
        singleLine = singleLine,
        cursorBrush = SolidColor(theme.accent),
        decorationBox = { field ->
            Box {
                // The hint and the field share one Box, so the hint sits under the cursor and
                // disappears at the first character. field() must still be called, or no text
                // could be edited.
                if (text.value.isEmpty()) Text(hint, style = AppTextStyles.body, color = theme.secondaryText)
                field()
            }
        },
    )
}

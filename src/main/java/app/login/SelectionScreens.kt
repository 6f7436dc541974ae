package app.login

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.navigation.cache
import app.subject.AppTextStyles
import app.ui.HomeworkRepository
import app.ui.PersonalHomeworkEditor
import app.ui.Selection

// Les devoirs personnels gardés sur le téléphone ; un appui en choisit un.
@Composable
fun SelectionList(onSelect: (Selection) -> Unit) {
    Column {
        HomeworkRepository.getHomework(cache.current).forEach { record ->
            Text(record.subject.ifBlank { "Perso" }, Modifier.fillMaxWidth().clickable { onSelect(record) }.padding(12.dp), style = AppTextStyles.body)
        }
    }
}

// Le devoir choisi, dans son formulaire de modification ; onDone revient à la liste.
@Composable
fun SelectionDetail(selection: Selection, onDone: () -> Unit) = PersonalHomeworkEditor(cache.current, selection, onDone)

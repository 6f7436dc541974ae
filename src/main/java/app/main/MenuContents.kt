package app.main

import android.content.Context
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.vector.ImageVector
import app.assistant.AiModel
import app.assistant.ModelDownloader
import app.icons.CheckIcon
import app.subject.AppColors
import app.ui.DateRecord
import app.ui.HomeworkRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Action d'un menu ou d'un bouton ; [kind] choisit ce qu'elle fait :
 * 9 supprime le devoir perso [second] de la session [first] et ferme le menu [third] ;
 * 20 télécharge le modèle [third] dans la portée [first].
 */
class DeferredAction(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            9 -> {
                @Suppress("UNCHECKED_CAST")
                (third as MutableState<Boolean>).value = false
                val session = first as MainViewModel
                val entry = second as DateRecord
                HomeworkRepository.saveHomework(session, HomeworkRepository.getHomework(session).filter { it.id != entry.id })
            }
            else -> {
                val context = second as Context
                val model = third as AiModel
                (first as CoroutineScope).launch(Dispatchers.IO) { ModelDownloader(null, context, model).invoke(this) }
            }
        }
    }
}

/** Le libellé d'une entrée de menu. */
fun LabelText(text: String, kind: Int): @Composable () -> Unit = { Text(text) }

/** L'icône d'une entrée de menu. */
fun IconContent(icon: ImageVector, kind: Int): @Composable () -> Unit = { Icon(icon, contentDescription = null) }

/** La coche du dossier [key] quand c'est celui affiché ([folder]). */
fun FolderCheckMark(key: String, colors: AppColors, folder: MutableState<String?>): @Composable () -> Unit = {
    if (folder.value == key) Icon(CheckIcon, contentDescription = null, tint = colors.accent)
}

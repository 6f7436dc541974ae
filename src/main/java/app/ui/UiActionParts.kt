package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.messaging.ChatViewModel
import app.navigation.AppViewModel
import app.subject.AppColors
import app.subject.LocalAppColors
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope

// Les parts que lisent les actions d'UiActionHandler.

object DateLabels {
    /** Le jour en toutes lettres, « 3 mars 2025 ». */
    fun format(date: LocalDate): String = GradeComponents.formatDate(date)
}

/** Un élément dont l'avancement (de 0 à 1) est suivi. */
class ProgressItem {
    val progress = Progress()

    class Progress {
        val value = mutableFloatStateOf(0f)
        fun update(value: Float) { this.value.floatValue = value }
    }
}

/** La couleur d'un anneau de progression. */
class RingStyle(val color: Color)

/** Une liste d'éléments ; en toucher un le choisit dans [state]. */
@Suppress("UNCHECKED_CAST")
@Composable
fun ItemListContent(items: List<*>, state: MutableState<*>) {
    Column {
        items.forEach { item ->
            Text(item.toString(), Modifier.fillMaxWidth().clickable { (state as MutableState<Any?>).value = item }.padding(12.dp), color = if (state.value == item) LocalAppColors.current.accent else Color.Unspecified)
        }
    }
}

/** Une section du bas des réglages, par son numéro : 1 « Se déconnecter », 2 le pied de liste. */
@Composable
fun LazyItemScope.SettingsSection(viewModel: AppViewModel, colors: AppColors, section: Int) {
    if (section == 1) StateBlock(remember { mutableStateOf(false) }, colors) else ListFooter()
}

/** Recharge les contacts de la messagerie. */
class ChatSyncTask(private val store: ChatViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        store.loadContacts()
    }
}

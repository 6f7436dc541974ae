/*
 * Shows the picker for the sheet style: a titled choice list of three styles bound to a string
 * state, with the chosen style's instruction text below it. Picking a style writes the state and
 * then saves the new value to preferences under "ai.style".
 */
package app.assistant

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.navigation.SessionRepository
import app.subject.AppTextStyles
import app.ui.CampusCard
import app.ui.ChoiceList

// Kind 0 draws the card's content; any other kind is the list item that wraps it in a CampusCard.
@Composable
fun StyleOptionContent(
    viewModel: SessionRepository,
    styleState: MutableState<String>,
    kind: Int
) {
    when (kind) {
        0 -> {
            val options = listOf("balanced" to "Équilibré", "concise" to "Express", "exam" to "Contrôle")
            // A stored value that matches no option falls back to index 0, so "detailed" gives -1
            // and selects Équilibré.
            val selectedIndex = options.indexOfFirst { it.first == styleState.value }.let { if (it < 0) 0 else it }
            Text("Style des fiches", style = AppTextStyles.sectionTitle)
            Spacer(Modifier.height(10.dp))
            // Remembered with viewModel as its only key, so the lambda is rebuilt only when the
            // repository changes.
            val onSelect: (Int) -> Unit = remember(viewModel) { { index -> styleState.value = options[index].first; val sessionRepository = viewModel; sessionRepository.prefs.putString2("ai.style", styleState.value) } }
            ChoiceList(options.map { it.second }, selectedIndex, onSelect)
            Spacer(Modifier.height(8.dp))
            // The caption reads styleState, so it updates as soon as a new style is picked.
            Text(AiModelManager.styleInstruction(styleState.value), color = MaterialTheme.colorScheme.onSurfaceVariant, style = AppTextStyles.caption)
        }
        else -> CampusCard(Modifier.fillMaxWidth()) {
            // Calls itself with kind 0 so the card holds the content drawn above.
            StyleOptionContent(viewModel, styleState, 0)
        }
    }
}

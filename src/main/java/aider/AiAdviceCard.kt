/*
 * Shows a tappable card that asks the AI and then displays the answer. One remembered AiAnswer
 * holds three observable states. LoadInitialStateAction writes into them, and the card reads them
 * back. `loading` disables taps and animates the orb, `text` fills the result section, and `error`
 * adds a caption.
 */
package aider

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.assistant.AiAskCoroutine
import app.assistant.AiOrb
import app.assistant.MarkdownLinesContent
import app.navigation.cache
import app.subject.AppTextStyles
import app.subject.LocalAppColors
import app.ui.GradeComponents
import app.ui.LoadInitialStateAction

/** Ce que la carte affiche : la réponse, l'erreur, et si une demande est en cours (remplis par [AiAskCoroutine]). */
class AiAnswer {
    /**
     * Stays null until an answer arrives. The card casts it to String?, so storing any other type
     * would throw ClassCastException during composition.
     */
    val text: MutableState<Any?> = mutableStateOf(null)
    val error: MutableState<Any?> = mutableStateOf(null)
    /**
     * Starts as false. The card tests `value == true`, so any non-Boolean value reads as not
     * loading.
     */
    val loading: MutableState<Any?> = mutableStateOf(false)
}

/**
 * Carte Campus AI (conseil sur les notes, résumé d'un mail) : un toucher (ou l'affichage, si [askNow]) envoie à l'IA
 * le texte que [prompt] bâtit pour la longueur qu'elle accepte (LoadInitialStateAction, qui lance AiAskCoroutine), puis la réponse s'affiche sous
 * [resultTitle]. Un nouveau toucher redemande.
 */
@Composable
fun AiAdviceCard(title: String, subtitle: String, askNow: Boolean, resultTitle: String, prompt: (Int) -> String) {
    // remember keeps the same states across recompositions, so the answer is lost only when the
    // card leaves composition.
    val answer = remember { AiAnswer() }
    val repo = cache.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The action is rebuilt on every recomposition, but each copy writes into the same remembered
    // states.
    val onAsk = LoadInitialStateAction(scope, answer.loading, answer.error, repo, context, prompt, answer.text)
    // Keyed on Unit, so the effect runs once per entry into composition, not on every
    // recomposition. It is not gated by `loading`.
    if (askNow) LaunchedEffect(Unit) { onAsk() }
    val colors = LocalAppColors.current
    // While this is true, taps are disabled, which keeps a second request from starting by touch.
    val loading = answer.loading.value == true
    val text = answer.text.value as String?
    Column(
        GradeComponents.defaultSurface(Modifier.fillMaxWidth())
            .clickable(enabled = !loading) { onAsk() }
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            AiOrb(30.dp, animated = loading)
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                Text(title, style = AppTextStyles.title)
                Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, style = AppTextStyles.caption)
            }
            if (loading) CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
        }
        // The error below is shown independently of the text, so both can appear at once.
        if (text != null) {
            Text(resultTitle.uppercase(), color = colors.accent, style = AppTextStyles.overline)
            MarkdownLinesContent(text, MaterialTheme.colorScheme.onSurface)
        }
        (answer.error.value as String?)?.let { Text(it, color = MaterialTheme.colorScheme.error, style = AppTextStyles.caption) }
    }
}

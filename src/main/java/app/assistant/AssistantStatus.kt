package app.assistant

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.campus.Period
import app.campus.Reply
import app.navigation.CachedValue
import app.navigation.SessionRepository
import app.subject.AppColors
import kotlinx.coroutines.CoroutineScope
import app.subject.AppTextStyles
import java.text.Normalizer
import java.util.Locale

/** Ligne d'attente du coach : ce que Campus AI regarde, d'après la dernière question. */
@Composable
fun ThinkingStatus(messages: List<ChatState>) {
    // Sans accents ni majuscules, pour que « réviser » trouve « reviser ».
    val text = Regex("\\p{M}").replace(Normalizer.normalize(messages.lastOrNull()?.question ?: "", Normalizer.Form.NFD), "")
        .lowercase(Locale.ROOT)
    // Dans l'ordre : quiz, emploi du temps, devoirs, notes ; le premier qui correspond l'emporte.
    val status = when {
        containsAny(text, "interroge", "quiz", "reviser", "question") -> "Je prépare tes questions…"
        containsAny(text, "organise", "semaine", "planning", "soiree", "emploi du temps", "cours") -> "Je regarde ton emploi du temps…"
        containsAny(text, "devoir", "demain", "a faire", "consigne") -> "Je regarde tes devoirs…"
        containsAny(text, "note", "moyenne", "coef", "objectif", "remonter", "progresser", "points") -> "Je regarde tes notes…"
        else -> "Je réfléchis…"
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
        AiOrb(22.dp, animated = true)
        Spacer(Modifier.width(10.dp))
        Text(status, color = MaterialTheme.colorScheme.onSurfaceVariant, style = AppTextStyles.body)
    }
}

/** Sous une réponse : la page à ouvrir (action « open ») et les relances proposées. */
@Composable
fun ReplyActions(reply: Reply, onTab: (String) -> Unit, onSend: (String) -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        val target = reply.target
        if (reply.action == "open" && target != null) {
            val label = when (target) {
                "grades" -> "Notes"
                "homework" -> "Devoirs"
                "schedule" -> "Planning"
                else -> "Messages"
            }
            Box(Modifier.clickable { onTab(target) }) { InfoText("Ouvrir $label") }
        }
        for (suggestion in reply.suggestions) {
            Box(Modifier.clickable { onSend(suggestion) }) { InfoText(suggestion) }
        }
    }
}

/** Vrai pendant qu'une demande au coach est en cours. */
internal fun isLoading(loadingState: MutableState<Boolean>) = loadingState.value

// Une suggestion du coach vide : [label] affiché, [prompt] envoyé au toucher.
internal fun suggestionItem(
    onMessageSent: (String) -> Unit, viewModel: SessionRepository, session: Period?, contextItems: List<Any?>, primaryRepository: CachedValue,
    secondaryRepository: CachedValue, tertiaryRepository: CachedValue, scope: CoroutineScope, context: Context, recentItems: List<Any?>,
    listState: LazyListState, prompt: String, label: String, messages: SnapshotStateList<ChatState>, loadingState: MutableState<Boolean>,
    inputText: MutableState<String>, errorState: MutableState<String?>,
): @Composable LazyItemScope.() -> Unit = {
    Box(Modifier.clickable {
        ChatInitAction(prompt, onMessageSent, messages, scope, loadingState, inputText, errorState, viewModel, session, contextItems,
            primaryRepository, secondaryRepository, tertiaryRepository, listState, context, recentItems, 0).invoke()
    }) { InfoText(label) }
}

// Sous une réponse : la page qu'elle propose d'ouvrir ([onOpenAttachment]) et ses relances, envoyées au toucher.
internal fun attachmentItem(
    attachment: Reply, message: ChatState, session: Period?, onMessageSent: (String) -> Unit, onOpenAttachment: (Reply) -> Unit,
    messages: SnapshotStateList<ChatState>, colors: AppColors, loadingState: MutableState<Boolean>, viewModel: SessionRepository,
    contextItems: List<Any?>, primaryRepository: CachedValue, secondaryRepository: CachedValue, tertiaryRepository: CachedValue,
    scope: CoroutineScope, context: Context, recentItems: List<Any?>, listState: LazyListState, inputText: MutableState<String>,
    errorState: MutableState<String?>,
): @Composable LazyItemScope.() -> Unit = {
    ReplyActions(attachment, { onOpenAttachment(attachment) }) { text ->
        sendMessage(onMessageSent, messages, scope, loadingState, inputText, errorState, viewModel, session, contextItems,
            primaryRepository, secondaryRepository, tertiaryRepository, listState, context, recentItems, text)
    }
}

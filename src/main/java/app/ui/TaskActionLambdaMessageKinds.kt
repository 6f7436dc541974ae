package app.ui

import androidx.compose.runtime.MutableState
import app.chat2.ChatMessage
import app.chat2.ChatRepository
import app.chat2.Conversation
import app.chat2.LoadRoutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Les genres 8 (« Modifier ») et 9 (« Supprimer pour tous ») du menu d'un message, tirés de
 * TaskActionLambda.kt, seuls tant que ce fichier reste hors du build (ses genres 0 à 7 attendent les noms
 * des devoirs, de l'agenda et des réglages). Il part quand TaskActionLambda.kt entre.
 */
class TaskActionLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val kind: Int
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        if (kind == 8) {
            val holderReply = second as MutableState<ChatMessage?>
            val message = first as ChatMessage
            val holderReplyDraft = fourth as MutableState<Any?>
            val clearPicked = fifth as MutableState<Any?>
            // The reply target is set before the body draft. The other two drafts are then
            // cleared so only the reply state remains.
            holderReply.value = message
            val bodyDraft = message.body
            (third as MutableState<String?>).value = bodyDraft
            holderReplyDraft.value = null
            clearPicked.value = null
        } else {
            val chatRepository = second as ChatRepository
            val message = third as ChatMessage
            val conversation = fourth as Conversation
            val sendMessageCoroutine = LoadRoutine(chatRepository, message, conversation, null)
            // The reply is cleared right after the routine is handed to the first slot's
            // scope, without waiting for it to finish.
            (first as CoroutineScope).launch(block = sendMessageCoroutine)
            val clearReply = fifth as MutableState<Any?>
            clearReply.value = null
        }
    }
}

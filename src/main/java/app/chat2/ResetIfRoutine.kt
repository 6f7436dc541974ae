package app.chat2

import kotlinx.coroutines.CoroutineScope

/** « Épingler » / « Désépingler » : un message déjà épinglé est retiré, sinon il devient l'épinglé. */
class ResetIfRoutine(
    private val repository: ChatRepository,
    private val pinned: Boolean,
    private val message: ChatMessage,
    private val conversation: Conversation,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = repository.setPinnedMessage(if (pinned) "" else message.id, conversation.id)
}

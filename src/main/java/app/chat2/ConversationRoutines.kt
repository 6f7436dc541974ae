package app.chat2

import kotlinx.coroutines.CoroutineScope

/** « Bloquer » d'une conversation à deux : bloque l'autre élève puis referme la conversation. */
class InvokeAfterRoutine(
    private val chat: ChatRepository,
    private val conversation: Conversation,
    private val onDone: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        chat.blockUser(conversation.otherUserId, conversation.otherName)
        onDone()
    }
}

/** « Quitter le groupe » : referme la conversation seulement si le départ a réussi. */
class InvokeIfTrueRoutine(
    private val chat: ChatRepository,
    private val conversation: Conversation,
    private val onDone: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (chat.leaveGroup(conversation)) onDone()
    }
}

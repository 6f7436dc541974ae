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

/** « Supprimer pour tous » : le message est effacé pour toute la conversation ; le dernier argument, la reprise, reste vide. */
class LoadRoutine(
    private val chat: ChatRepository,
    private val message: ChatMessage,
    private val conversation: Conversation,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        chat.deleteMessage(message, conversation)
    }
}

/** « Supprimer pour moi » (ActionRunner 16) : l'historique de la conversation est effacé pour cet élève ; le premier argument, la reprise, reste vide. */
class ResetRoutine(
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<Unit>?,
    private val conversation: Conversation,
    private val chat: ChatRepository,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        chat.hideConversation(conversation.id)
    }
}

/** « Modifier » un message (ActionCallback 2) : le nouveau texte remplace l'ancien dans la conversation. */
class SaveRoutine(
    private val chat: ChatRepository,
    private val text: String,
    private val message: ChatMessage,
    private val conversation: Conversation,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        chat.editMessage(text, message, conversation)
    }
}

/** « Créer » du nouveau groupe (ActionCallback 3) : le groupe des élèves choisis, nommé d'après [name], s'ouvre une fois créé. */
class EventRoutine(
    private val chat: ChatRepository,
    private val members: Any,
    private val name: androidx.compose.runtime.MutableState<Any?>,
    private val onOpened: Function1<*, *>,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        chat.createGroup((name.value as String).trim(), (members as List<ChatProfile>).toList())?.let(onOpened as (String) -> Unit)
    }
}

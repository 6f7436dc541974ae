package app.chat2

import androidx.compose.runtime.MutableState

/**
 * « Répondre » (genre 0) : le message devient la réponse en cours ; « Signaler » (genre 1) : il devient le
 * message à signaler. Le menu du message se ferme ensuite.
 */
class ChatNavRailLabeled(
    private val message: ChatMessage,
    private val target: MutableState<*>,
    private val menuState: MutableState<ChatMessage?>,
    private val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        if (kind == 0) (target as MutableState<ChatReply?>).value = ChatReply(message.id, message.senderId, message.text)
        else (target as MutableState<ChatMessage?>).value = message
        menuState.value = null
    }
}

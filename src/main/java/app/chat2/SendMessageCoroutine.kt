/*
 * Submits the edited text through editMessage. Only on success does it clear the input and the
 * reply state and call setPinnedMessage with an empty value for the conversation id. SendingState
 * is reset in either case.
 */
package app.chat2

import androidx.compose.runtime.MutableState

class SendMessageCoroutine(private val viewModel: ChatRepository, private val message: ChatMessage, private val text: String, private val conversation: Conversation, private val textState: MutableState<String>, private val replyState: MutableState<ChatMessage?>, private val sendingState: MutableState<Boolean>) {
    suspend operator fun invoke() {
        val ok = viewModel.editMessage(text, message, conversation)
        if (ok) { textState.value = ""; replyState.value = null; viewModel.setPinnedMessage("", conversation.id) }
        sendingState.value = false
    }
}

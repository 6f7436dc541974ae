/*
 * Creates a conversation from the profile and passes it to the callback only when one comes back.
 */
package app.assistant

import app.chat2.ChatProfile
import app.navigation.SessionRepository

suspend fun deliverResultCoroutine(viewModel: SessionRepository, result: ChatProfile, callback: (Any?) -> Unit) {
    val conversation = viewModel.viewModel.createConversation(result)
    if (conversation != null) callback.invoke(conversation)
}

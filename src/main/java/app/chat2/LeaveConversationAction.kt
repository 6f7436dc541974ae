/*
 * Wraps one updateBackground call, passing null as its second argument, as a suspend function
 * whose CoroutineScope argument is ignored.
 */
package app.chat2

import kotlinx.coroutines.CoroutineScope

class LeaveConversationAction(
    private val viewModel: ChatRepository,
    private val target: ConversationRef,
    private val conversationId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = execute()

    suspend fun execute() {
        viewModel.updateBackground(target, null, conversationId)
    }
}

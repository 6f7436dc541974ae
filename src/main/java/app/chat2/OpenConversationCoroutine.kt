/*
 * Suspends on updateBackground for the target and key, passing null between them.
 */
package app.chat2

class OpenConversationCoroutine(
    private val viewModel: ChatRepository,
    private val target: ConversationRef,
    private val conversationKey: String,
) {
    suspend operator fun invoke() {
        viewModel.updateBackground(target, null, conversationKey)
    }
}

package app.chat2

class LeaveConversationAction(
    private val viewModel: ChatRepository,
    private val target: ConversationRef,
    private val conversationId: String,
) {
    /**
     * Passes null as updateBackground's second argument for this conversation.
     */
    suspend fun execute() {
        viewModel.updateBackground(target, null, conversationId)
    }
}

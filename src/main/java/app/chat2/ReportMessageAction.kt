package app.chat2

import app.navigation.SessionRepository

class ReportMessageAction(
    private val viewModel: ChatRepository,
    private val conversationId: String,
    private val reportTarget: ReportReason,
    private val reason: String,
    private val author: Conversation?,
    private val feedback: SessionRepository,
    private val reportSource: androidx.compose.runtime.MutableState<*>,
) {
    /**
     * The message reported is whatever reportSource holds at call time, possibly null. The toast
     * depends only on reportUser's result.
     */
    suspend fun execute() {
        val message = reportSource.value as ChatMessage?
        val reported = viewModel.reportUser(conversationId, reportTarget, reason, message, author)
        feedback.showToast(
            if (reported) "Signalement envoyé. Merci."
            else "Le signalement n'a pas pu être envoyé.",
        )
    }
}

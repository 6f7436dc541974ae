package app.chat2

import app.navigation.SessionRepository

class ReportMessageAction(
    private val chat: ChatRepository,
    private val reportedId: String,
    private val reason: ReportReason,
    private val details: String,
    private val conversation: Conversation?,
    private val session: SessionRepository,
    private val messageState: androidx.compose.runtime.MutableState<*>,
) {
    /**
     * The message reported is whatever messageState holds at call time, possibly null. The toast
     * depends only on reportUser's result.
     */
    suspend fun execute() {
        val message = messageState.value as ChatMessage?
        val reported = chat.reportUser(reportedId, reason, details, message, conversation)
        session.showToast(
            if (reported) "Signalement envoyé. Merci."
            else "Le signalement n'a pas pu être envoyé.",
        )
    }
}

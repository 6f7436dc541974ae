/*
 * Builds the callback for the report dialog from a reason and details.
 */
package app.chat2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.navigation.SessionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun reportChatMessage(
    chat: ChatRepository,
    reportedId: String,
    session: SessionRepository,
    scope: CoroutineScope,
    conversation: Conversation?,
    reportDialog: MutableState<ChatMessage?>,
    dialogVisible: MutableState<Boolean>
) = { reason: ReportReason, details: String ->
    conversation?.let { currentConversation ->
        val pendingReport = mutableStateOf(reportDialog.value)
        scope.launch {
            ReportMessageAction(chat, reportedId, reason, details, currentConversation, session, pendingReport).execute()
        }
    }
    reportDialog.value = null
    dialogVisible.value = false
}

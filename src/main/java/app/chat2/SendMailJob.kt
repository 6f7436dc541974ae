/*
 * Sends the trimmed subject and message to one teacher, then shows a toast and closes the dialog
 * on success, or stores the error text in the dialog state on failure.
 */
package app.chat2

import androidx.compose.runtime.MutableState
import app.navigation.SessionRepository
import app.campus.TeacherContact
import app.school.api.SchoolDataParser

internal suspend fun sendMailJob(viewModel: SessionRepository, recipient: TeacherContact, subjectText: MutableState<String>, messageText: MutableState<String>, onDismiss: () -> Unit, dialogError: MutableState<String?>, sending: MutableState<Boolean>) {
    runCatching {
        SchoolDataParser.sendMessage(viewModel.apiService, recipient, subjectText.value.trim(), messageText.value.trim())
    }.onSuccess { viewModel.showToast("Mail envoyé"); onDismiss() }
        .onFailure { dialogError.value = "Le mail n'est pas parti. ${it.message.orEmpty()}" }
    // Cleared after either outcome, so the send flag never stays set.
    sending.value = false
}

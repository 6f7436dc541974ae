/*
 * Finishes a feedback submission once the send returns: it clears the sending flag, then on
 * success logs a feedback_sent event, shows a thank-you toast and calls onSubmitted, and on
 * failure stores an error for the form.
 */
package app.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.campus.Analytics
import app.navigation.SessionRepository

suspend fun submitFeedbackContinuation(
    appState: SessionRepository,
    context: Context,
    onSubmitted: () -> Unit,
    type: MutableState<String>,
    message: MutableState<String>,
    screenshot: MutableState<ByteArray?>,
    sending: MutableState<Boolean>,
    error: MutableState<String?>,
) {
    val ok: Boolean = appState.viewModel.sendFeedback(type.value, message.value, screenshot.value)
    sending.value = false
    if (ok) {
        val userId = appState.authStore.userId
        Analytics.trackEvent(context, "feedback_sent", userId, emptyMap())
        Toast.makeText(context, "Merci, ton retour a été envoyé.", Toast.LENGTH_SHORT).show()
        onSubmitted()
    } else {
        // Uses a fixed connection message when the view model reports no error text.
        error.value = appState.viewModel.errorState.value ?: "Envoi impossible. Vérifie ta connexion et réessaie."
    }
}

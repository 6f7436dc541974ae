/*
 * Calls verifyAndLogin with itemId, then sets isLoading, plays a long-press haptic and waits 350
 * ms. Any failure other than cancellation becomes an error text.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import app.navigation.SessionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import java.util.concurrent.CancellationException

class SaveHomeworkCoroutine(
    val repository: SessionRepository,
    val itemId: String,
    val progress: HapticFeedback,
    val isLoading: MutableState<Boolean>,
    val errorText: MutableState<String?>,
    val pendingAnswer: MutableState<String?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        try {
            val repo = repository
            val index = itemId

            // A throw here skips both the loading flag and the haptic.
            repo.verifyAndLogin(index)
            isLoading.value = true
            progress.performHapticFeedback(HapticFeedbackType.LongPress)
            delay(350L)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val msg = e.message
            // An exception without a message falls back to the fixed retry text.
            val err = msg ?: "Mauvaise réponse. Réessaie."
            errorText.value = err
            pendingAnswer.value = null
        }
    }
}

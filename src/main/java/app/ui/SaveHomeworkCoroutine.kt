package app.ui

import app.navigation.SessionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import java.util.concurrent.CancellationException

class SaveHomeworkCoroutine(
    val repository: SessionRepository,
    val itemId: String,
    val progress: o0.a_2,
    val isLoading: O.Z_2,
    val errorText: O.Z_2,
    val pendingAnswer: O.Z_2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        try {
            val repo = repository
            val index = itemId

            // isLoading is set only after verifyAndLogin returns. If it throws, the flag stays
            // unchanged.
            repo.verifyAndLogin(index)
            isLoading.setValue(true)
            (progress as o0.b_2).a(0)
            delay(350L)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val msg = e.message
            // A null message falls back to the default text. Clearing pendingAnswer lets the user
            // answer again.
            val err = msg ?: "Mauvaise réponse. Réessaie."
            errorText.setValue(err)
            pendingAnswer.setValue(null)
        }
    }
}

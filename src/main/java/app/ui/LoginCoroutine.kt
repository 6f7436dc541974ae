/*
 * Returns a coroutine block that signs in with the username and password state values; a success
 * is passed to onSuccess and a no-action outcome does nothing.
 */
package app.ui

import androidx.compose.runtime.MutableState
import app.navigation.SessionRepository
import app.session.SignInNoAction
import app.session.SignInSuccess
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Connexion avec les identifiants saisis ; l'erreur éventuelle est affichée
 * et l'indicateur de chargement est toujours remis à false.
 */
internal fun loginCoroutine(
    repository: SessionRepository,
    onSuccess: (SignInSuccess) -> Unit,
    usernameState: MutableState<String>,
    passwordState: MutableState<String>,
    errorMessage: MutableState<String?>,
    loadingState: MutableState<Boolean>,
): suspend CoroutineScope.() -> Unit = {
    try {
        // Credentials are read when the block runs, not when it is built.
        when (val outcome = repository.signIn(usernameState.value, passwordState.value)) {
            is SignInSuccess -> onSuccess(outcome)
            SignInNoAction -> {}
        }
    } catch (cancelled: CancellationException) {
        // Rethrown so that cancellation is not caught below and shown as a login error.
        throw cancelled
    } catch (issue: Exception) {
        errorMessage.value = issue.message ?: "Connexion impossible."
    } finally {
        loadingState.value = false
    }
}

/*
 * Wraps credentials sign-in as a plain no-argument function object, holding the focus manager,
 * coroutine scope, form state and repository so it can be passed wherever a () -> Unit is
 * expected.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import app.campus.ui.CredentialsActions
import app.navigation.SessionRepository
import app.session.SignInSuccess
import kotlinx.coroutines.CoroutineScope

internal class CredentialsSubmitAction(
    private val focus: FocusManager,
    private val scope: CoroutineScope,
    private val email: MutableState<String>,
    private val password: MutableState<String>,
    private val isSubmitting: MutableState<Boolean>,
    private val errorText: MutableState<String?>,
    private val appState: SessionRepository,
    private val onIdpRequired: (SignInSuccess) -> Unit,
) : () -> Unit {
    /**
     * Each call forwards all held values to CredentialsActions.submit in constructor order.
     */
    override fun invoke() = CredentialsActions.submit(focus, scope, email, password, isSubmitting, errorText, appState, onIdpRequired)
}

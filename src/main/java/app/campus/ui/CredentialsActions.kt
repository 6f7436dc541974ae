package app.campus.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import app.navigation.SessionRepository
import app.session.SignInSuccess
import app.ui.loginCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Actions of the login form.
object CredentialsActions {
    /**
     * Signs in with the typed identifier and password. Does nothing while a sign-in is running or
     * while a field is empty; loginCoroutine clears the loading flag when it ends.
     */
    fun submit(
        focus: FocusManager,
        scope: CoroutineScope,
        email: MutableState<String>,
        password: MutableState<String>,
        isSubmitting: MutableState<Boolean>,
        errorText: MutableState<String?>,
        appState: SessionRepository,
        onSuccess: (SignInSuccess) -> Unit,
    ) {
        if (isSubmitting.value || email.value.isBlank() || password.value.isEmpty()) return
        // Closes the keyboard so the message and the spinner are visible.
        focus.clearFocus()
        errorText.value = null
        isSubmitting.value = true
        scope.launch(block = loginCoroutine(appState, onSuccess, email, password, errorText, isSubmitting))
    }
}

/**
 * La même connexion, sous le nom qu'appelle l'action clavier du formulaire
 * (SearchLayoutContent.onKeyboardAction) ; les états arrivent sans leur type.
 */
@Suppress("UNCHECKED_CAST")
fun submitSearch(
    focusController: FocusManager,
    campusModel: CoroutineScope,
    queryState: MutableState<*>,
    resultState: MutableState<*>,
    selectedState: MutableState<*>,
    errorState: MutableState<*>,
    repository: SessionRepository,
    onSubmit: (Any?) -> Unit,
) = CredentialsActions.submit(
    focusController, campusModel, queryState as MutableState<String>, resultState as MutableState<String>,
    selectedState as MutableState<Boolean>, errorState as MutableState<String?>, repository, onSubmit,
)

/*
 * Keeps all sign-in state in remembered values local to the screen and passes those same states to
 * the helpers that act on them. CredentialsSubmitAction runs from the button, a
 * SearchLayoutContent of kind 1 runs from the keyboard's Done key, and campusCardContent takes
 * over once a security question arrives. Their result comes back through onSignedIn, which is the
 * only place question is set here. The fields and the button are disabled while loading is true.
 */
package app.login

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.navigation.TwoFactorRequired
import app.navigation.cache
import app.subject.AppTextStyles
import app.subject.LocalAppColors
import app.ui.CredentialsSubmitAction
import app.ui.SearchLayoutContent
import app.ui.SchoolScreenContent
import app.ui.campusCardContent

/**
 * First screen of a new install: ÉcoleDirecte identifier and password, then the security question
 * when the sign-in asks for one. A successful sign-in changes the session, and RootContent moves
 * on by itself.
 */
@Composable
fun LoginScreen() {
    // The session repository; the same instance goes to the button, the keyboard action and the
    // question card.
    val app = cache.current
    val colors = LocalAppColors.current
    val focus = LocalFocusManager.current
    val haptic = LocalHapticFeedback.current
    // Tied to this composition, so coroutines launched with it are cancelled when the screen
    // leaves the composition.
    val scope = rememberCoroutineScope()
    // The identifier survives recreation; the password does not.
    val username = rememberSaveable { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    // True while a sign-in runs; it disables both fields and the button.
    val loading = remember { mutableStateOf(false) }
    // The last failure message, shown under the password field; null shows nothing. The question
    // card also receives it.
    val error = remember { mutableStateOf<String?>(null) }
    // Security question of the last sign-in, shown instead of the form until it is answered.
    val question = remember { mutableStateOf<TwoFactorRequired?>(null) }
    // Answer being checked; null while the user may pick one.
    val answer = remember { mutableStateOf<String?>(null) }
    // Only passed on to the question card, together with answer and error.
    val verified = remember { mutableStateOf(false) }
    // Any other result leaves question as it is, so the form stays shown.
    val onSignedIn: (Any?) -> Unit = { if (it is TwoFactorRequired) question.value = it }
    // Rebuilt on every recomposition from the current states and used as the button's onClick.
    val submit = CredentialsSubmitAction(focus, scope, username, password, loading, error, app, onSignedIn)
    Column(
        Modifier.fillMaxSize().background(colors.background).statusBarsPadding().navigationBarsPadding()
            .imePadding().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(18.dp),
    ) {
        Spacer(Modifier.height(32.dp))
        Text("Campus", style = AppTextStyles.logo)
        // Read once into a local so that it is smart-cast to non-null in the else branch.
        val pending = question.value
        if (pending == null) {
            Text(
                "Connecte-toi avec ton compte \u00c9coleDirecte.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = AppTextStyles.subtitle,
            )
            // Next, with no keyboard action of its own, moves focus onward toward the password
            // field.
            OutlinedTextField(
                username.value,
                { username.value = it },
                Modifier.fillMaxWidth(),
                enabled = !loading.value,
                label = { Text("Identifiant") },
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            )
            // Done builds its own SearchLayoutContent of kind 1 from the same states instead of
            // calling submit.
            OutlinedTextField(
                password.value,
                { password.value = it },
                Modifier.fillMaxWidth(),
                enabled = !loading.value,
                label = { Text("Mot de passe") },
                singleLine = true,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = {
                    SearchLayoutContent(1, focus, scope, queryState = username, resultState = password, selectedState = loading, errorState = error, repository = app, onSubmit = onSignedIn).onKeyboardAction()
                }),
            )
            error.value?.let { Text(it, color = colors.error, style = AppTextStyles.body) }
            // An identifier of only spaces keeps the button off, while a password of only spaces
            // turns it on, since only the identifier is checked with isNotBlank.
            Button(
                submit,
                Modifier.fillMaxWidth().height(54.dp),
                enabled = !loading.value && username.value.isNotBlank() && password.value.isNotEmpty(),
                shape = RoundedCornerShape(16.dp),
            ) {
                // The spinner replaces the label while the sign-in runs.
                @Suppress("UNCHECKED_CAST")
                SchoolScreenContent(8, loading as MutableState<Any?>).Content(this)
            }
        } else {
            // Invoked with this ColumnScope as receiver, so the card lays out inside the same
            // scrolling column, below the logo.
            campusCardContent(pending, colors, haptic, scope, app, answer, error, verified)(this)
        }
    }
}

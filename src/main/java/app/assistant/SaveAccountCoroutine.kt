/*
 * Saves edited contact details by sending a PUT with a full account record. The identifier, secret
 * question and answer are copied from account, both password fields are sent empty, and email and
 * phone come trimmed from the edit states. On success it leaves edit mode, refreshes onSaved and
 * shows a toast; on failure it stores the error text for the screen.
 */
package app.assistant

import androidx.compose.runtime.MutableState
import app.campus.asString
import app.campus.get
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import app.navigation.CachedValue
import app.navigation.SessionRepository

class SaveAccountCoroutine(
    val account: JsonElement,
    val appState: SessionRepository,
    val emailState: MutableState<String>,
    val phoneState: MutableState<String>,
    val onSaved: CachedValue,
    val editingState: MutableState<Boolean>,
    val errorState: MutableState<String?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val body = buildJsonObject {
        val identifier = account["identifiant"]
        put("identifiant", identifier.asString(""))
        put("nouveauMotDePasse", "")
        put("confirmationMotDePasse", "")
        put("email", (emailState.value as String).trim())
        put("portable", (phoneState.value as String).trim())
        put("questionSecrete", account["questionSecrete"].asString(""))
        put("reponse", account["reponse"].asString(""))
        put("uuid", appState.authStore.deviceUuid)
        }
        runCatching {
            val api = appState.apiService
            // When no loginId is stored, the empty default makes the path "logins/.awp".
            val loginId = api.session.prefs.getString("loginId", "")
            api.requestWithReauth("logins/" + (loginId ?: "") + ".awp", "put", body)
        }.onSuccess {
            editingState.value = false
            onSaved.refresh(true)
            appState.showToast("Coordonnées enregistrées")
        }.onFailure {
            // Falls back to a fixed refusal text when the exception has no message.
            errorState.value = it.message ?: "ÉcoleDirecte a refusé la modification."
        }
    }
}

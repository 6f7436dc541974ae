package app.assistant

import data.JsonFields
import app.navigation.CachedValue
import app.navigation.SessionRepository

class SaveAccountCoroutine(
    val account: C5.m_2,
    val appState: SessionRepository,
    val emailState: O.Z_2,
    val phoneState: O.Z_2,
    val onSaved: CachedValue,
    val savingState: O.Z_2,
    val errorState: O.Z_2
) : suspend (m5.C_2) -> Unit {
    override suspend fun invoke(scope: m5.C_2) {
        val jsonObjectBuilder = C5.B_2(0)
        val identifier = JsonFields.field(account, "identifiant")
        c5.a_2.W(jsonObjectBuilder, "identifiant", JsonFields.stringOr(identifier, ""))
        // Both password fields are sent empty. Only email and phone come from the editable state,
        // trimmed; the other fields are copied from the account, with "" when missing.
        c5.a_2.W(jsonObjectBuilder, "nouveauMotDePasse", "")
        c5.a_2.W(jsonObjectBuilder, "confirmationMotDePasse", "")
        c5.a_2.W(jsonObjectBuilder, "email", (emailState.value as String).trim())
        c5.a_2.W(jsonObjectBuilder, "portable", (phoneState.value as String).trim())
        c5.a_2.W(jsonObjectBuilder, "questionSecrete", JsonFields.stringOr(JsonFields.field(account, "questionSecrete"), ""))
        c5.a_2.W(jsonObjectBuilder, "reponse", JsonFields.stringOr(JsonFields.field(account, "reponse"), ""))
        c5.a_2.W(jsonObjectBuilder, "uuid", appState.device.uuid())
        val body = jsonObjectBuilder.a()
        runCatching {
            val api = appState.accountService.api
            val loginId = api.session.prefs.getString("loginId", "")
            // With no stored loginId the path becomes "logins/.awp".
            api.request("logins/" + (loginId ?: "") + ".awp", "put", body)
        }.onSuccess {
            savingState.value = false
            // The refresh and confirmation message run only after a successful request.
            onSaved.refresh(true)
            appState.showMessage("Coordonnées enregistrées")
        }.onFailure {
            errorState.value = it.message ?: "ÉcoleDirecte a refusé la modification."
        }
    }
}

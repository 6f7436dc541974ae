/*
 * Sends a prepared request through the shared CampusHttp client and turns the reply into one of
 * two results: the "text" field of a JSON body, or an exception carrying a French message.
 */
package app.campus

import okhttp3.Request
import org.json.JSONObject

suspend fun campusAiCall(request: Request): String {
  val (status, raw) = try {
    CampusHttp.client.newCall(request).execute().use { response ->
      response.code to (response.body?.string() ?: "")
    }
  } catch (e: Exception) {
    throw IllegalSessionStateException("Campus AI a besoin d'internet. Vérifie ta connexion.")
  }
  val body = runCatching { JSONObject(raw) }.getOrNull()
  when {
    status == 200 && body?.optString("text").let { !it.isNullOrBlank() } -> return body!!.optString("text")
    status == 200 -> error("Campus AI n'a rien répondu. Réessaie.")
    // A 422 whose error is anything other than "blocked" falls through to the generic unavailable
    // message below.
    status == 422 && body?.optString("error") == "blocked" -> error("Campus AI ne peut pas répondre à cette demande.")
    status == 429 -> throw IllegalSessionStateException("Campus AI est très demandé en ce moment. Réessaie dans une minute.")
    else -> throw IllegalSessionStateException("Campus AI est momentanément indisponible. Réessaie dans un instant.")
  }
}

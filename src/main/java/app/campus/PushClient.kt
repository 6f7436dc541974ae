/*
 * Talks to a relay over HTTP with JSON bodies. registerDevice sends the push token and tags to the
 * register path, with the caller's id as the bearer. fetchChatToken posts login details to auth
 * and returns the reply's token field. Both run their blocking OkHttp calls on Dispatchers.IO and
 * throw IOException on a reply outside 200–299.
 */
package app.campus

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException

object PushClient {
    /**
     * A getter, so the system property is read again on every request and a later change takes
     * effect.
     */
    private val WORKER_URL get() = System.getProperty("campus.relay.url", "https://relay.example")
    val http = OkHttpClient()
    val json = "application/json; charset=utf-8".toMediaType()

    suspend fun registerDevice(edId: String, fcmToken: String, tags: Set<String>) {
        // The tags are sent under "muted" as a JSON array.
        postToWorker(
            "register",
            edId,
            JSONObject()
                .put("token", fcmToken)
                .put("platform", "fcm")
                .put("muted", JSONArray(tags.toList())),
        )
    }

    suspend fun postToWorker(path: String, authKey: String, body: JSONObject) = withContext(Dispatchers.IO) {
        val request = Request.Builder()
            .url("$WORKER_URL/$path")
            .header("Authorization", "Bearer $authKey")
            .header("Content-Type", "application/json")
            .post(body.toString().toRequestBody(json))
            .build()

        // use closes the response even when the status check throws.
        http.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw IOException("Push Worker HTTP ${response.code}")
            }
        }
    }

    suspend fun fetchChatToken(
        edToken: String,
        edId: String,
        twoFactorToken: String?,
        firstName: String,
        lastName: String,
        classRole: String,
    ): String = withContext(Dispatchers.IO) {
        // An empty token fails here, before any request is made.
        if (edToken.isEmpty()) throw IOException("Jeton ÉcoleDirecte absent")
        val body = JSONObject()
            .put("edToken", edToken)
            .put("edId", edId)
            .put("firstName", firstName)
            .put("lastName", lastName)
            .put("classKey", classRole)
        // twoFAToken is sent only when it is neither null nor empty.
        if (!twoFactorToken.isNullOrEmpty()) body.put("twoFAToken", twoFactorToken)
        val request = Request.Builder()
            .url("$WORKER_URL/auth")
            .post(body.toString().toRequestBody(json))
            .build()
        http.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Chat auth HTTP ${response.code}")
            // A reply without a token field throws JSONException rather than IOException.
            JSONObject(response.body!!.string()).getString("token")
        }
    }
}

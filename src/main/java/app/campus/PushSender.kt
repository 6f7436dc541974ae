/*
 * Posts a JSON payload to a relay with a bearer token and reports whether the reply had a 2xx
 * status.
 */
package app.campus

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class PushSender(private val path: String, private val token: String, private val payload: JSONObject, private val http: AiConnector) {
    suspend fun send(): Boolean {
        val body = payload.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        val request = Request.Builder().url("https://push-relay.example/$path").header("Authorization", "Bearer $token").post(body).build()
        return try {
            // The use block closes the response, and any thrown error is returned as false.
            http.client.newCall(request).execute().use { it.isSuccessful }
        } catch (_: Throwable) {
            false
        }
    }
}

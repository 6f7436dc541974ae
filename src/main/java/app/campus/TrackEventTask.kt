package app.campus

import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Posts one analytics event ([payload], built by [Analytics.trackEvent]) as JSON to the analytics
 * endpoint. The `campus.analytics.url` system property points it at a local stand-in. A failed
 * send is dropped: the event is lost, the app goes on. Launched as the block of
 * `scope.launch`, the scope being its argument.
 */
class TrackEventTask(private val payload: JSONObject) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val request = Request.Builder()
            .url(System.getProperty("campus.analytics.url", "https://campus.example/analytics/event"))
            .post(payload.toString().toRequestBody("application/json".toMediaType()))
            .build()
        runCatching { Analytics.httpClient.newCall(request).execute().close() }
    }
}

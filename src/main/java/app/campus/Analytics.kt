/*
 * Records usage events. Each trackEvent call first checks an opt-out flag, then bumps a local
 * per-name counter and starts a new session id after more than an hour without events. It then
 * builds a JSON payload from a persistent install id, a hashed account tag, the caller's
 * properties and device details. The payload is handed to a task launched on a background scope,
 * so the caller does not wait on it. sessionId and lastEventTime are object state shared by every
 * call.
 */
package app.campus

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.json.JSONObject
import java.util.Locale

object Analytics {
    /**
     * SupervisorJob keeps one failed event task from cancelling the others launched on this scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val httpClient = OkHttpClient()
    var sessionId = newSessionId()
    /**
     * Starting at 0 makes the first event of the process always pass the one-hour check and draw a
     * fresh sessionId.
     */
    var lastEventTime = 0L

    fun isEnabled(context: Context): Boolean =
        context.getSharedPreferences("campus.stats", Context.MODE_PRIVATE).getBoolean("enabled", true)

    /**
     * Seconds since the epoch followed by eight random digits; for example, 1234 seconds and a
     * draw of 56781234 give "123456781234".
     */
    fun newSessionId(): String = "${System.currentTimeMillis() / 1000}${(10_000_000..99_999_999).random()}"

    fun trackEvent(
        context: Context,
        name: String,
        account: String,
        extraProperties: Map<String, String>,
    ) {
        // The flag defaults to true, so tracking runs until "enabled" is stored as false.
        if (!isEnabled(context)) return
        val prefs = context.getSharedPreferences("campus.usage", Context.MODE_PRIVATE)
        // The count is kept per event name, so each name has its own tally.
        prefs.edit().putLong(name, prefs.getLong(name, 0) + 1).apply()
        val now = System.currentTimeMillis()
        // The gap must be strictly over 3,600,000 ms (one hour); a gap of exactly one hour keeps
        // the current session.
        if (now - lastEventTime > 3_600_000) {
            sessionId = newSessionId()
        }
        lastEventTime = now

        val props = JSONObject()
        val statsPrefs = context.getSharedPreferences("campus.stats", Context.MODE_PRIVATE)
        // The install id is made once as the first 8 characters of a random UUID and stored, so
        // later calls reuse it.
        val install = statsPrefs.getString("install", null) ?: run {
            val uuid = java.util.UUID.randomUUID().toString()
            uuid.take(8).also { statsPrefs.edit().putString("install", it).apply() }
        }
        // The account is sent as the first 5 bytes of a SHA-256 of "campus-" plus the account, as
        // 10 hex characters, or "none" when it is empty.
        props.put("install", install)
            .put("account", if (account.isEmpty()) "none" else "${java.security.MessageDigest.getInstance("SHA-256")
                .digest("campus-$account".toByteArray()).take(5).joinToString("") { "%02x".format(it) }}")
        // These are put after install and account, so an extra with either key replaces that
        // value.
        for ((key, value) in extraProperties) props.put(key, value)

        val payload = JSONObject()
            .put("timestamp", java.time.Instant.now().toString())
            .put("sessionId", sessionId)
            .put("eventName", name)
            .put(
                "systemProps",
                JSONObject()
                    .put("isDebug", false)
                    .put("locale", Locale.getDefault().toLanguageTag())
                    .put("osName", "Android")
                    .put("osVersion", android.os.Build.VERSION.RELEASE)
                    .put("deviceModel", "${android.os.Build.MANUFACTURER} ${android.os.Build.MODEL}")
                    .put("appVersion", "2.1")
                    .put("appBuildNumber", "12")
                    .put("sdkVersion", "campus-android@1")
            )
            .put("props", props)

        // The event is handed to a task on the background scope.
        @Suppress("UNCHECKED_CAST")
        val task = TrackEventTask(payload) as suspend CoroutineScope.() -> Unit
        scope.launch(block = task)
    }
}

/*
 * Links the student's Campus data to an assistant service: a random token, the chosen data scopes,
 * the last sync time, a busy flag and an error message live in Compose state, and the token and
 * sync time are also persisted. createToken and refreshIfStale both go through sync, which gets a
 * session id token, builds a JSON snapshot with buildSnapshot and sends it through post. revoke
 * posts to a revoke path and clears the local token and sync time only if the server accepts it.
 * The checks in this class report failures as messages in errorState instead of throwing.
 */
package app.campus

import android.text.Html
import androidx.compose.runtime.mutableStateOf
import app.ui.schoolYearLabel
import app.navigation.SessionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.security.SecureRandom
import java.time.LocalDate
import java.util.Base64

/** Portée des coroutines des écrans Campus (celle de rememberCoroutineScope). */
typealias CampusModel = CoroutineScope

/** Assistant IA : envoie une synthèse limitée (notes, devoirs, emploi du temps, messages) à l'assistant. */
class AiConnector(val app: SessionRepository) {

    /**
     * prefs holds only the token, written with putEncrypted, while settings keeps the scopes and
     * the sync time as plain strings through getJson and putJson.
     */
    val prefs = SecureStore(app.application)
    val settings: CampusPrefs = app.prefs
    /**
     * One client is reused by every post call.
     */
    val client = OkHttpClient()

    /** Jeton actuel (null = pas encore créé). */
    val tokenState = mutableStateOf(prefs.get(TOKEN_KEY))

    /** Types de données partagées. Lu depuis les prefs ; défaut = tout sauf messages. */
    val scopesState = mutableStateOf(
        run {
            // An empty stored value falls back to the default list, and mapNotNull drops unknown
            // ids, so "grades,foo" yields only GRADES.
            val raw = settings.getJson(SCOPES_KEY)
            raw.ifEmpty { "grades,homework,schedule" }.split(",")
                .mapNotNull { id -> AiScope.entries.firstOrNull { it.key == id } }
                .toSet()
        },
    )

    /** Horodatage (ms) de la dernière synchro réussie, ou null. */
    val syncedAtState = mutableStateOf(settings.getJson(SYNCED_AT_KEY).toLongOrNull())

    /**
     * sync alone sets this flag, and refreshIfStale reads it to avoid starting a second sync while
     * one is running.
     */
    val syncingState = mutableStateOf(false)
    /**
     * Null means no error; sync clears it before each attempt.
     */
    val errorState = mutableStateOf<String?>(null)

    /** Coupe l'accès de l'assistant puis oublie le jeton local. */
    suspend fun revoke() {
        // Without a session id token nothing is sent and the local token stays untouched.
        val session = app.viewModel.fetchIdToken()
        if (session == null) {
            setError("Connexion \u00e0 Campus impossible. V\u00e9rifie ta connexion internet.")
            return
        }
        // The local token is cleared only after the server accepts the revoke, so a failed call
        // keeps it and the user can retry.
        if (!post("ai/revoke", session, JSONObject())) {
            setError("L'acc\u00e8s n'a pas pu \u00eatre coup\u00e9. R\u00e9essaie dans un instant.")
            return
        }
        prefs.putEncrypted(TOKEN_KEY, null)
        tokenState.value = null
        syncedAtState.value = null
        // An empty string reads back as null through toLongOrNull, so the next refreshIfStale treats
        // this as never synced.
        settings.putJson(SYNCED_AT_KEY, "")
    }

    /** Crée un nouveau jeton aléatoire ; il n'est conservé que si la première synchro réussit. */
    suspend fun createToken() {
        // 32 random bytes encoded as URL-safe base64 without padding give a 43-character token.
        val bytes = ByteArray(32)
        SecureRandom().nextBytes(bytes)
        val token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
        // The token is stored and shown in tokenState only when the first sync succeeds, so a
        // failed attempt leaves no token behind.
        if (sync(token)) {
            prefs.putEncrypted(TOKEN_KEY, token)
            tokenState.value = token
        }
    }

    /**
     * Scopes are read from state on each call, so the snapshot and the scopes list sent by sync
     * both follow the current selection.
     */
    fun getScopes(): Set<AiScope> = scopesState.value

    fun isSyncing(): Boolean = syncingState.value

    fun setError(message: String?) {
        errorState.value = message
    }

    fun setSyncing(syncing: Boolean) {
        syncingState.value = syncing
    }

    /** Construit la synthèse selon les types de données activés. Messages = corps des mails (limités). */
    suspend fun buildSnapshot(): JSONObject {
        // Each section below fetches its data inside runCatching, so a failing source only leaves
        // its key out of the snapshot instead of aborting the whole build.
        val data = app.dataSource
        val student = app.authStore
        val root = JSONObject()
            .put(
                "student",
                JSONObject()
                    .put("firstName", student.firstName)
                    .put("lastName", student.lastName)
                    .put("className", student.className),
            )
        if (AiScope.GRADES in getScopes()) {
            // Grades are sorted newest first and capped at 150; with nullable dates, Kotlin
            // ordering puts undated grades last.
            runCatching { data.getGrades() }.getOrNull()?.let { gradesData ->
                val recent = gradesData.grades.sortedByDescending { it.date }.take(150)
                val arr = JSONArray()
                recent.forEach { g ->
                    arr.put(
                        JSONObject()
                            .put("subject", g.subject)
                            .put("title", g.title)
                            .put("date", g.date?.toString().orEmpty())
                            .put("value", g.value)
                            .put("outOf", g.outOf)
                            .put("coef", g.coef)
                            .put("classAverage", g.classAverage)
                            .put("period", g.periodCode),
                    )
                }
                root.put("grades", arr)
            }
        }
        if (AiScope.HOMEWORK in getScopes()) {
            runCatching { data.getHomeworkByDate() }.getOrNull()?.let { entries ->
                val horizon = LocalDate.now().plusDays(10)
                // Only an upper bound applies: dates up to 10 days ahead, past ones included, are
                // made distinct, sorted ascending and cut to 8, so older dates come first and can
                // fill the 8 slots.
                val upcoming = entries.filter { !it.date.isAfter(horizon) }.map { it.date }.distinct().sorted().take(8)
                val arr = JSONArray()
                // Homework is fetched one date at a time; a failure for one date skips only that
                // date, and each text is cut to 1500 characters.
                upcoming.forEach { date ->
                    runCatching { data.getHomework(date) }.getOrNull()?.forEach { h ->
                        arr.put(
                            JSONObject()
                                .put("date", date.toString())
                                .put("subject", h.subject)
                                .put("content", h.text.take(1500))
                                .put("done", h.done)
                                .put("test", h.isTest),
                        )
                    }
                }
                root.put("homework", arr)
            }
        }
        if (AiScope.SCHEDULE in getScopes()) {
            // The window runs from today to 13 days later, and each lesson is sent with its
            // cancelled flag.
            runCatching { data.getTimetable(LocalDate.now(), LocalDate.now().plusDays(13)) }.getOrNull()?.let { lessons ->
                val arr = JSONArray()
                lessons.forEach { l ->
                    arr.put(
                        JSONObject()
                            .put("start", l.start.toString())
                            .put("end", l.end.toString())
                            .put("subject", l.subject)
                            .put("teacher", l.teacher)
                            .put("room", l.room)
                            .put("cancelled", l.isCancelled),
                    )
                }
                root.put("schedule", arr)
            }
        }
        if (AiScope.MESSAGES in getScopes()) {
            // Only the first 10 summaries are kept, in the order the source returns them.
            runCatching { data.getMessages("received", schoolYearLabel()) }.getOrNull()?.let { summaries ->
                val recent = summaries.take(10)
                val arr = JSONArray()
                recent.forEach { m ->
                    val o = JSONObject()
                        .put("date", m.date?.toString().orEmpty())
                        .put("from", m.from)
                        .put("subject", m.subject)
                        .put("read", m.read)
                    // Le corps n'est récupéré que pour les messages déjà lus.
                    if (m.read) {
                        // If fetching the body fails, the message is sent without a content key.
                        val body = runCatching { data.getMessage(m.id, schoolYearLabel(), false) }.getOrNull()
                        if (body != null) {
                            // The HTML body becomes compact plain text, trimmed and capped at 3000
                            // characters.
                            val text = Html.fromHtml(body.html, Html.FROM_HTML_MODE_COMPACT).toString().trim()
                            o.put("content", text.take(3000))
                        }
                    } else {
                        // Unread messages get a fixed placeholder instead of their text, so
                        // building the snapshot never fetches an unread body.
                        o.put("content", "(Message pas encore lu : ouvre-le dans Campus pour que l'assistant puisse le lire.)")
                    }
                    arr.put(o)
                }
                root.put("messages", arr)
            }
        }
        return root
    }

    /** Synchronise si un jeton existe, si rien n'est en cours et (sauf [force]) si la dernière synchro date de plus de 10 min. */
    suspend fun refreshIfStale(force: Boolean) {
        // Without a token there is nothing to sync, and a running sync is not duplicated.
        val token = tokenState.value ?: return
        if (isSyncing()) return
        if (!force) {
            // A null sync time counts as 0, so elapsed is large and a sync runs; a sync 4 minutes
            // ago gives 240000, which is below 600000, so nothing happens.
            val elapsed = System.currentTimeMillis() - (syncedAtState.value ?: 0L)
            if (elapsed < 600_000L) return
        }
        sync(token)
    }

    /** Envoie la synthèse liée à [token] ; true si l'envoi a réussi. */
    suspend fun sync(token: String): Boolean {
        // Demo accounts stop here, before the syncing flag is ever set.
        if (app.authStore.isDemo) {
            setError("Indisponible avec le compte de d\u00e9monstration.")
            return false
        }
        setSyncing(true)
        setError(null)
        try {
            // A return inside this try still runs the finally block, so the syncing flag is always
            // reset.
            val session = app.viewModel.fetchIdToken()
            if (session == null) {
                setError("Ouvre l'onglet Messages une fois pour relier ton compte, puis r\u00e9essaie.")
                return false
            }
            // The payload ties the snapshot to the token and names the scopes it was built from.
            val payload = JSONObject()
                .put("token", token)
                .put("scopes", JSONArray(getScopes().map { it.key }))
                .put("data", buildSnapshot())
            if (!post("ai/snapshot", session, payload)) {
                setError("La mise \u00e0 jour a \u00e9chou\u00e9. R\u00e9essaie dans un instant.")
                return false
            }
            // The sync time is updated in memory and in settings only after the server accepts the
            // snapshot.
            val now = System.currentTimeMillis()
            syncedAtState.value = now
            settings.putJson(SYNCED_AT_KEY, now.toString())
            return true
        } finally {
            setSyncing(false)
        }
    }

    /** Envoie [body] en POST au service de l'assistant ; true si la réponse est un succès. */
    private suspend fun post(path: String, session: String, body: JSONObject): Boolean =
        withContext(Dispatchers.IO) {
            // The request runs on the IO dispatcher; any exception while building or executing it
            // becomes false, and use closes the response.
            runCatching {
                val request = Request.Builder()
                    .url(BASE_URL + path)
                    .header("Authorization", "Bearer $session")
                    .post(body.toString().toRequestBody("application/json".toMediaType()))
                    .build()
                client.newCall(request).execute().use { it.isSuccessful }
            }.getOrDefault(false)
        }

    private companion object {
        /**
         * Storage keys: the token goes to SecureStore, the scopes and sync time go to CampusPrefs.
         */
        const val TOKEN_KEY = "ai.connector.token"
        const val SCOPES_KEY = "ai.scopes"
        const val SYNCED_AT_KEY = "ai.syncedAt"
        /**
         * The getter reads the system property on every call, so setting it changes the target of
         * later requests.
         */
        val BASE_URL get() = System.getProperty("campus.ai.url", "https://campus.example/")
    }
}

package app.campus

import android.content.Context
import android.util.Base64
import app.http.CookieStore
import app.serial.DemoModeSwitch
import app.text.cleanText
import java.io.File
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * HTTP client for the EcoleDirecte endpoints used by the app.
 *
 * Every request carries a **form-encoded** body whose single `data` field is the URL-encoded JSON
 * payload.
 *
 * `requestWithReauth` is the single entry point for an authenticated call: it forwards the stored
 * session token and 2FA token, and if the server reports the session expired (codes 520, 525, 401)
 * it silently logs in again with the stored credentials/2FA proof and retries once.
 */
class EcoleDirecteApi(
    context: Context,
    val session: SessionStore,
) {
    /** The cookie store backing the OkHttp client; it holds the `GTK` cookie needed at login. */
    private val cookieJar = CookieStore()
    val client: OkHttpClient = OkHttpClient.Builder()
        .cookieJar(cookieJar)
        .addInterceptor(DemoInterceptor(DemoModeSwitch { session.isDemo }))
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(40, TimeUnit.SECONDS)
        .build()

    /** The same session under the name [DocumentDownloader] uses. */
    val store get() = session

    /** The app's cache directory, where downloaded documents are written. */
    val cacheDir: File = context.cacheDir

    /** Serializes re-login, so that several calls failing at once don't all log in in parallel. */
    private val reauthMutex = Mutex()

    /**
     * Wraps [body] as the form-encoded `data` field of a request.
     *
     * The JSON payload is URL-encoded and prefixed with `data=`. Spaces are emitted as `%20` rather
     * than form-encoding's `+`.
     */
    fun body(body: JsonObject): RequestBody {
        val encoded = URLEncoder.encode(body.toString(), "UTF-8")
        // URLEncoder uses `+` for spaces, so they are rewritten as `%20`. A literal `+` in the
        // JSON is already encoded as `%2B` and is left alone. For example, `{"a":"x y"}` is sent
        // as `data=%7B%22a%22%3A%22x%20y%22%7D`.
        return "data=".plus(encoded.replace("+", "%20")).toRequestBody(FORM_MEDIA_TYPE)
    }

    /**
     * Sends one request to [path] on the IO dispatcher, without any re-login, and reads the
     * server's JSON answer. [headers] are added to the session and 2FA token headers.
     */
    private suspend fun request(
        path: String,
        method: String?,
        body: JsonObject,
        sessionToken: String?,
        twoFactorToken: String?,
        headers: Map<String, String> = emptyMap(),
    ): EdResponse = withContext(Dispatchers.IO) {
        // The verb is joined with `&` when [path] already carries its own query string, such as
        // `?v=4.100.4`, and starts the query otherwise.
        val url = if (method != null) {
            "${apiBaseUrl()}/$path${if ('?' in path) "&" else "?"}verbe=$method"
        } else {
            "${apiBaseUrl()}/$path"
        }
        val builder = Request.Builder()
            .url(url)
            .post(body(body))
        if (!sessionToken.isNullOrEmpty()) builder.header("X-Token", sessionToken)
        if (!twoFactorToken.isNullOrEmpty()) builder.header("2FA-Token", twoFactorToken)
        // `header` replaces any earlier value, so a caller header with the same name overrides the
        // token headers.
        headers.forEach { (name, value) -> builder.header(name, value) }
        client.newCall(builder.build()).execute().use { response ->
            val root = Json.parseToJsonElement(response.body?.string().orEmpty()).jsonObject
            // The server's own `code` field wins. The HTTP status is used only when that field is
            // absent or not an integer.
            EdResponse(
                code = root["code"]?.jsonPrimitive?.intOrNull ?: response.code,
                message = root["message"]?.jsonPrimitive?.contentOrNull?.takeIf { it.isNotEmpty() },
                data = root["data"],
                token = root["token"]?.jsonPrimitive?.contentOrNull,
                twoFAToken = response.header("2FA-Token"),
            )
        }
    }

    /**
     * Sends an authenticated request and, if the server reports a stale or revoked session, logs in
     * again with the stored login material and retries exactly once. Throws [ApiException] unless
     * the final answer has code 200.
     */
    suspend fun requestWithReauth(path: String, method: String, body: JsonObject): EdResponse {
        var response = request(path, method, body, session.token, session.twoFactorToken)
        // There is only one retry. If re-login fails, the first response is the one checked below.
        if (response.code in listOf(520, 525, 401) && tryAutoLogin()) {
            // The tokens are read from the session again, so values stored by the re-login are the
            // ones sent.
            response = request(path, method, body, session.token, session.twoFactorToken)
        }
        if (response.code != 200) {
            throw ApiException(response.message ?: "ÉcoleDirecte a répondu avec le code ${response.code}.")
        }
        return response
    }

    /** Authenticated `get` call to [path]. */
    suspend fun request(path: String, body: JsonObject = JsonObject(emptyMap())): EdResponse =
        requestWithReauth(path, "get", body)

    /**
     * This calls `request` directly, without re-login, because it runs during login with tokens
     * the caller passes in.
     */
    suspend fun getSecurityQuestion(sessionToken: String?, twoFactorToken: String?): SecurityQuestion {
        val response = request("connexion/doubleauth.awp?v=4.100.4", "get", JsonObject(emptyMap()), sessionToken, twoFactorToken)
        if (response.code != 200) throw ApiException(response.message ?: "Impossible de charger la question de sécurité.")
        return SecurityQuestion(
            JsonHelpers.asString(JsonHelpers.member(response.data, "question"), "").cleanText(),
            ArrayList(JsonHelpers.list(JsonHelpers.member(response.data, "propositions"))
                .map { JsonHelpers.asString(it, "").cleanText() }),
        )
    }

    /**
     * Performs the final `doubleauth` step with the chosen answer (sent Base64-encoded) and returns
     * the server-issued login proof as its `cn`/`cv` pair.
     */
    suspend fun postDoubleAuthProof(sessionToken: String?, twoFactorToken: String?, choice: String): Pair<String, String> {
        val body = buildJsonObject {
            put("choix", Base64.encodeToString(choice.toByteArray(Charsets.UTF_8), Base64.NO_WRAP))
        }
        val response = request("connexion/doubleauth.awp?v=4.100.4", "post", body, sessionToken, twoFactorToken)
        if (response.code != 200) throw ApiException(response.message ?: "La réponse n'a pas été acceptée.")
        val cn = JsonHelpers.asString(JsonHelpers.member(response.data, "cn"), "")
        val cv = JsonHelpers.asString(JsonHelpers.member(response.data, "cv"), "")
        // Both halves of the proof are required; one empty half fails the whole step.
        if (cn.isEmpty() || cv.isEmpty()) {
            throw ApiException("ÉcoleDirecte n'a pas renvoyé la preuve de connexion. Réessaie.")
        }
        return cn to cv
    }

    /**
     * Logs in, sending the 2FA proof in a `fa` array when [reloginProof] is supplied.
     *
     * Unless [reuseCookies] is set, the cookie store is cleared first and primed again so the `GTK`
     * cookie is new. The `GTK` value is sent as the `X-GTK` header; in demo mode a placeholder is
     * used when no cookie is present. The response's first account becomes the logged-in identity.
     */
    internal suspend fun login(
        username: String,
        password: String,
        reloginProof: Pair<String, String>? = null,
        reuseCookies: Boolean = false,
    ): LoginResult {
        if (!reuseCookies) {
            // Prime the cookie store for a from-zero login: drop old cookies, fetch a fresh GTK.
            synchronized(cookieJar) { cookieJar.cookies.clear() }
            withContext(Dispatchers.IO) {
                client.newCall(
                    Request.Builder()
                        .url("${apiBaseUrl()}/login.awp?gtk=1&v=4.100.4")
                        .get()
                        .build()
                ).execute().close()
            }
        }

        val gtk = synchronized(cookieJar) {
            cookieJar.cookies.firstOrNull { it.name.equals("GTK", ignoreCase = true) }?.value
        } ?: if (session.isDemo) "demo-gtk" else throw ApiException("ÉcoleDirecte n'a pas renvoyé de cookie de connexion. Réessaie.")

        val payload = buildJsonObject {
            put("identifiant", username)
            put("motdepasse", password)
            put("uuid", session.deviceUuid)
            // The key's spelling depends on whether a proof is given, but its value is always
            // `false`.
            put(if (reloginProof == null) "isRelogin" else "isReLogin", false)
            put("sesouvenirdemoi", true)
            if (reloginProof != null) {
                put("fa", JsonArray(listOf(JsonObject(mapOf(
                    "cn" to JsonPrimitive(reloginProof.first),
                    "cv" to JsonPrimitive(reloginProof.second),
                )))))
            }
        }

        // A null method leaves the URL without `verbe`. No session token is sent because none is
        // valid yet.
        val response = request(
            "login.awp?v=4.100.4", null, payload, null, session.twoFactorToken,
            mapOf("X-GTK" to gtk),
        )
        // If `accounts` is empty, the account is null.
        val account = JsonHelpers.list(JsonHelpers.member(response.data, "accounts")).firstOrNull()
        // This does not throw on a non-200 code; the caller decides from `code` and `token`.
        return LoginResult(response.code, account, response.message, response.token, response.twoFAToken)
    }

    /**
     * Logs in again with the saved username, password and 2FA proof after the session token has
     * expired, and stores the new session. Returns `false` when no credential is saved or the login
     * does not succeed. Guarded by a mutex so concurrent expired calls don't trigger parallel logins.
     */
    private suspend fun tryAutoLogin(): Boolean {
        return reauthMutex.withLock {
            val username = session.prefs.getString("username", "").orEmpty()
            // A missing password or an empty username both give up without a network call.
            val saved = session.tokenStore.get("password")
                ?: return@withLock false
            if (username.isEmpty()) return@withLock false

            // The proof is sent only when both `cn` and `cv` are saved. Otherwise the login goes
            // without `fa`.
            val fa = session.tokenStore.get("cn")?.let { cn ->
                session.tokenStore.get("cv")?.let { cv -> cn to cv }
            }
            // Any exception thrown by `login` counts as a failed re-login.
            val result = runCatching { login(username, saved, fa) }.getOrNull()
                ?: return@withLock false
            // Success needs both code 200 and a non-empty token. When no new 2FA token comes back,
            // the stored one is kept.
            return@withLock if (result.code == 200 && !result.token.isNullOrEmpty()) {
                session.tokenStore.putEncrypted("token", result.token)
                result.twoFa?.let { session.tokenStore.putEncrypted("twoFA", it) }
                result.account?.let { session.saveAccount(it) }
                true
            } else {
                false
            }
        }
    }

    /** Downloads a document on the IO dispatcher and writes it to [fileName] in the cache directory. */
    suspend fun downloadDocument(
        path: String,
        method: String,
        fileName: String,
        fields: Map<String, String>,
    ): File = withContext(Dispatchers.IO) {
        // Each field is form-encoded on its own, unlike the single `data` field used by `request`.
        // No session or 2FA header is added.
        val form = FormBody.Builder().apply {
            fields.forEach { (name, value) -> add(name, value) }
        }.build()
        val call = client.newCall(
            Request.Builder()
                .url("${apiBaseUrl()}/$path${if ('?' in path) "&" else "?"}verbe=$method")
                .post(form)
                .build()
        )
        call.execute().use { response ->
            if (!response.isSuccessful) {
                throw ApiException("Le téléchargement a échoué (code ${response.code}).")
            }
            val file = File(cacheDir, fileName)
            // With no body, nothing is written and the file is returned as it already stands.
            response.body?.byteStream()?.use { input ->
                file.outputStream().use { output -> input.copyTo(output) }
            }
            file
        }
    }

    companion object {
        private val FORM_MEDIA_TYPE: MediaType = "application/x-www-form-urlencoded".toMediaType()

        /**
         * The API root, read each time a URL is built: the `campus.api.url` system property (for
         * example `http://127.0.0.1:8080/v3`) points the app at a local stand-in.
         */
        fun apiBaseUrl(): String =
            System.getProperty("campus.api.url", "https://api.ecoledirecte.com/v3").removeSuffix("/")
    }
}

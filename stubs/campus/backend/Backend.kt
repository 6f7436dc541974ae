// Stand-in for the app's own backends (relay.example, campus.example/ai, the analytics endpoint): one small local server for tests and the runner.
package campus.backend

import campus.schoolserver.SchoolServer
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections
import java.util.UUID
import org.json.JSONObject

/**
 * Serves, on the loopback address and a free port, what the app posts to its own backends; all state in memory.
 * - `/auth` (relay): a chat token "<edId>.<random>" for a student whose session token [school] knows (the Auth
 *   stand-in takes the text before the '.' as the user id, and the user's ID token is that chat token).
 * - `/register`, `/unregister` (relay, `Authorization: Bearer <ID token>`): the push registration of that user.
 * - `/ai/snapshot`, `/ai/revoke` (`campus.example/ai`): the snapshot stored under its token; revoke deletes the user's.
 * - `/analytics/event`: the events, kept in order.
 * - `/ai` (Campus AI, Gemini's place): an answer built from the prompt it is sent ([aiAnswer]); `GET /models/<file>`: a model
 *   file's bytes (a model runtime stand-in only checks that the file is there).
 * Point the app at it with [useFromApp] after [start].
 */
class Backend(private val school: SchoolServer) {
    /** Push registrations by chat user id (the body of /register). */
    val registrations: MutableMap<String, JSONObject> = Collections.synchronizedMap(mutableMapOf())
    /** AI snapshots by connector token, each with the user id that sent it under "uid". */
    val snapshots: MutableMap<String, JSONObject> = Collections.synchronizedMap(mutableMapOf())
    val events: MutableList<JSONObject> = Collections.synchronizedList(mutableListOf())
    /** Every request served, oldest first, as "METHOD /path". */
    val log: MutableList<String> = Collections.synchronizedList(mutableListOf())
    private var server: HttpServer? = null

    /** Starts listening on a free loopback port; returns the base URL, e.g. http://127.0.0.1:41235. */
    fun start(): String {
        val loopback = InetAddress.getLoopbackAddress()
        val http = HttpServer.create(InetSocketAddress(loopback, 0), 0)
        http.createContext("/") { exchange -> exchange.use { handle(it) } }
        http.start()
        server = http
        return "http://${loopback.hostAddress}:${http.address.port}"
    }

    /** Sets the System properties from which the app builds its backend URLs. */
    fun useFromApp(base: String) {
        System.setProperty("campus.relay.url", base)
        System.setProperty("campus.ai.url", "$base/")
        System.setProperty("campus.analytics.url", "$base/analytics/event")
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    @Synchronized
    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        log += "${ex.requestMethod} $path"
        val body = runCatching { JSONObject(ex.requestBody.readBytes().toString(Charsets.UTF_8)) }.getOrElse { JSONObject() }
        // The caller's chat user id, read back from its ID token with the Auth stand-in's rule.
        val uid = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.substringBefore('.')?.takeIf { it.isNotEmpty() }
        val status = when {
            ex.requestMethod == "GET" && path.startsWith("/models/") -> return sendBytes(ex, path.toByteArray().let { seed -> ByteArray(256 * 1024) { seed[it % seed.size] } })
            ex.requestMethod != "POST" -> 405
            path == "/ai" -> return send(ex, 200, JSONObject().put("text", aiAnswer(body)))
            path == "/auth" -> {
                val edId = body.optString("edId")
                if (edId.isEmpty() || school.studentOf(body.optString("edToken"))?.toString() != edId) 403
                else return send(ex, 200, JSONObject().put("token", "$edId.${UUID.randomUUID()}"))
            }
            path == "/analytics/event" -> 200.also { events += body }
            uid == null -> 401
            path == "/register" -> 200.also { registrations[uid] = body }
            path == "/unregister" -> 200.also { registrations.remove(uid) }
            path == "/ai/snapshot" && body.optString("token").isNotEmpty() -> 200.also { snapshots[body.getString("token")] = body.put("uid", uid) }
            path == "/ai/revoke" -> 200.also { snapshots.values.removeAll { it.optString("uid") == uid } }
            else -> 404
        }
        send(ex, status, JSONObject())
    }

    /**
     * The answer of Campus AI's stand-in ([PromptAnswer]), from the request's last student message and, for the coach
     * ("json"), the facts of its system prompt. It knows no more than the prompt.
     */
    private fun aiAnswer(body: JSONObject): String {
        val messages = body.optJSONArray("messages")
        val question = messages?.optJSONObject(messages.length() - 1)?.optString("text").orEmpty()
        return if (body.optBoolean("json")) PromptAnswer.coach(body.optString("system"), question) else PromptAnswer.text(question)
    }

    private fun sendBytes(ex: HttpExchange, bytes: ByteArray) {
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun send(ex: HttpExchange, status: Int, json: JSONObject) {
        val bytes = json.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=UTF-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }
}

/*
 * Downloads one ÉcoleDirecte attachment and saves it in the app cache. download() first builds a
 * JSON body from the session's user id and the caller's query parameters, and an URL that carries
 * the file id, the file type and an optional year. It posts them with the session's tokens and
 * rejects any reply that is not a real file. It then derives a safe file name from the caller's
 * fallback name or the server's Content-Disposition header and writes the bytes under
 * cacheDir/downloads.
 */
package app.campus

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.Request
import java.io.File
import java.net.URLDecoder
import java.net.URLEncoder

class DocumentDownloader(
    private val session: EcoleDirecteApi,
    private val fileId: String,
    private val fileType: String,
    private val queryParams: Map<String, Any>,
    private val fallbackName: String,
) {
    /**
     * Runs on the IO dispatcher because execute() below blocks the thread until the whole body is
     * read.
     */
    suspend fun download(): File = withContext(Dispatchers.IO) {
        val account = session.store.userId.toIntOrNull()
        val fields = buildJsonObject {
            put("forceDownload", 0)
            // idEntity is sent as a JSON number when userId parses as an Int and as the raw string
            // otherwise.
            if (account != null) put("idEntity", account) else put("idEntity", session.store.userId)
            put("typeEntity", "E")
            // anneeMessages is kept out of the body because it travels in the URL instead.
            // Booleans and numbers keep their JSON type, and any other value is sent as its
            // toString().
            queryParams.filterKeys { it != "anneeMessages" }.forEach { (key, value) ->
                when (value) {
                    is Boolean -> put(key, value)
                    is Number -> put(key, value)
                    else -> put(key, value.toString())
                }
            }
        }
        // Empty when anneeMessages is absent, so the URL then ends at leTypeDeFichier.
        val suffix = queryParams["anneeMessages"]?.let { "&anneeMessages=${URLEncoder.encode(it.toString(), "UTF-8")}" }.orEmpty()
        val url = "${EcoleDirecteApi.apiBaseUrl()}/telechargement.awp?verbe=get&fichierId=${URLEncoder.encode(fileId, "UTF-8")}&leTypeDeFichier=${URLEncoder.encode(fileType, "UTF-8")}$suffix"
        val request = Request.Builder()
            .url(url)
            .post(session.body(fields))
            .header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/109.0.0.0 Safari/537.36")
            .header("X-Token", session.store.tokenStore.get("token").orEmpty())
            .apply { session.store.twoFactorToken?.let { header("2FA-Token", it) } }
            .build()

        // use closes the response even when the checks below throw.
        session.client.newCall(request).execute().use { response ->
            val contentType = response.header("Content-Type").orEmpty().lowercase()
            val data = response.body?.bytes() ?: byteArrayOf()
            // An HTML or JSON reply is an error page rather than the file, so it fails the same
            // way as a non-2xx status or an empty body.
            if (!response.isSuccessful || contentType.contains("text/html") || contentType.contains("application/json") || data.isEmpty()) {
                throw ApiException("ÉcoleDirecte ne trouve pas ce document.")
            }
            val disposition = response.header("Content-Disposition")
            // Accepts filename= or filename*=, dropping the UTF-8'' prefix and the quotes; only
            // the filename*= form is URL-decoded.
            val serverName = disposition?.let { Regex("filename(\\*?)=(?:UTF-8'')?\"?([^\";]+)").find(it) }
                ?.let { m -> if (m.groupValues[1].isEmpty()) m.groupValues[2] else URLDecoder.decode(m.groupValues[2], "UTF-8") }
            // Only a short suffix of the server's file name counts as an extension
            val extension = serverName?.substringAfterLast(".", "")?.takeIf { it.length in 2..5 }
            // A non-blank fallbackName wins over the server name, and each of \ / : * ? " < > |
            // becomes "-".
            val base = fallbackName.ifBlank { serverName ?: "document" }.replace(Regex("[\\\\/:*?\"<>|]"), "-")
            // With fallbackName "Bulletin T1" and server name "bulletin.pdf", the result is
            // "Bulletin T1.pdf". "Bulletin.PDF" stays as it is, because the check ignores case.
            val filename = extension?.let { suffix -> if (base.endsWith(".$suffix", ignoreCase = true)) base else "$base.$suffix" } ?: base
            val directory = File(session.cacheDir, "downloads").also { it.mkdirs() }
            // A file with the same name from an earlier download is overwritten.
            File(directory, filename).also { it.writeBytes(data) }
        }
    }
}

package app.text

import android.util.Base64
import java.nio.ByteBuffer
import java.nio.charset.CodingErrorAction

/**
 * ÉcoleDirecte sends the security question and its choices Base64-encoded: the text is decoded
 * when it is Base64 of valid UTF-8, otherwise kept as it is, and then trimmed.
 */
fun String.cleanText(): String {
    val decoded = runCatching {
        val bytes = Base64.decode(trim(), Base64.DEFAULT)
        Charsets.UTF_8.newDecoder()
            .onMalformedInput(CodingErrorAction.REPORT)
            .onUnmappableCharacter(CodingErrorAction.REPORT)
            .decode(ByteBuffer.wrap(bytes))
            .toString()
    }.getOrNull()
    return (decoded?.takeIf { it.isNotBlank() } ?: this).trim()
}

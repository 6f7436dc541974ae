package app.text

import android.util.Base64
import java.nio.ByteBuffer
import java.nio.charset.CodingErrorAction

private val base64Text = Regex("[A-Za-z0-9+/]+={0,2}")

/**
 * ÉcoleDirecte sends the security question and its choices Base64-encoded: the text is decoded
 * when it is Base64 of valid UTF-8, otherwise kept as it is, and then trimmed.
 */
fun String.cleanText(): String {
    val text = trim()
    val decoded = if (text.length % 4 == 0 && base64Text.matches(text)) {
        runCatching {
            Charsets.UTF_8.newDecoder()
                .onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT)
                .decode(ByteBuffer.wrap(Base64.decode(text, Base64.DEFAULT)))
                .toString()
        }.getOrNull()
    } else {
        null
    }
    return (decoded?.takeIf { it.isNotBlank() } ?: text).trim()
}

package app.agenda

import android.util.Base64

object AgendaTextUtils {
    private val base64Text = Regex("[A-Za-z0-9+/=\\s]+")

    /**
     * ÉcoleDirecte sends homework, lesson and post-it contents as Base64-encoded HTML. Text that
     * is not Base64 (empty, or already HTML) is returned unchanged.
     */
    fun decodeHtml(encoded: String): String =
        if (!base64Text.matches(encoded)) encoded
        else runCatching { String(Base64.decode(encoded, Base64.DEFAULT), Charsets.UTF_8) }.getOrDefault(encoded)
}

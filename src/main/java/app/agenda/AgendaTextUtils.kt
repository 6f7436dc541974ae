package app.agenda

import android.util.Base64

object AgendaTextUtils {
    /**
     * ÉcoleDirecte sends homework, lesson and post-it contents as Base64-encoded HTML. Text that
     * is not Base64 is returned unchanged.
     */
    fun decodeHtml(encoded: String): String =
        runCatching { String(Base64.decode(encoded, Base64.DEFAULT), Charsets.UTF_8) }.getOrDefault(encoded)
}

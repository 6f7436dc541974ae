/*
 * Picks a stable avatar color for a mail sender by hashing a string key into one of the eight
 * fixed PALETTE entries, then returns that Color's packed value as a Long.
 */
package app.ui

import androidx.compose.ui.graphics.Color
import java.util.Locale
import app.campus.Mail

object AvatarPalette {
    @JvmField
    val PALETTE: List<Color>

    init {
        PALETTE = listOf(
            Color(0.16f, 0.46f, 0.78f),
            Color(0.55f, 0.31f, 0.72f),
            Color(0.1f, 0.56f, 0.48f),
            Color(0.83f, 0.38f, 0.27f),
            Color(0.7f, 0.45f, 0.12f),
            Color(0.25f, 0.48f, 0.56f),
            Color(0.72f, 0.29f, 0.47f),
            Color(0.35f, 0.48f, 0.26f),
        )
    }

    /** Couleur stable par cl&#233; (hachage FNV-1a 64 bits). */
    @JvmStatic
    fun colorForKey(key: String): Long {
        var h = -0x340d631b7bdddcdbL
        for (b in key.toByteArray()) {
            // Masking with 0xFF stops negative bytes from non-ASCII UTF-8 text from sign-extending
            // into the upper bits.
            h = h xor (b.toLong() and 0xFFL)
            h *= 0x100000001b3L
        }
        // remainderUnsigned keeps the index in 0..7 even when h is negative.
        return PALETTE[java.lang.Long.remainderUnsigned(h, PALETTE.size.toLong()).toInt()].value.toLong()
    }

    /** Couleur de l'exp&#233;diteur : par identifiant s'il existe, sinon par nom normalis&#233;. */
    @JvmStatic
    fun colorForModel(m: Mail): Long {
        val key = if (m.fromId > 0) "id:${m.fromId}"
        else "${m.fromFirst} ${m.fromLast}".trim().lowercase(Locale.ROOT)

        return colorForKey(key)
    }
}

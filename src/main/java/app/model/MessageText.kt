package app.model

import androidx.core.text.HtmlCompat

object HtmlText {
    /** Le texte d'un contenu HTML, sans balises. */
    fun toPlain(html: String): String = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT).toString().trim()
}

/** Un profil désigné par son code. */
class Profile(val code: String)

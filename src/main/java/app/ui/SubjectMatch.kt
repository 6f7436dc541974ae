package app.ui

import java.text.Normalizer
import java.util.Locale

private fun plain(text: String) =
    Regex("\\p{M}").replace(Normalizer.normalize(text, Normalizer.Form.NFD), "").lowercase(Locale.ROOT).trim()

/** L'option (une matière) que ce texte nomme, sans tenir compte des accents ni de la casse : égale, sinon qui commence par lui. */
fun String.findMatchingOption(options: List<String>): String? {
    val key = plain(this)
    if (key.isEmpty()) return null
    return options.firstOrNull { plain(it) == key } ?: options.firstOrNull { plain(it).startsWith(key) }
}

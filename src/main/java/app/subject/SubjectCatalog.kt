package app.subject

import androidx.compose.ui.graphics.Color

/**
 * Subject colors, icons and keyword matching.
 * Order only matters when a subject string matches several entries: the first match wins,
 * so more specific rules must come before more generic ones.
 */
object SubjectCatalog {
    // "=x" = exact word only.
    private val entries = listOf(
        SubjectEntry("", Color(0xFF007AFF), listOf("", "", "", "", "", "", "", "", "")),
        SubjectEntry("", Color(0xFFE06B5C), listOf("", "", "", "", "")),
        SubjectEntry("", Color(0xFFFF9500), listOf("allemand", "german", "=all", "=all1", "=all2", "")),
        SubjectEntry("", Color(0xFF34C759), listOf("italien", "italian", "")),
        SubjectEntry("", Color(0xFF34C759), listOf("portugais", "")),
        SubjectEntry("", Color(0xFFFF3B30), listOf("chinois", "mandarin", "")),
        SubjectEntry("", Color(0xFFFF3B30), listOf("japonais", "")),
        SubjectEntry("", Color(0xFF34C759), listOf("arabe", "")),
        SubjectEntry("", Color(0xFF007AFF), listOf("russe", "")),
        // Ancient languages
        SubjectEntry("", Color(0xFFA2845E), listOf("latin", "grec", "", "langues et cultures de l antiquite", "antiquite")),
        SubjectEntry("", Color(0xFF30B0C7), listOf("", "", "", "", "", "", "", "")),
        SubjectEntry("", Color(0xFF00C7BE), listOf("", "sciences economiques", "economie", "economiques et sociales", "=sciences eco")),
        SubjectEntry("", Color(0xFFFF9500), listOf("", "geopolitique", "sciences politiques", "geopol")),
        SubjectEntry("", Color(0xFFA2845E), listOf("", "humanites", "litterature et philosophie")),
        SubjectEntry("", Color(0xFFAF52DE), listOf("philo")),
        SubjectEntry("", Color(0xFF30B0C7), listOf("", "", "numerique", "informatique", "algorithmique", "programmation")),
        SubjectEntry("", Color(0xFF8E8E93), listOf("", "", "", "", "", "")),
        SubjectEntry("", Color(0xFFFF9500), listOf("", "physique et sportive", "sport", "natation", "athletisme", "")),
        SubjectEntry("", Color(0xFF5856D6), listOf("math", "=maths", "algebre", "geometrie", "statistique")),
        SubjectEntry("", Color(0xFF32ADE6), listOf("", "", "", "", "", "")),
        SubjectEntry("", Color(0xFF34C759), listOf("", "vie et de la terre", "vie terre", "biologie", "ecologie", "geologie", "", "")),
        SubjectEntry("", Color(0xFF32ADE6), listOf("enseignement scientifique", "scientifique", "", "sciences et laboratoire", "laboratoire", "sciences")),
        SubjectEntry("", Color(0xFFFF9500), listOf("histoire", "geograph", "", "=hist", "", "=higeo")),
        SubjectEntry("", Color(0xFF007AFF), listOf("", "moral et civique", "civique", "", "droit")),
        SubjectEntry("", Color(0xFFFF2D55), listOf("francais", "", "", "=franc", "lettres", "litterature", "lecture")),
        SubjectEntry("", Color(0xFFAF52DE), listOf("musique", "musical", "=edmus", "", "chorale", "chant")),
        SubjectEntry("", Color(0xFFAF52DE), listOf("arts plastiques", "", "", "plastique", "dessin", "histoire des arts", "", "arts")),
        SubjectEntry("", Color(0xFFFF3B30), listOf("theatre")),
        SubjectEntry("", Color(0xFF8E8E93), listOf("cinema", "audiovisuel")),
        SubjectEntry("", Color(0xFF30B0C7), listOf("technolog", "=techn", "=tech")),
        SubjectEntry("", Color(0xFF8E8E93), listOf("accomp", "orientation", "methodologie", "", "devoirs faits", "tutorat")),
        SubjectEntry("", Color(0xFF8E8E93), listOf("", "", "", "")),
        SubjectEntry("", Color(0xFFA2845E), listOf("documentation", "")),
        SubjectEntry("", Color(0xFFFF3B30), listOf("sante", "social", "", "secourisme")),
        SubjectEntry("", Color(0xFF5856D6), listOf("gestion", "management", "", "commerce", "comptab", "marketing")),
        SubjectEntry("", Color(0xFF34C759), listOf("agronomie", "agricole", "=stav")),
    )

    // =x : mot exact uniquement, x : matche un mot commençant par x.
    fun iconName(subject: String): String {
        // L'override courant gagne sur les rules built-in.
        val ov = overrides.value[normalizeKey(subject)]?.iconName
        if (!ov.isNullOrEmpty()) return ov
        return findEntry(subject)?.iconName.orEmpty()
    }

    fun colorFor(fallback: Color, subject: String): Color {
        // Override takes precedence over matched rules; 0 means no stored color.
        overrides.value[normalizeKey(subject)]?.color?.takeIf { it != 0L }?.let { return Color(it) }
        return findEntry(subject)?.defaultColor ?: fallback
    }

    // Met le texte en minuscules puis la première lettre en capitale.
    fun capitalize(subject: String): String {
        val lower = subject.trim().lowercase()
        if (lower.isEmpty()) return ""
        return lower[0].titlecase() + lower.substring(1)
    }

    // Display name — never null : repli sur le subject capitalisé.
    @JvmStatic
    fun nameOf(code: String): String = displayName(code)

    @JvmStatic
    fun displayName(subject: String): String {
        val ov = overrides.value[normalizeKey(subject)]?.displayName
            ?.takeIf { it.isNotBlank() }
        return ov ?: capitalize(subject)
    }

    fun findEntry(subject: String): SubjectEntry? {
        val key = normalizeKey(subject)
        val words = key.split(*charArrayOf()).filter { it.isNotEmpty() }
        if (words.isEmpty()) return null
        val padded = " $key "
        return entries.firstOrNull { entry ->
            entry.keywords.any { rawKw ->
                when {
                    rawKw.startsWith("=") -> {
                        // Exact match: strip the leading "=", match as contiguous word sequence
                        val word = rawKw.drop(1)
                        if (word.contains(' ')) padded.contains(" $word ")
                        else word in words  // single-token exact match
                    }
                    rawKw.contains(' ') -> padded.contains(" $rawKw")  // multi-word stem
                    else -> words.any { w -> w.startsWith(rawKw) || (w.length >= 4 && rawKw.startsWith(w)) } // single-token prefix stem
                }
            }
        }
    }

    /**
     * Normalise un nom de matiere pour servir de cle dans la map
     * overrides : minuscule, decomposition NFD, caracteres non
     * alphanumeriques remplaces par des espaces.
     */
    fun normalizeKey(name: String): String {
        val lower = name.lowercase()
        val nfd = java.text.Normalizer.normalize(lower, java.text.Normalizer.Form.NFD)
        val stripped = nfd.replace("".toRegex(), "")
        val cleaned = stripped.map { if (it.isLetterOrDigit()) it else ' ' }.joinToString("")
        return cleaned.split(*charArrayOf()).filter { it.isNotEmpty() }.joinToString(" ")
    }

    // État observable : clé normalisée → SubjectColor.
    val overrides = androidx.compose.runtime.mutableStateOf<Map<String, SubjectColor>>(emptyMap())
}

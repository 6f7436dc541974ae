package app.assistant

import kotlinx.serialization.Serializable

/** Fiche de révision enregistrée (clé "aiSheets") : matière, texte Markdown, date ISO de création. */
@Serializable
data class SavedSheet(val id: String, val subject: String, val content: String, val date: String)

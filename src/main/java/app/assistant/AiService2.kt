package app.assistant

/** Prompt des fiches de révision. */
object AiService2 {
    /** [budget] : nombre de caractères de séances que l'IA utilisée accepte (AiStatus.describe). */
    fun buildPrompt(budget: Int, subject: String, profile: String, sessions: String, style: String): String = """
        Écris une fiche de révision en $subject pour un élève${if (profile.isNotBlank()) " ($profile)" else ""}, à partir de ce qui a été fait en classe.
        ${AiModelManager.styleInstruction(style)}
        Utilise du Markdown simple : un titre « # », des sous-titres « ## », des listes « - » et du **gras**. N'invente rien qui ne soit pas dans les séances.
        Séances (date : contenu) :
        ${sessions.take(budget)}
    """.trimIndent()
}

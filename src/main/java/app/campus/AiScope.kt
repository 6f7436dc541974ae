package app.campus

/**
 * Data the assistant may receive; [key] is the id kept in the settings and sent with a sync, [label] and
 * [description] name it on the connector screen.
 */
enum class AiScope(val key: String, val label: String, val description: String) {
    GRADES("grades", "Notes", "Tes dernières notes, avec coefficients et moyennes de classe."),
    HOMEWORK("homework", "Devoirs", "Les devoirs des 10 prochains jours."),
    SCHEDULE("schedule", "Emploi du temps", "Tes cours des deux prochaines semaines."),
    MESSAGES("messages", "Messages", "Tes 10 derniers messages ; le texte seulement pour ceux déjà lus."),
}

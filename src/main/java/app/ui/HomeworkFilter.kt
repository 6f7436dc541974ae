package app.ui

// Filtre de la liste des devoirs de la semaine, avec le libellé de sa puce.
enum class HomeworkFilter(val label: String) {
    ALL("Tous"),
    TODO("À faire"),
    TESTS("Contrôles"),
}

// Pourquoi la semaine n'affiche aucun devoir : rien de prévu, tout est fait, ou aucun contrôle.
enum class HomeworkWeekStatus {
    EMPTY,
    ALL_DONE,
    NO_TESTS,
}

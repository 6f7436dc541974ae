package app.ui

// A named score with optional companion values.
class GradeRecord(
    val name: String,
    val total: Double,
    val deduction: Double?,
    val weight: Double?,
    val bonus: Double?,
) {
    /**
     * Null without a deduction; otherwise, for example, 18.0 − 2.5 = 15.5.
     */
    // Les noms que lit la liste des statistiques (subjectListContent).
    val id: String get() = name
    fun average(): Double? = total

    fun difference(): Double? {
        val deduction = deduction ?: return null
        return total - deduction
    }
}

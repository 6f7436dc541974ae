package app.campus

/**
 * Matière du compte de démonstration : code ÉcoleDirecte, libellé, professeur et couleur (#RRGGBB).
 */
internal data class Subject(
    val code: String,
    val name: String,
    val teacher: String,
    val color: String,
)

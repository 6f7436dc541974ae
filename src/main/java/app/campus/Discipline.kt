package app.campus

/**
 * One subject of a period, with its averages as text the way ÉcoleDirecte sends them ("14,5";
 * empty when there is none).
 */
data class Discipline(
    val code: String,
    val name: String,
    val average: String,
    val classAverage: String,
    val minAverage: String,
    val maxAverage: String,
    val teachers: List<String>,
)

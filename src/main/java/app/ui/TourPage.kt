package app.ui

/**
 * Holds the data for one page. As a data class, it compares and copies by all five fields.
 */
data class TourPage(
    val title: String,
    val text: String,
    val icon: m0.f_2,
    val tint: h0.v_2,
    val chips: List<String>,
)

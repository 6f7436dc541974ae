package app.subject

import androidx.compose.ui.graphics.Color

/**
 * Une palette du thème (liste [palettes]) : quatre couleurs rangées de la plus claire à la plus
 * foncée.
 */
data class CourseItem(
    @JvmField val id: String,
    val label: String,
    val swatch: List<Color>,
) {
    val name: String get() = label
    val colors: List<Color> get() = swatch

    // Teinte moyenne : accent du mode clair, lisible sur fond blanc.
    fun lightModeAccent(): Color = swatch[2]

    // Teinte claire : accent du mode sombre.
    fun darkModeAccent(): Color = swatch[1]

    // Teinte la plus foncée.
    fun deepShade(): Color = swatch[3]

    // Couleur qui représente la palette dans les sélecteurs.
    val accent: Color get() = lightModeAccent()
}

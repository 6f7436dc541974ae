package app.subject

import androidx.compose.ui.graphics.Color

/**
 * Couleurs de l'app, fournies par PaletteTheme via [LocalAppColors].
 * Les noms des paramètres sont ceux de l'appel dans ThemeKt.kt ; le ColorScheme construit à côté
 * montre leur rôle : textMuted y sert d'erreur, mutedSurface de contour, et border vaut le vert
 * outlineColor.
 */
class AppColors(
    val background: Color,
    val card: Color,
    val mutedSurface: Color,
    val textMain: Color,
    val textMuted: Color,
    val border: Color,
    val accent: Color,
    val accentSoft: Color,
    val easterEggRed: Color,
    val easterEggGold: Color,
    val isDark: Boolean,
    val feedbackWarmBg: Color,
    val easterEggSurface: Color,
    val currentColorSet: CourseItem,
) {
    // Surfaces
    val surface: Color get() = card
    val screenBackground: Color get() = background
    val barBackground: Color get() = card
    val surfaceVariant: Color get() = mutedSurface
    val iconBackground: Color get() = mutedSurface
    val track: Color get() = mutedSurface
    val disabled: Color get() = mutedSurface
    val divider: Color get() = mutedSurface
    val outline: Color get() = mutedSurface

    // Accent de la palette
    val primary: Color get() = accent
    val myBubble: Color get() = accent
    val accentContainer: Color get() = accentSoft
    val primaryContainer: Color get() = accentSoft
    val todayHighlight: Color get() = accentSoft
    val highlight: Color get() = accentSoft
    val container: Color get() = accentSoft
    val containerAlt: Color get() = accent

    // Contenu posé sur l'accent : blanc en clair, fond sombre en sombre (onPrimary du schéma).
    val onAccent: Color get() = easterEggSurface
    val onPrimary: Color get() = easterEggSurface
    val onMyBubble: Color get() = easterEggSurface

    // Teintes foncées de la palette pour les dégradés et en-têtes (texte blanc dessus).
    val primaryDark: Color get() = easterEggRed
    val gradientStart: Color get() = easterEggRed
    val gradientEnd: Color get() = easterEggGold
    val micButton: Color get() = easterEggRed

    // Textes : mêmes valeurs que onSurface / onSurfaceVariant du schéma.
    val text: Color get() = if (isDark) Color(0xFFEAF0EF) else Color(0xFF14212A)
    val textPrimary: Color get() = text
    val secondaryText: Color get() = if (isDark) Color(0xFF9DB0B4) else Color(0xFF5D6E73)
    val muted: Color get() = secondaryText

    // États
    val danger: Color get() = textMuted
    val error: Color get() = textMuted
    val success: Color get() = border
    val warning: Color get() = Color(0xFFFF9500)
}

/*
 * Holds a fixed list of named four-color palettes, shared font families and a text style, and a
 * composable theme built on them. PaletteTheme first settles light or dark mode, then picks a
 * palette. From those two choices it derives the app colors, a Material 3 color scheme and a
 * typography. It publishes the app colors through LocalAppColors and the scheme and typography
 * through MaterialTheme. UI that reads LocalAppColors must run inside PaletteTheme, because the
 * local has no default and throws IllegalStateException when read without a provider.
 */
package app.subject

import androidx.compose.ui.text.TextStyle
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.CompositionLocalProvider
import android.content.res.Configuration
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.unit.sp
import com.zalviro.campus.R

/**
 * Each entry pairs an id, which PaletteTheme matches against paletteId, with a display label and
 * four swatch colors running from lightest to darkest. The first entry doubles as the fallback for
 * unknown ids, so reordering the list changes the default palette.
 */
val palettes: List<CourseItem> = listOf(
    CourseItem(
        id = "turquoise",
        label = "Lagune",
        swatch = listOf(
            Color(0xFFF6F4F0),
            Color(0xFF79D7BE),
            Color(0xFF4DA1A9),
            Color(0xFF2E5077),
        ),
    ),
    CourseItem(
        id = "blue",
        label = "Bleu profond",
        swatch = listOf(
            Color(0xFFF1F5F9),
            Color(0xFF7AA6C2),
            Color(0xFF356B8C),
            Color(0xFF17324D),
        ),
    ),
    CourseItem(
        id = "midnight-blue",
        label = "Bleu signature",
        swatch = listOf(
            Color(0xFFF1F4F8),
            Color(0xFF8296B4),
            Color(0xFF24466F),
            Color(0xFF101E36),
        ),
    ),
    CourseItem(
        id = "sapphire",
        label = "Saphir",
        swatch = listOf(
            Color(0xFFF1F5FB),
            Color(0xFF8CB1D4),
            Color(0xFF376FA7),
            Color(0xFF1B3D67),
        ),
    ),
    CourseItem(
        id = "graphite",
        label = "Graphite",
        swatch = listOf(
            Color(0xFFF3F4F6),
            Color(0xFF9AA7B5),
            Color(0xFF526274),
            Color(0xFF253142),
        ),
    ),
    CourseItem(
        id = "forest",
        label = "Forêt",
        swatch = listOf(
            Color(0xFFF2F5F1),
            Color(0xFF9AB99D),
            Color(0xFF557D65),
            Color(0xFF243C32),
        ),
    ),
    CourseItem(
        id = "amber",
        label = "Ambre",
        swatch = listOf(
            Color(0xFFFBF5E9),
            Color(0xFFE7C77D),
            Color(0xFFBB8B39),
            Color(0xFF5A4425),
        ),
    ),
    CourseItem(
        id = "berry",
        label = "Mûre",
        swatch = listOf(
            Color(0xFFF7F1F6),
            Color(0xFFC5A0C4),
            Color(0xFF875F88),
            Color(0xFF49354C),
        ),
    ),
    CourseItem(
        id = "rose",
        label = "Rose poudré",
        swatch = listOf(
            Color(0xFFFCF2F5),
            Color(0xFFE6A9BC),
            Color(0xFFC66B8C),
            Color(0xFF74364E),
        ),
    ),
    CourseItem(
        id = "violet",
        label = "Iris",
        swatch = listOf(
            Color(0xFFF4F1F8),
            Color(0xFFB3A5D5),
            Color(0xFF7562A8),
            Color(0xFF3D315B),
        ),
    ),
    CourseItem(
        id = "coral",
        label = "Terracotta",
        swatch = listOf(
            Color(0xFFFBF1EA),
            Color(0xFFF0AE83),
            Color(0xFFC96D4B),
            Color(0xFF743B36),
        ),
    ),
)

// App colors, provided by PaletteTheme
val LocalAppColors = staticCompositionLocalOf<AppColors> { error("No AppColors provided") }

/**
 * A single fixed outline color, the same in both modes and for every palette.
 */
private val outlineColorValue: Color = Color(0xFF14A887)

/**
 * Read-only accessor; PaletteTheme passes this value as AppColors.border whether or not dark mode
 * is on.
 */
val outlineColor: Color
    get() = outlineColorValue

/**
 * Only Normal and SemiBold are declared, each backed by its own font resource, so text asking for
 * another weight is served by one of these two files.
 */
val InterFontFamily: FontFamily = FontFamily(
    listOf(
        Font(R.font.inter_regular, FontWeight.Normal),
        Font(R.font.inter_bold, FontWeight.SemiBold),
    )
)

/**
 * The family holds only a bold file, so NunitoTextStyle below asks for FontWeight.Bold to match it
 * exactly.
 */
val NunitoFontFamily: FontFamily = FontFamily(listOf(Font(R.font.nunito_bold, FontWeight.Bold)))

/**
 * The negative letter spacing pulls glyphs half a sp closer than the font's default spacing.
 */
val NunitoTextStyle: TextStyle = TextStyle(fontWeight = FontWeight.Bold, fontFamily = NunitoFontFamily, letterSpacing = (-0.5).sp)

/**
 * Here appearance "light" or "dark" forces the mode, and any other string, including an empty one,
 * follows the device setting. A paletteId that matches no entry still yields a full theme from the
 * first palette.
 */
@Composable
fun PaletteTheme(
    paletteId: String,
    appearance: String,
    content: @Composable () -> Unit,
) {
    // Follows the system night mode unless the appearance is forced
    val isDark = when (appearance) {
        "light" -> false
        "dark" -> true
        else -> (LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
    }
    // Example: paletteId "teal" matches no id, so the first palette, "turquoise" (label "Lagune"),
    // is used.
    val palette = palettes.firstOrNull { it.id == paletteId } ?: palettes[0]

    // The accent switches between the palette's two accent functions by mode, while easterEggRed
    // and easterEggGold below always take deepShade and the light-mode accent.
    val markColor = if (isDark) palette.darkModeAccent() else palette.lightModeAccent()
    // Background and card depend only on the mode, not on the palette, so every palette shares the
    // same page and card surfaces.
    val background = if (isDark) Color(0xFF0D1920) else Color(0xFFF4F7F5)
    // Card feeds both surfaceContainer and surfaceContainerLow in either scheme, so those Material
    // roles look alike.
    val card = if (isDark) Color(0xFF17252E) else Color.White
    // The muted surface is reused as the scheme's outline and outlineVariant, while
    // AppColors.border uses outlineColor instead.
    val mutedSurface = Color(if (isDark) 0xFF2A3B43 else 0xFFDBE4E3)
    // The muted text color also becomes the Material error role in both schemes, so error styling
    // and muted text share one hue.
    val textMuted = Color(if (isDark) 0xFFFF8467 else 0xFFD25B43)
    val colors = AppColors(
        background = background,
        card = card,
        mutedSurface = mutedSurface,
        textMain = Color(if (isDark) 0xFF081422 else 0xFF142344),
        textMuted = textMuted,
        border = outlineColor,
        accent = markColor,
        accentSoft = markColor.copy(alpha = 0.14f),
        easterEggRed = palette.deepShade(),
        easterEggGold = palette.lightModeAccent(),
        isDark = isDark,
        feedbackWarmBg = Color(if (isDark) 0xFF91AEFF else 0xFFBBCBFF),
        easterEggSurface = if (isDark) Color(0xFF0D1920) else Color.White,
        currentColorSet = palette,
    )
    // Both builders take their colors by name; roles left out keep the Material 3 defaults.
    val colorScheme = if (isDark) {
        // In dark mode the primary and secondary roles both use the dark-mode accent, and the
        // containers use deepShade, with secondaryContainer at 60 percent alpha.
        darkColorScheme(
            primary = palette.darkModeAccent(),
            onPrimary = Color(0xFF0D1920),
            primaryContainer = palette.deepShade(),
            onPrimaryContainer = Color.White,
            secondary = palette.darkModeAccent(),
            secondaryContainer = palette.deepShade().copy(alpha = 0.6f),
            onSecondaryContainer = Color.White,
            background = background,
            onBackground = Color(0xFFEAF0EF),
            surface = background,
            onSurface = Color(0xFFEAF0EF),
            onSurfaceVariant = Color(0xFF9DB0B4),
            surfaceTint = palette.darkModeAccent(),
            error = textMuted,
            outline = mutedSurface,
            outlineVariant = mutedSurface,
            surfaceContainer = card,
            surfaceContainerHigh = Color(0xFF1E2E38),
            surfaceContainerHighest = Color(0xFF243641),
            surfaceContainerLow = card,
        )
    } else {
        // This light-mode branch sets fewer roles than the dark one.
        lightColorScheme(
            primary = palette.lightModeAccent(),
            onPrimary = Color.White,
            primaryContainer = palette.darkModeAccent().copy(alpha = 0.35f),
            onPrimaryContainer = palette.deepShade(),
            secondary = palette.deepShade(),
            secondaryContainer = palette.darkModeAccent().copy(alpha = 0.3f),
            onSecondaryContainer = palette.deepShade(),
            background = background,
            onBackground = Color(0xFF14212A),
            surface = background,
            onSurface = Color(0xFF14212A),
            onSurfaceVariant = Color(0xFF5D6E73),
            error = textMuted,
            outline = mutedSurface,
            outlineVariant = mutedSurface,
            surfaceContainer = card,
            surfaceContainerHigh = Color(0xFFEDF2F1),
            surfaceContainerHighest = Color(0xFFE5ECEB),
            surfaceContainerLow = card,
        )
    }

    // Two display variants are restyled with 50/56 and 42/48 values, and headline fills two slots.
    // The last three entries copy existing styles with the SemiBold weight.
    val typography = Typography(
        AppTextStyles.display.copy(fontSize = 50.sp, lineHeight = 56.sp),
        AppTextStyles.display.copy(fontSize = 42.sp, lineHeight = 48.sp),
        AppTextStyles.display,
        AppTextStyles.headline,
        AppTextStyles.headline,
        AppTextStyles.headlineSmall,
        AppTextStyles.titleLarge,
        AppTextStyles.titleMedium,
        AppTextStyles.titleSmall,
        AppTextStyles.bodyLarge,
        AppTextStyles.bodyMedium,
        AppTextStyles.bodySmall,
        AppTextStyles.bodyMedium.copy(fontWeight = FontWeight.SemiBold),
        AppTextStyles.labelMedium.copy(fontWeight = FontWeight.SemiBold),
        AppTextStyles.labelSmall.copy(fontWeight = FontWeight.SemiBold),
    )
    // LocalAppColors is provided outside MaterialTheme, so content can read both the app colors
    // and the Material values together.
    CompositionLocalProvider(LocalAppColors provides colors) {
        // The content-color provider is nested inside MaterialTheme so that its value is the one
        // the content sees, taken from the scheme just built.
        MaterialTheme(colorScheme = colorScheme, typography = typography) {
            // Les textes sans couleur prennent celle du fond, pas le noir par défaut
            CompositionLocalProvider(LocalContentColor provides colorScheme.onBackground, content = content)
        }
    }
}

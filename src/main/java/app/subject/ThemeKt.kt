package app.subject

import H0.J_2
import K.H4_2
import K.Z_2
import K.b0_2
import M0.r_2
import M0.z_2
import O.T0_2
import O.d_2
import android.content.res.Configuration
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import h0.M_2
import h0.v_2

/**
 * Ids are matched against paletteId, and firstOrNull takes the first match, so ids must stay
 * unique. Each swatch holds four colors ordered lightest to darkest.
 */
val palettes: List<CourseItem> = listOf(
    CourseItem(
        id = "turquoise",
        label = "Lagune",
        swatch = listOf(
            v_2(M_2.d(0xFFF6F4F0)),
            v_2(M_2.d(0xFF79D7BE)),
            v_2(M_2.d(0xFF4DA1A9)),
            v_2(M_2.d(0xFF2E5077)),
        ),
    ),
    CourseItem(
        id = "blue",
        label = "Bleu profond",
        swatch = listOf(
            v_2(M_2.d(0xFFF1F5F9)),
            v_2(M_2.d(0xFF7AA6C2)),
            v_2(M_2.d(0xFF356B8C)),
            v_2(M_2.d(0xFF17324D)),
        ),
    ),
    CourseItem(
        id = "midnight-blue",
        label = "Bleu signature",
        swatch = listOf(
            v_2(M_2.d(0xFFF1F4F8)),
            v_2(M_2.d(0xFF8296B4)),
            v_2(M_2.d(0xFF24466F)),
            v_2(M_2.d(0xFF101E36)),
        ),
    ),
    CourseItem(
        id = "sapphire",
        label = "Saphir",
        swatch = listOf(
            v_2(M_2.d(0xFFF1F5FB)),
            v_2(M_2.d(0xFF8CB1D4)),
            v_2(M_2.d(0xFF376FA7)),
            v_2(M_2.d(0xFF1B3D67)),
        ),
    ),
    CourseItem(
        id = "graphite",
        label = "Graphite",
        swatch = listOf(
            v_2(M_2.d(0xFFF3F4F6)),
            v_2(M_2.d(0xFF9AA7B5)),
            v_2(M_2.d(0xFF526274)),
            v_2(M_2.d(0xFF253142)),
        ),
    ),
    CourseItem(
        id = "forest",
        label = "Forêt",
        swatch = listOf(
            v_2(M_2.d(0xFFF2F5F1)),
            v_2(M_2.d(0xFF9AB99D)),
            v_2(M_2.d(0xFF557D65)),
            v_2(M_2.d(0xFF243C32)),
        ),
    ),
    CourseItem(
        id = "amber",
        label = "Ambre",
        swatch = listOf(
            v_2(M_2.d(0xFFFBF5E9)),
            v_2(M_2.d(0xFFE7C77D)),
            v_2(M_2.d(0xFFBB8B39)),
            v_2(M_2.d(0xFF5A4425)),
        ),
    ),
    CourseItem(
        id = "berry",
        label = "Mûre",
        swatch = listOf(
            v_2(M_2.d(0xFFF7F1F6)),
            v_2(M_2.d(0xFFC5A0C4)),
            v_2(M_2.d(0xFF875F88)),
            v_2(M_2.d(0xFF49354C)),
        ),
    ),
    CourseItem(
        id = "rose",
        label = "Rose poudré",
        swatch = listOf(
            v_2(M_2.d(0xFFFCF2F5)),
            v_2(M_2.d(0xFFE6A9BC)),
            v_2(M_2.d(0xFFC66B8C)),
            v_2(M_2.d(0xFF74364E)),
        ),
    ),
    CourseItem(
        id = "violet",
        label = "Iris",
        swatch = listOf(
            v_2(M_2.d(0xFFF4F1F8)),
            v_2(M_2.d(0xFFB3A5D5)),
            v_2(M_2.d(0xFF7562A8)),
            v_2(M_2.d(0xFF3D315B)),
        ),
    ),
    CourseItem(
        id = "coral",
        label = "Terracotta",
        swatch = listOf(
            v_2(M_2.d(0xFFFBF1EA)),
            v_2(M_2.d(0xFFF0AE83)),
            v_2(M_2.d(0xFFC96D4B)),
            v_2(M_2.d(0xFF743B36)),
        ),
    ),
)

// App colors, provided by PaletteTheme
val LocalAppColors = T0_2 { error("No AppColors provided") }

private val outlineColorValue: Long = M_2.d(0xFF14A887)

val outlineColor: Long
    get() = outlineColorValue

/**
 * Only these two Inter weights are bundled.
 */
val InterFontFamily: r_2 = r_2(
    listOf(
        a.a_2.b(R.font.inter_regular, z_2.e),
        a.a_2.b(R.font.inter_bold, z_2.m),
    )
)

val NunitoFontFamily: r_2 = r_2(listOf(a.a_2.b(R.font.nunito_bold, z_2.n)))

/**
 * The weight matches the single Nunito face registered above.
 */
val NunitoTextStyle: J_2 = J_2(0L, 0L, z_2.n, NunitoFontFamily, a.a_2.r(-0.5), 0, 0L, 16777051)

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
    // An unknown or stale paletteId falls back to the first entry ("turquoise"), so reordering
    // palettes changes the default. The list must stay non-empty or palettes[0] throws.
    val palette = palettes.firstOrNull { it.id == paletteId } ?: palettes[0]

    val markColor = if (isDark) palette.darkModeAccent() else palette.lightModeAccent()
    // The dark value 0xFF0D1920 is also repeated in the dark scheme and in easterEggSurface.
    // Change them together or the surfaces drift apart.
    val background = if (isDark) M_2.d(0xFF0D1920) else M_2.d(0xFFF4F7F5)
    val card = if (isDark) M_2.d(0xFF17252E) else v_2.d
    // mutedSurface and textMuted are computed once and passed to both AppColors and the scheme, so
    // the two stay in sync.
    val mutedSurface = M_2.d(if (isDark) 0xFF2A3B43 else 0xFFDBE4E3)
    val textMuted = M_2.d(if (isDark) 0xFFFF8467 else 0xFFD25B43)
    // border ignores the palette and the mode. easterEggRed always uses deepShade, and
    // easterEggGold uses the light-mode accent even in dark mode.
    val colors = AppColors(
        background = background,
        card = card,
        mutedSurface = mutedSurface,
        textMain = M_2.d(if (isDark) 0xFF081422 else 0xFF142344),
        textMuted = textMuted,
        border = outlineColor,
        accent = markColor,
        accentSoft = v_2.c(0.14f, markColor),
        easterEggRed = palette.deepShade(),
        easterEggGold = palette.lightModeAccent(),
        isDark = isDark,
        feedbackWarmBg = M_2.d(if (isDark) 0xFF91AEFF else 0xFFBBCBFF),
        easterEggSurface = if (isDark) M_2.d(0xFF0D1920) else v_2.d,
        currentColorSet = palette,
    )
    // Both builders take their colors by position. Swapping two arguments still compiles but
    // silently moves a color to another role.
    val colorScheme = if (isDark) {
        Z_2(
            palette.darkModeAccent(),
            M_2.d(0xFF0D1920),
            palette.deepShade(),
            v_2.d,
            N.a_2.c,
            palette.darkModeAccent(),
            N.a_2.g,
            v_2.c(0.6f, palette.deepShade()),
            v_2.d,
            N.a_2.o,
            N.a_2.h,
            N.a_2.p,
            N.a_2.i,
            background,
            M_2.d(0xFFEAF0EF),
            background,
            M_2.d(0xFFEAF0EF),
            N.a_2.n,
            M_2.d(0xFF9DB0B4),
            palette.darkModeAccent(),
            N.a_2.d,
            N.a_2.b,
            textMuted,
            N.a_2.e,
            N.a_2.a,
            N.a_2.f,
            mutedSurface,
            mutedSurface,
            N.a_2.j,
            N.a_2.k,
            N.a_2.m,
            card,
            M_2.d(0xFF1E2E38),
            M_2.d(0xFF243641),
            card,
            N.a_2.l,
        )
    } else {
        // This light-mode branch takes a shorter argument list than the dark one. Its trailing
        // integers must stay paired with this exact argument order.
        b0_2.e(
            palette.lightModeAccent(),
            v_2.d,
            v_2.c(0.35f, palette.darkModeAccent()),
            palette.deepShade(),
            palette.deepShade(),
            v_2.c(0.3f, palette.darkModeAccent()),
            palette.deepShade(),
            background,
            M_2.d(0xFF14212A),
            background,
            M_2.d(0xFF14212A),
            M_2.d(0xFF5D6E73),
            textMuted,
            mutedSurface,
            mutedSurface,
            card,
            M_2.d(0xFFEDF2F1),
            M_2.d(0xFFE5ECEB),
            card,
            867835472,
            12,
        )
    }

    // Two display variants are restyled with 50/56 and 42/48 values, and headline fills two slots.
    // The last three entries copy existing styles with the z_2.m weight.
    val typography = H4_2(
        J_2.a(AppTextStyles.display, 0L, a.a_2.s(50), null, null, 0L, 0, a.a_2.s(56), null, null, 16646141),
        J_2.a(AppTextStyles.display, 0L, a.a_2.s(42), null, null, 0L, 0, a.a_2.s(48), null, null, 16646141),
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
        J_2.a(AppTextStyles.bodyMedium, 0L, 0L, z_2.m, null, 0L, 0, 0L, null, null, 16777211),
        J_2.a(AppTextStyles.labelMedium, 0L, 0L, z_2.m, null, 0L, 0, 0L, null, null, 16777211),
        J_2.a(AppTextStyles.labelSmall, 0L, 0L, z_2.m, null, 0L, 0, 0L, null, null, 16777211),
    )
    // LocalAppColors has no usable default because its initializer throws. Anything reading it
    // must be composed inside this content.
    d_2.a(LocalAppColors.a(colors)) {
        MaterialTheme(colorScheme = colorScheme, typography = typography, content = content)
    }
}

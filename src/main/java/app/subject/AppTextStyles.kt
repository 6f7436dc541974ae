/*
 * The app's fixed TextStyle values come from two private factories. The inter factory sets the
 * family, weight, size and line height on a new style. The nunito factory copies NunitoTextStyle
 * and changes only the size and line height, so its weight and other attributes come from that
 * base. Most named app styles alias entries of the Material scale, so changing one scale value
 * also changes every alias that points to it.
 */
package app.subject

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Styles de texte de l'app : titres en Nunito ([NunitoTextStyle]), le reste en Inter.
 * PaletteTheme en tire la Typography de MaterialTheme.
 */
object AppTextStyles {
    /**
     * The weight defaults to Normal, and every explicit weight passed below is SemiBold.
     */
    private fun inter(size: Int, lineHeight: Int, weight: FontWeight = FontWeight.Normal) =
        TextStyle(fontFamily = InterFontFamily, fontWeight = weight, fontSize = size.sp, lineHeight = lineHeight.sp)

    private fun nunito(size: Int, lineHeight: Int) =
        NunitoTextStyle.copy(fontSize = size.sp, lineHeight = lineHeight.sp)

    // Échelle Material 3
    val display = nunito(36, 42)
    val headline = nunito(26, 32)
    val headlineSmall = nunito(22, 28)
    val titleLarge = inter(20, 26, FontWeight.SemiBold)
    val titleMedium = inter(16, 22, FontWeight.SemiBold)
    val titleSmall = inter(14, 20, FontWeight.SemiBold)
    val bodyLarge = inter(16, 24)
    val bodyMedium = inter(14, 20)
    val bodySmall = inter(12, 16)
    val labelMedium = inter(12, 16)
    val labelSmall = inter(11, 14)

    // Grand chiffre (minuteur, objectif) à la taille demandée.
    fun display(size: Int) = nunito(size, size + 6)

    // Styles de l'app
    val title = titleMedium
    val cardTitle = titleMedium
    val itemTitle = titleMedium
    val sectionTitle = titleMedium
    val headerStyle = titleMedium
    val subject = titleMedium
    val heading = titleLarge
    val heading1 = headlineSmall
    val heading2 = titleLarge
    val headerTitle = titleLarge
    val logo = nunito(24, 30)
    val avatar = nunito(18, 22)
    val value = nunito(20, 26)
    val body = inter(15, 22)
    /**
     * Both messageStyle and input alias body, which is 15/22 and sits outside the Material scale.
     */
    val messageStyle = body
    val input = body
    val subtitle = bodyMedium
    val headerSubtitle = bodyMedium
    val small = inter(13, 18)
    val label = inter(13, 18, FontWeight.SemiBold)
    val chip = label
    val button = inter(15, 20, FontWeight.SemiBold)
    val caption = bodySmall
    val captionStyle = caption
    val headerCaption = caption
    val hint = caption
    val replyPreview = caption
    val senderName = inter(12, 16, FontWeight.SemiBold)
    val tabLabel = inter(11, 14, FontWeight.SemiBold)
    val tiny = labelSmall
    /**
     * This is the only style with letter spacing, which copy adds after the SemiBold 11/14 base,
     * and section aliases it.
     */
    val overline = inter(11, 14, FontWeight.SemiBold).copy(letterSpacing = 1.sp)
    val section = overline
}

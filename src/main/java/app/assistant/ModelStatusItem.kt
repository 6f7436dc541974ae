/*
 * Draws a clickable card that reports which AI backend answers questions. The icon and the caption
 * are picked independently: the icon follows isAvailable only, while the caption follows isOnline
 * and then modelInfo. The two can therefore disagree, for example a check mark next to the "no
 * model installed" text. The whole row calls onClick, which the offline caption presents as the
 * way to download a model.
 */
package app.assistant

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.ErrorOutline
import androidx.compose.material.icons.rounded.Star
import androidx.compose.ui.text.font.FontWeight
import app.subject.AppColors
import app.subject.AppTextStyles
import app.ui.GradeComponents

/** Affichage du modèle IA utilisé. */
@Composable
internal fun ModelStatusItem(
    isOnline: Boolean, modelInfo: AiModel?, isAvailable: Boolean,
    colors: AppColors, onClick: () -> Unit) {
    // Modifiers run in order: the shared surface comes first, then clickable, then padding.
    // Because padding is last, the 14dp inset sits inside the touch area.
    Row(
        modifier = GradeComponents.defaultSurface(Modifier.fillMaxWidth())
            .clickable(onClick = onClick).padding(14.dp),
        verticalAlignment = Alignment.CenterVertically) {
        val icon = if (isAvailable) Icons.Rounded.CheckCircle else Icons.Rounded.ErrorOutline
        // A null content description leaves the icon out of accessibility labels, so the caption
        // text carries the meaning.
        Icon(icon, null, tint = if (isAvailable) colors.accent else colors.textMuted)
        Spacer(modifier = Modifier.width(12.dp))
        // With weight(1f) the text column takes all the remaining width, which pushes the star
        // icon to the far end.
        Column(modifier = Modifier.weight(1f)) {
            Text("IA utilisée", fontWeight = FontWeight.SemiBold, style = AppTextStyles.title)
            // isOnline wins over modelInfo. With isOnline false and modelInfo null, the caption
            // prompts the user to download a model.
            val extra =
                if (isOnline) "Gemini · en ligne"
                else if (modelInfo != null) "${modelInfo.name} · sur le téléphone, hors ligne"
                else "Aucun modèle installé : touche pour en télécharger un."
            Text(extra, color = MaterialTheme.colorScheme.onSurfaceVariant, style = AppTextStyles.caption)
        }
        // The star is decorative only, drawn at half alpha and with no click of its own.
        Icon(Icons.Rounded.Star, null, tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5F))
    }
}

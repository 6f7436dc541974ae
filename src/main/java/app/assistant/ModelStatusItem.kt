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
import app.common.UnavailableIcon
import app.icons.AvailableIcon
import app.subject.AppColors
import app.subject.AppTextStyles
import app.ui.GradeComponents
import app.campus.ui.StarIcon

/** Affichage du modèle IA utilisé. */
@Composable
internal fun ModelStatusItem(
    isOnline: Boolean, modelInfo: AiModel?, isAvailable: Boolean,
    colors: AppColors, onClick: () -> Unit) {
    // The whole padded row is the click target, so a tap anywhere opens model selection or
    // download.
    Row(
        modifier = GradeComponents.defaultSurface(Modifier.fillMaxWidth())
            .clickable(onClick = onClick).padding(14.dp),
        verticalAlignment = Alignment.CenterVertically) {
        val icon = if (isAvailable) AvailableIcon else UnavailableIcon
        Icon(icon, null, tint = if (isAvailable) colors.accent else colors.muted)
        Spacer(modifier = Modifier.width(12.dp))
        // The weight lets the text take the free width and keeps the star icon at the trailing
        // edge.
        Column(modifier = Modifier.weight(1f)) {
            Text("IA utilisée", fontWeight = M0.z_2.m, style = AppTextStyles.title)
            // Online wins over an installed model. The download prompt shows only when offline
            // with no model.
            val extra =
                if (isOnline) "Gemini · en ligne"
                else if (modelInfo != null) "${modelInfo.name} · sur le téléphone, hors ligne"
                else "Aucun modèle installé : touche pour en télécharger un."
            Text(extra, color = MaterialTheme.colorScheme.onSurfaceVariant, style = AppTextStyles.caption)
        }
        Icon(StarIcon, null, tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5F))
    }
}

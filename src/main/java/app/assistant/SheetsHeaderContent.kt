/*
 * Draws the revision-sheets header: a rounded card filled with the theme's gradient, holding an
 * overline, a headline and a description whose wording depends on the online flag.
 */
package app.assistant

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.subject.AppColors
import app.subject.AppTextStyles

@Composable
fun SheetsHeaderContent(colors: AppColors, online: Boolean) {
    // The Int passed to RoundedCornerShape is a percent, so each corner rounds by 26% of the
    // shorter side. Clipping before the background keeps the gradient inside that shape, and the
    // padding applied last insets the texts by 20 dp.
    Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(26)).background(Brush.linearGradient(listOf(colors.gradientStart, colors.gradientEnd))).padding(20.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The lower alpha dims the secondary lines against the gradient, while the headline stays
        // fully white.
        Text("FICHES DE RÉVISION", color = Color.White.copy(alpha = 0.78f), fontWeight = FontWeight.SemiBold, style = AppTextStyles.overline)
        Text("Comprends mieux tes cours", color = Color.White, style = AppTextStyles.headline)
        // In online mode the text mentions Gemini; offline it says everything stays on the phone.
        Text(
            if (online) "Campus AI lit ce qui a été fait en classe et l'écrit en fiches structurées, avec Gemini (en ligne)."
            else "Rassemble les séances par matière, puis transforme-les en fiches structurées. Tout est traité sur ton téléphone, rien n'est envoyé en ligne.",
            color = Color.White.copy(alpha = 0.85f),
            style = AppTextStyles.body
        )
    }
}

/*
 * Builds a modifier that draws a rounded, outlined surface in the current app colours.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.subject.LocalAppColors

private class DimmedComposedModifier(
    private val size: Float,
) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        val colors = LocalAppColors.current
        // Clipping first masks the rectangular background to the rounded shape; the 0.7 dp border
        // uses the outline colour at 38% alpha and the same corner size.
        return modifier
            .clip(RoundedCornerShape(size))
            .background(colors.surface, RectangleShape)
            .border(0.7.dp, colors.outline.copy(alpha = 0.38f), RoundedCornerShape(size))
    }
}

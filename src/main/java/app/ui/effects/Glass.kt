package app.ui.effects

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.subject.LocalAppColors
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.HazeStyle
import dev.chrisbanes.haze.HazeTint
import dev.chrisbanes.haze.hazeEffect

/**
 * Frosted glass: what [state]'s source draws under [shape] shows blurred, tinted with the theme's
 * card colour, inside a thin border.
 */
fun Modifier.glass(shape: RoundedCornerShape, state: HazeState): Modifier = composed {
    val colors = LocalAppColors.current
    clip(shape)
        .hazeEffect(state, HazeStyle(backgroundColor = colors.background, tint = HazeTint(colors.card.copy(alpha = 0.72f)), blurRadius = 24.dp))
        .border(1.dp, colors.border, shape)
}

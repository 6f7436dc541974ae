/*
 * Draws a circular progress ring: a faint full-circle track, then an arc from twelve o'clock whose
 * sweep is 360 degrees times the progress value. The composable variant sizes its own Canvas and
 * picks one of two arc styles by an integer flag. The function variant returns a DrawScope block
 * that fits the ring to whatever canvas runs it. A separate helper builds a frame callback that
 * turns frame timestamps into elapsed seconds.
 */
package app.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

@Composable
fun RingProgressDrawer(color: Color, progressState: State<Float>, style: Int) {
    Canvas(modifier = Modifier.size(110.dp).padding(16.dp)) {
        // The stroke is centred on the arc path, so both arcs are inset by half the stroke and
        // shrunk by a full stroke. With a 78 dp canvas (110 dp less 16 dp padding per side), the
        // arc box is 62 dp.
        val strokeWidthPx = 16.dp.toPx()
        val progress = progressState.value

        // Track background
        drawArc(
            color = color.copy(alpha = 0.15f),
            startAngle = 0f, sweepAngle = 360f, useCenter = false, style = Stroke(width = strokeWidthPx),
            topLeft = Offset(strokeWidthPx / 2, strokeWidthPx / 2), size = Size(size.width - strokeWidthPx, size.height - strokeWidthPx)
        )

        // Style 0 draws the arc even at progress 0, and style 1 waits until progress is positive.
        // Any other value shows the track alone.
        if (style == 0) {
            drawArc(
                color = color, startAngle = -90f, sweepAngle = 360f * progress, useCenter = false,
                style = Stroke(width = strokeWidthPx, cap = StrokeCap.Round),
                topLeft = Offset(strokeWidthPx / 2, strokeWidthPx / 2), size = Size(size.width - strokeWidthPx, size.height - strokeWidthPx)
            )
        } else if (style == 1) {
            // Style 1: the progress arc is only drawn once progress has started
            if (progress > 0f) {
                drawArc(
                    color = color, startAngle = -90f, sweepAngle = 360f * progress, useCenter = false,
                    style = Stroke(width = strokeWidthPx, cap = StrokeCap.Round),
                    topLeft = Offset(strokeWidthPx / 2, strokeWidthPx / 2), size = Size(size.width - strokeWidthPx, size.height - strokeWidthPx)
                )
            }
        }
    }
}

// Frame callback storing the seconds elapsed since startNanos
fun elapsedSecondsUpdater(elapsedSeconds: MutableFloatState, startNanos: Long): (Long) -> Unit = { frameNanos ->
    elapsedSeconds.floatValue = (frameNanos - startNanos) / 1E09f
}

// Anneau du minuteur de révision : la piste, puis l'arc de progression, à la taille du Canvas.
fun RingProgressDrawer(color: Color, progressState: State<Float>): DrawScope.() -> Unit = {
    val strokeWidthPx = 16.dp.toPx()
    val topLeft = Offset(strokeWidthPx / 2, strokeWidthPx / 2)
    val arcSize = Size(size.width - strokeWidthPx, size.height - strokeWidthPx)
    drawArc(color.copy(alpha = 0.15f), 0f, 360f, false, topLeft, arcSize, style = Stroke(strokeWidthPx))
    // Rien tant que la séance n'a pas commencé : un arc nul à bout rond ferait un point.
    if (progressState.value > 0f) {
        // Progress 0.25 gives a 90 degree sweep from twelve to three o'clock, and 0.5 reaches six
        // o'clock.
        drawArc(color, -90f, 360f * progressState.value, false, topLeft, arcSize, style = Stroke(strokeWidthPx, cap = StrokeCap.Round))
    }
}

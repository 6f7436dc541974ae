/*
 * Draws a sweep-gradient wave shape centred in the canvas, with a radius of half the shorter side
 * and a rotation of progress times 40 degrees, so a progress of 0.5 turns it 20 degrees.
 */
package app.assistant

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.rotate
import kotlin.math.min

// Canvas content: the gradient shape, turned by up to 40 degrees as the progress runs.
internal fun shapeCanvasDrawer(progress: State<Float>, variation: Float): DrawScope.() -> Unit = {
    val minSide = min(size.width, size.height)
    val radius = minSide / 2
    val origin = Offset(size.width / 2, size.height / 2)
    val degrees = progress.value * 40f
    rotate(degrees) {
        // The path is built inside rotate, so the whole shape turns about the canvas centre.
        val path = buildWavePath(radius, variation, origin)
        drawPath(path, brush = Brush.sweepGradient(gradientColors, origin))
    }
}

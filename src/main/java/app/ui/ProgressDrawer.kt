/*
 * Provides one callback reused for four jobs chosen by `kind`, all driven by the shared `progress`
 * float state. Kind 0 writes a new Float into that state. Kinds 1 and 3 draw rotating orb visuals,
 * and kind 2 sets a wave-shaped clip on a graphics layer. The drawing kinds read progress on every
 * call, so each pass reflects the value kind 0 last stored.
 */
package app.ui

import androidx.compose.foundation.shape.GenericShape
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import app.assistant.gradientColors
import app.draw.ShapePaths

class ProgressDrawer(val progress: MutableFloatState, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 expects a Float and throws a ClassCastException for anything else.
                val newValue = value as Float
                progress.floatValue = newValue
            }
            1 -> {
                // Rotating sweep gradient with a radial highlight and a thin outline.
                val scope = value as DrawScope
                // The radius is half the shorter side: a 200 by 120 area gives 60, centred at
                // (100, 60).
                val radius = Math.min(scope.size.width, scope.size.height) / 2f
                val center = Offset(scope.size.width / 2f, scope.size.height / 2f)
                // DrawScope.rotate takes degrees, so each unit of progress turns the sweep by 45
                // degrees.
                val rotation = progress.value * 45.0f
                val pivot = scope.center
                // The rotation ends with the rotate block. This keeps it out of the highlight and
                // outline.
                scope.rotate(rotation, pivot) {
                    drawCircle(Brush.sweepGradient(gradientColors, center), radius)
                }
                val highlight = listOf(Color.White.copy(alpha = 0.65f), Color.Transparent)
                // The highlight centre is in absolute coordinates. On a 200 by 200 area (r = 100)
                // it sits at (64, 56), up and left of the centre (100, 100), and spreads over 110
                // pixels.
                scope.drawCircle(Brush.radialGradient(highlight, Offset(0.64f * radius, 0.56f * radius), 1.1f * radius), radius)
                // Shrinking the radius by half the 1-pixel stroke width keeps the outline inside
                // the circle's edge.
                scope.drawCircle(Color.White.copy(alpha = 0.35f), radius - 0.5f, style = Stroke(1.0f))
            }
            2 -> {
                val layer = value as GraphicsLayerScope
                // The shape is rebuilt with phase 0.9 times progress on every call, and clip must
                // be true for it to cut the layer.
                layer.shape = waveShape(progress.value * 0.9f)
                layer.clip = true
            }
            else -> {
                // Rotating sweep gradient with three orbiting dots.
                val scope = value as DrawScope
                val radius = Math.min(scope.size.width, scope.size.height) / 2f
                val center = Offset(scope.size.width / 2f, scope.size.height / 2f)
                val spin = progress.value * 40.0f
                val pivot = scope.center
                scope.rotate(spin, pivot) {
                    // This sweep is drawn at 1.2 times the radius, so it reaches past the
                    // half-size circle used for the dots.
                    drawCircle(Brush.sweepGradient(gradientColors, center), 1.2f * radius)
                }
                var directions = 0
                while (directions < 3) {
                    val phase = progress.value
                    val index = directions.toFloat()
                    val centerX = center.x
                    // Dot i starts at 2.1i radians and advances at speed 0.5 + 0.2i. At phase 1,
                    // dot 0 is at 0.5 rad, dot 1 at 2.8 and dot 2 at 5.1.
                    val angle = (index * 2.1f + (0.2f * index + 0.5f) * phase).toDouble()
                    val xOffset = Math.cos(angle).toFloat() * radius * 0.44f + centerX
                    val centerY = center.y
                    val dotCenter = Offset(xOffset, Math.sin(angle).toFloat() * radius * 0.44f + centerY)
                    // The counter is incremented before the colour lookup, so dots use
                    // gradientColors entries 1 to 3, and the list needs at least four colours.
                    directions++
                    val dotColor = gradientColors[directions].copy(alpha = 0.85f)
                    scope.drawCircle(dotColor, radius * 0.55f, dotCenter)
                }
            }
        }
    }
}

// Forme de découpe du calque : l'onde de l'orbe (ShapePaths) à la phase donnée, à la taille du calque.
private fun waveShape(phase: Float) = GenericShape { size, _ ->
    addPath(ShapePaths.build(size.minDimension / 2f, phase, Offset(size.width / 2f, size.height / 2f)))
}

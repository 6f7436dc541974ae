/*
 * Serves as a semantics or draw callback chosen by kind. Kinds 0 and 1 set an accessibility label
 * from value, and any other kind draws on a DrawScope. Drawing builds a ShapePaths path centred on
 * the canvas, with half the smaller side as radius, then paints a clipped highlight and a gradient
 * outline.
 */
package app.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import app.draw.ShapePaths

class GaugeDrawer(val kind: Int, val value: Float) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // toInt truncates, so a value of 19.7 reads Note sur 19.
            0 -> (p1 as SemanticsPropertyReceiver).contentDescription = "Note sur " + value.toInt()
            1 -> (p1 as SemanticsPropertyReceiver).contentDescription = "Coefficient " + NumberFormatting.format(value)
            else -> {
                val drawScope = p1 as DrawScope
                // On a 200 by 120 canvas this gives radius 60 and centre (100, 60), which keeps
                // the shape inside the shorter side.
                val min = Math.min(drawScope.size.width, drawScope.size.height)
                val divisor = 2f
                val radius = min / divisor
                val center = Offset(drawScope.size.width / divisor, drawScope.size.height / divisor)
                val path = ShapePaths.build(radius, value, center)
                // Radial highlight clipped to the shape, then a gradient outline around it.
                // The clip ends with the clipPath block, before the outline is drawn.
                val base = Color.White
                drawScope.clipPath(path) {
                    val highlight = arrayOf(base.copy(alpha = 0.35f), Color.Transparent)
                    // The highlight sits 0.4 radius left of and 0.6 radius above the centre and
                    // reaches 0.64 radius, so with radius 60 it is at (76, 24) and spans 38.4.
                    drawCircle(
                        Brush.radialGradient(
                            listOf(*highlight),
                            Offset(center.x - 0.4f * radius, center.y - 0.6f * radius),
                            0.64f * radius,
                        ),
                        radius,
                    )
                }
                val outline = arrayOf(base.copy(alpha = 0.55f), base.copy(alpha = 0.05f))
                // Stroke width follows radius: 0.024 × 60 is 1.44 px.
                drawScope.drawPath(
                    path,
                    Brush.linearGradient(listOf(*outline)),
                    style = Stroke(radius * 0.024f),
                )
            }
        }
        return Unit
    }
}

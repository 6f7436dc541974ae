/*
 * Draws a score-over-time chart on a DrawScope: faint horizontal guide lines at the given values,
 * a smooth curve through the points with a gradient fill beneath it, and an optional selection
 * marker. Canvas positions come from ScheduleChartLambda.xPosition and yPosition, which map dates
 * and scores using the shared min and max refs. The curve and fill are clipped so they appear from
 * left to right as progress advances, while the marker fades with selectionAlpha and is not
 * clipped.
 */
package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import kotlin.jvm.internal.Ref

class ScoreChartDrawer(
    private val values: List<Double>,
    private val points: List<ChartPoint>,
    private val startX: Dp,
    private val spacing: Float,
    private val progress: Animatable<Float, AnimationVector1D>,
    private val color: Color,
    private val minValue: Ref.DoubleRef,
    private val maxValue: Ref.DoubleRef,
    private val chartScale: Density,
    private val startDate: LocalDate,
    private val dayWidth: Float,
    private val selectionAlpha: State<Float>,
    private val selectionX: State<Float>,
    private val selectionY: State<Float>,
) : (DrawScope) -> Unit {

    override fun invoke(scope: DrawScope) {
        with(scope) {
            val height = size.height
            // Each value gets one line from startX to the right edge, at the height yPosition
            // gives for it.
            values.forEach { value ->
                drawLine(
                    color = Color.White.copy(alpha = 0.14f),
                    start = Offset(x = startX.toPx(), y = ScheduleChartLambda.yPosition(height, minValue, maxValue, value)),
                    end = Offset(x = size.width, y = ScheduleChartLambda.yPosition(height, minValue, maxValue, value)),
                    strokeWidth = 1f,
                )
            }
            // Converts each point index into canvas coordinates.
            val screenPoints = points.indices.map { index ->
                Offset(
                    x = ScheduleChartLambda.xPosition(chartScale, points, spacing, startDate, dayWidth, startX.value, index),
                    y = ScheduleChartLambda.yPosition(height, minValue, maxValue, points[index].score),
                )
            }
            val path = Path().apply {
                // Requires at least one point, since first() throws on an empty list.
                moveTo(x = screenPoints.first().x, y = screenPoints.first().y)
                for (i in 1 until screenPoints.size) {
                    val prev = screenPoints[i - 1]
                    val next = screenPoints[i]
                    // Both control points share the x midway between neighbours, so each segment
                    // leaves and arrives horizontally; points at x 0 and 100 get control x 50 at
                    // their own heights.
                    val mid = (next.x + prev.x) / 2f
                    cubicTo(
                        x1 = mid, y1 = prev.y,
                        x2 = mid, y2 = next.y,
                        x3 = next.x, y3 = next.y,
                    )
                }
            }
            // Closes the curve down to the bottom edge so the gradient fills only the region under
            // it.
            val area = Path().apply {
                addPath(path)
                lineTo(x = screenPoints.last().x, y = height)
                lineTo(x = screenPoints.first().x, y = height)
                close()
            }
            // The curve is revealed from the left as the progress animation advances.
            val revealX = startX.toPx() + progress.value * spacing + 6.dp.toPx()
            // At startX 40px, spacing 300 and progress 0.5, the visible part ends at 40 + 150 px
            // plus 6dp.
            clipRect(left = 0f, top = 0f, right = revealX, bottom = size.height) {
                drawPath(
                    path = area,
                    brush = Brush.verticalGradient(listOf(color.copy(alpha = 0.48f), color.copy(alpha = 0.025f))),
                )
                drawPath(
                    path = path,
                    color = color,
                    style = Stroke(width = 3.dp.toPx(), cap = StrokeCap.Round, join = StrokeJoin.Round),
                )
            }
            // A lone point yields a path with no segments, so a dot marks it instead.
            if (screenPoints.size == 1) drawCircle(color = color, radius = 4.dp.toPx(), center = screenPoints[0])
            // Skipped while the selection is fully faded; its alpha scales every marker element.
            if (selectionAlpha.value > 0f) {
                // The vertical guide alternates 10px dashes and 10px gaps across the full height.
                drawLine(Color.White.copy(alpha = selectionAlpha.value * 0.72f), start = Offset(selectionX.value, 0f), end = Offset(selectionX.value, height), strokeWidth = 1.dp.toPx(), pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f))
                // A 9dp colored circle under a 5dp white one leaves a colored ring around a white
                // center.
                drawCircle(color.copy(alpha = selectionAlpha.value), 9.dp.toPx(), Offset(selectionX.value, selectionY.value))
                drawCircle(Color.White.copy(alpha = selectionAlpha.value), 5.dp.toPx(), Offset(selectionX.value, selectionY.value))
            }
        }
    }
}

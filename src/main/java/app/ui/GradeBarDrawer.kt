/*
 * Draws one subject's bar on a Canvas. First comes a full-width 6 dp track in gradeColor at 40%
 * alpha, then a bar in averageColor whose length is the total on a 0–20 scale. Below it, on a row
 * 9 dp down, an optional range line and dot are drawn. All positions come from
 * GradesContent.barHeight, so values outside 0–20 sit at the ends.
 */
package app.ui

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

class GradeBarDrawer(
    private val gradeColor: Color,
    private val averageColor: Color,
    private val grade: GradeRecord,
    private val labelColor: Color,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        val inkColor = labelColor
        drawScope.drawRoundRect(
            color = gradeColor.copy(alpha = 0.4f),
            size = Size(drawScope.size.width, with(drawScope) { 6.dp.toPx() }),
            cornerRadius = CornerRadius(8f, 8f),
        )
        drawScope.drawRoundRect(
            color = averageColor,
            size = Size(GradesContent.barHeight(drawScope, grade.total), with(drawScope) { 6.dp.toPx() }),
            cornerRadius = CornerRadius(8f, 8f),
        )
        val weight = grade.weight
        val bonus = grade.bonus
        // The line is drawn only when both weight and bonus are set, and it runs from weight's
        // position to bonus's.
        if (weight != null && bonus != null) {
            drawScope.drawLine(
                color = inkColor.copy(alpha = 0.5f),
                start = Offset(GradesContent.barHeight(drawScope, weight), with(drawScope) { 9.dp.toPx() }),
                end = Offset(GradesContent.barHeight(drawScope, bonus), with(drawScope) { 9.dp.toPx() }),
                strokeWidth = 2f,
            )
        }
        val deduction = grade.deduction
        if (deduction != null) {
            // For example, a deduction of 10 on a 300 px wide canvas puts the dot's center at x =
            // 150.
            drawScope.drawCircle(
                color = inkColor,
                radius = with(drawScope) { 3.dp.toPx() },
                center = Offset(GradesContent.barHeight(drawScope, deduction.toDouble()), with(drawScope) { 9.dp.toPx() }),
            )
        }
    }
}

/*
 * Draws each entry of counts as a rounded bar standing on the bottom edge, with its height set to
 * the count's share of total applied to the canvas height.
 */
package app.assistant

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

class UsageBarDrawer(
    @JvmField val counts: ArrayList<*>,
    @JvmField val total: Int,
    @JvmField val color: Long
) : (DrawScope) -> Unit {
    override fun invoke(p1: DrawScope) {
        val scope = p1
        // The width is split into 7 bars.
        val barWidth = scope.size.width / 7
        counts.forEachIndexed { index, count ->
            val ratio = (count as Number).toInt().toFloat() / total
            val barHeight = scope.size.height * ratio
            // Bars sit in slots of width / 7, inset 6 on each side. For example, with width 700,
            // index 2, count 3 and total 6, the slot is 100, x is 206, and the bar is 88 wide and
            // half the height tall.
            val topLeft = Offset(index * barWidth + 6, scope.size.height - barHeight)
            val size = Size(barWidth - 12, barHeight)
            val cornerRadius = CornerRadius(10.0f, 10.0f)
            scope.drawRoundRect(Color(color.toULong()), topLeft, size, cornerRadius)
        }
    }
}

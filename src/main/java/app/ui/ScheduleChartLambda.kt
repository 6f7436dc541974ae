/*
 * Draws an animated score-over-time chart inside a BoxWithConstraints, and a tap or horizontal
 * drag selects the nearest point. The companion functions place each point: x from days since
 * startDate divided by dayWidth, and y from the value's place between the shared min and max refs.
 * A progress animation replays from 0 to 1 whenever dates changes. The selection marker springs
 * toward the chosen point and fades in or out. Drawing is delegated to ScoreChartDrawer, and value
 * labels are placed as Text at their y positions. Selections go out through onSelect and come back
 * as selectedIndex.
 */
package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.subject.AppTextStyles
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import kotlin.jvm.internal.Ref

class ScheduleChartLambda(
    val theme: Density,
    val dates: List<ChartPoint>,
    val selectedIndex: Int?,
    val onSelect: (Int?) -> Unit,
    val startDate: LocalDate,
    val dayWidth: Float,
    val values: List<Double>,
    val padding: Float,
    val minValue: Ref.DoubleRef,
    val maxValue: Ref.DoubleRef,
    val animationSeed: Long,
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // maxWidth is in dp, so padding is subtracted in dp before the result is converted to
        // pixels. For example, 360 dp minus 16 gives 344 dp, times the density.
        val availableWidth = scope.maxWidth.value - padding
        val scaledWidth = with(theme) { Dp(availableWidth).toPx() }
        // Keyed on dates, so a new point list gets a fresh animation at 0.
        val progress = remember(dates) { Animatable(0.0f) }
        LaunchedEffect(dates) {
            progress.snapTo(0.0f)
            progress.animateTo(1.0f)
        }
        val current = remember { mutableStateOf<Int?>(null) }
        // current keeps the last non-null selection. When selectedIndex turns null, the marker
        // stays in place while its alpha fades out.
        selectedIndex?.let { current.value = it }

        val chartHeight = 180.dp
        val chartHeightPx = with(theme) { chartHeight.toPx() }
        // A remembered index that no longer fits the points puts the marker at 0.
        val targetX = current.value?.takeIf { it < dates.size }
            ?.let { xPosition(theme, dates, scaledWidth, startDate, dayWidth, padding, it) } ?: 0.0f
        // The same bounds check as for x, so an index past the end puts the marker at 0.
        val targetY = current.value?.takeIf { it < dates.size }
            ?.let { yPosition(chartHeightPx, minValue, maxValue, dates[it].score) } ?: 0.0f

        // A damping ratio below 1 lets the marker bounce slightly before it settles.
        val springSpec = spring<Float>(dampingRatio = 0.85f, stiffness = 1500.0f)
        val pointX = animateFloatAsState(targetX, springSpec, label = "x")
        val pointY = animateFloatAsState(targetY, springSpec, label = "y")
        // The fade follows selectedIndex, not current, so clearing the selection hides the marker
        // over 180 ms.
        val alpha = animateFloatAsState(if (selectedIndex != null) 1.0f else 0.0f, tween(180), label = "a")

        // Both gesture detectors restart when dates, the chart width or the callback changes.
        val modifier = Modifier
            .fillMaxSize()
            .pointerInput(dates, scaledWidth, onSelect) {
                // nearestIndex returns null only for an empty list, so any tap on a non-empty
                // chart selects a point.
                detectTapGestures { offset ->
                    onSelect(nearestIndex(dates, theme, scaledWidth, startDate, dayWidth, padding, offset.x))
                }
            }
            .pointerInput(dates, scaledWidth, onSelect) {
                // Every drag movement reports a selection, so the marker follows the finger from
                // point to point.
                detectHorizontalDragGestures { change, _ ->
                    onSelect(nearestIndex(dates, theme, scaledWidth, startDate, dayWidth, padding, change.position.x))
                }
            }
            .semantics { }
        Canvas(modifier) {
            // The Long is read as a packed Color value through its unsigned bits.
            ScoreChartDrawer(
                values, dates, Dp(padding), scaledWidth, progress, Color(animationSeed.toULong()), minValue, maxValue,
                theme, startDate, dayWidth, alpha, pointX, pointY,
            ).invoke(this)
        }

        for (value in values) {
            val y = with(theme) { yPosition(chartHeightPx, minValue, maxValue, value).toDp() }
            // A fractional value gets one decimal and a whole one none, e.g. 12.5 shows one
            // decimal and 14.0 shows none. The 7 dp upward offset centres the label on its y.
            Text(
                text = GradeComponents.formatDecimal(if (value % 1.0 != 0.0) 1 else 0, value),
                modifier = Modifier.offset(y = y - 7.dp),
                color = Color.White.copy(alpha = 0.68f),
                style = AppTextStyles.label,
            )
        }
    }

    companion object {
        @JvmStatic
        fun nearestIndex(
            list: List<ChartPoint>,
            theme: Density,
            width: Float,
            startDate: LocalDate,
            daySpan: Float,
            padding: Float,
            target: Float,
        ): Int? {
            // An empty list gives null, which clears the selection through onSelect.
            if (list.isEmpty()) return null
            var best = 0
            var bestDistance = Math.abs(xPosition(theme, list, width, startDate, daySpan, padding, 0) - target)
            for (i in 1 until list.size) {
                val distance = Math.abs(xPosition(theme, list, width, startDate, daySpan, padding, i) - target)
                // Only a strictly smaller distance replaces the best, so on a tie the earlier
                // index wins, e.g. a target halfway between points 2 and 3 selects 2.
                if (java.lang.Float.compare(bestDistance, distance) > 0) {
                    best = i
                    bestDistance = distance
                }
            }
            return best
        }

        @JvmStatic
        fun yPosition(height: Float, minValue: Ref.DoubleRef, maxValue: Ref.DoubleRef, value: Double): Float {
            val min = minValue.element
            // Leaves an 8 px margin at top and bottom, and larger values sit higher. For example,
            // with height 400, min 10 and max 20, the value 15 gives 400 − 8 − 384 × 0.5 = 200,
            // the min gives 392 and the max gives 8.
            return height - 8.0f - (height - 16.0f) * ((value - min) / (maxValue.element - min)).toFloat()
        }

        @JvmStatic
        fun xPosition(
            theme: Density,
            list: List<ChartPoint>,
            width: Float,
            startDate: LocalDate,
            daySpan: Float,
            padding: Float,
            index: Int,
        ): Float {
            val offset = with(theme) { Dp(padding).toPx() }
            // A single point is centred at width / 2. Otherwise x grows with days since startDate.
            // For example, with width 300 and daySpan 30, a date 10 days after the start lands at
            // 100 px plus the padding, which is converted from dp here.
            return offset + (if (list.size == 1) width / 2 else width * (ChronoUnit.DAYS.between(startDate, list[index].date) / daySpan))
        }
    }
}

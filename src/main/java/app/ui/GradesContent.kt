/*
 * Renders grade content chosen by screen. Screen 0 lists each subject with its icon, name,
 * formatted total and a drawn bar. Screen 1 wraps that same list in a panel. Any other value turns
 * the grades into a 10-bucket histogram of normalized scores shown through CloudFileGroup. The
 * grades list is untyped and cast in each branch, so screens 0 and 1 expect GradeRecord items and
 * other screens expect Grade items. barHeight is shared with GradeBarDrawer to turn a 0–20 value
 * into a horizontal length in pixels.
 */
package app.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.campus.Grade
import app.subject.AppColors
import app.subject.AppTextStyles
import app.subject.SubjectCatalog

class GradesContent(
    private val grades: List<*>,
    private val palette: AppColors,
    private val screen: Int,
) {
    @Composable
    operator fun invoke() {
        val grades = grades
        val palette = palette
        when (screen) {
            0 -> {
                Text("Toi et la classe", style = AppTextStyles.title)
                Text(
                    "Barre : ta moyenne. Trait : de la plus basse à la plus haute de la classe. Point : moyenne de la classe.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = AppTextStyles.caption,
                )
                Spacer(Modifier.height(12.dp))
                // For an empty list the loop below draws nothing, so this hint is the only content
                // under the caption.
                if (grades.isEmpty()) {
                    Text("Pas encore de moyennes par matière.", color = MaterialTheme.colorScheme.onSurfaceVariant, style = AppTextStyles.hint)
                }
                (grades as List<GradeRecord>).forEach { grade ->
                    Column(Modifier.padding(vertical = 6.dp)) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(SubjectCatalog.iconName(grade.name))
                            Spacer(Modifier.width(6.dp))
                            Text(
                                SubjectCatalog.displayName(grade.name),
                                Modifier.weight(1f),
                                fontWeight = FontWeight.Medium,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = AppTextStyles.label,
                            )
                            Text(
                                GradeComponents.formatNumber(2, grade.total),
                                color = GradeComponents.scoreColor(grade.total),
                                fontWeight = FontWeight.Medium,
                                style = AppTextStyles.label,
                            )
                        }
                        val barColor = GradeComponents.subjectColor(grade.name)
                        val labelColor = MaterialTheme.colorScheme.onSurface
                        val gradeColor = palette.accent
                        // The drawer is rebuilt only when one of the colors or the grade record
                        // changes; otherwise the same instance is reused across recompositions.
                        val drawer = remember(gradeColor, barColor, grade, labelColor) {
                            GradeBarDrawer(gradeColor = gradeColor, averageColor = barColor, grade = grade, labelColor = labelColor)
                        }
                        Canvas(Modifier.fillMaxWidth().height(14.dp).padding(top = 4.dp), onDraw = drawer)
                    }
                }
            }
            1 -> {
                // Reuses screen 0's layout by building a second GradesContent with screen 0 and
                // invoking it inside the panel.
                GradeComponents.panel(Modifier.fillMaxWidth()) { GradesContent(grades, palette, 0)() }
            }
            else -> {
                // Grades without a normalized score are dropped. Buckets are two points wide: 13.5
                // gives 6.75, truncated to bucket 6, and 20 gives 10, capped to bucket 9.
                val averages = grades.mapNotNull { (it as Grade).normalizedScore() }
                // Bucket into 10 bars by averages (0-2, 2-4, ..., 18-20).
                val values = (0 until 10).map { bucket ->
                    averages.count { (it / 2).toInt().coerceAtMost(9) == bucket }
                }
                GradeComponents.panel(Modifier.fillMaxWidth()) { CloudFileGroup(averages, values, palette, 2)() }
            }
        }
    }

    companion object {
        /**
         * Scales a 0–20 value to a share of the draw area's width, clamped to 0–1. For example, 15
         * on a 400 px wide canvas gives 0.75 × 400 = 300 px.
         */
        fun barHeight(drawScope: DrawScope, value: Double): Float {
            val fraction = (value / 20).toFloat().coerceIn(0f, 1f)
            return drawScope.size.width * fraction
        }
    }
}

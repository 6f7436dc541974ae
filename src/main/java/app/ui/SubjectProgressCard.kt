/*
 * Draws a card with a row of subject chips and, below it, either a chart of the scored grades of
 * the selected subject or a placeholder text when there are none. The chips receive the same
 * selected-subject state that the grade filter reads. gradeToY turns a grade into a canvas y by
 * inverting the scale. On an area 160 px tall, a grade of 15 gives 160 − 160 × 0.75 = 40, a grade
 * of 20 gives 0 and a grade of 0 gives the bottom edge.
 */
package app.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import app.campus.Grade
import app.subject.AppColors
import app.subject.AppTextStyles
import app.ui.GradeComponents.subjectColor

/** Maps a grade out of 20 to a y coordinate of the drawing area (20 at the top). */
fun gradeToY(drawScope: DrawScope, value: Double): Float =
    drawScope.size.height - drawScope.size.height * (value / 20).toFloat()

/** Subject chips, then the chart of the numeric grades of the selected subject. */
@Composable
fun LazyItemScope.SubjectProgressCard(
    subjects: List<Any?>,
    selectedSubject: MutableState<String>,
    colors: AppColors,
    allGrades: List<Grade>,
) {
    CampusCard(Modifier.fillMaxWidth(), null, 0f, 0f) {
        Text("Évolution par matière", style = AppTextStyles.title)
        Spacer(Modifier.height(8.dp))
        LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            subjectChips(subjects, colors, selectedSubject)
        }
        Spacer(Modifier.height(12.dp))
        // Grades without a score are dropped, so a subject with only unscored grades shows the
        // placeholder.
        val grades = allGrades.filter { it.subject == selectedSubject.value && it.normalizedScore() != null }
        if (grades.isEmpty()) {
            Text(
                "Pas de note chiffrée dans cette matière.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = AppTextStyles.body,
            )
        } else {
            val subjectColor = subjectColor(selectedSubject.value)
            val accent = colors.accent
            // The chart gets the subject's own colour and the theme accent, and its drawing area
            // is full width and 160 dp high.
            Canvas(Modifier.fillMaxWidth().height(160.dp)) {
                drawGradeChart(grades, subjectColor, accent)
            }
            Text(
                "Points : chaque note. Courbe : ta moyenne dans la matière au fil des notes.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = AppTextStyles.caption,
            )
        }
    }
}

/*
 * Provides shared pieces for the grade screens: number text, subject chips, a grade chart, a grade
 * distribution card, coefficient chips and per-subject goal rows. Selection flows through state or
 * callbacks owned by the caller. Subject chips write the chosen name straight into the shared
 * selectedSubject state. Coefficient chips only report a tap through onChange. Goal rows read each
 * goal from the SessionRepository and change it through StepValueAction.
 */
package app.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.campus.Discipline
import app.campus.Grade
import app.navigation.SessionRepository
import app.subject.AppColors
import app.subject.AppTextStyles
import app.subject.SubjectCatalog

// Une note simulée : valeur sur son barème, avec son coefficient (mêmes champs que le préremplissage).
typealias SimulatedGrade = PlannerPreset

// Coefficient écrit sans décimale quand il est entier : 2 donne "2", 0.5 donne "0,5".
fun formatGrade(value: Float): String = if (value % 1f == 0f) value.toInt().toString() else formatNumber(1, value.toDouble())

// Le même format, sous le nom qu'emploie GaugeDrawer (libellé du coefficient).
object NumberFormatting {
    // Delegates to formatGrade, so 3f gives "3" and 2.5f goes through formatNumber with one
    // decimal.
    fun format(value: Float): String = formatGrade(value)
}

// Puces des matières ; la puce choisie est celle que lit le filtre des notes.
fun LazyListScope.subjectChips(subjects: List<Any?>, colors: AppColors, selectedSubject: MutableState<String>) {
    // Each entry becomes text through toString, and that same text is both written to
    // selectedSubject and compared with it. A chip shows as selected only when its text equals
    // selectedSubject.value exactly.
    items(subjects.map { it.toString() }) { subject ->
        FilterChip(
            selected = subject == selectedSubject.value,
            onClick = { selectedSubject.value = subject },
            label = { Text(SubjectCatalog.displayName(subject), style = AppTextStyles.label) },
            colors = FilterChipDefaults.filterChipColors(selectedContainerColor = colors.accentSoft, selectedLabelColor = colors.accent),
        )
    }
}

/**
 * Courbe des notes dans l'ordre des dates : un point par note (couleur [color]) et la moyenne
 * pondérée cumulée ([accent]), sur 20 du bas vers le haut.
 */
fun DrawScope.drawGradeChart(grades: List<Grade>, color: Color, accent: Color) {
    // Grades are sorted by date, or by entry date when date is null. A grade with neither key
    // sorts before all others.
    val sorted = grades.sortedBy { it.date ?: it.entered }
    // An empty list draws nothing at all, not even the reference lines.
    if (sorted.isEmpty()) return
    // A single grade would divide by zero, so it is centred at half the width instead. With 5
    // grades on a 400 px width, step is 100 and the points sit at 0, 100, 200, 300 and 400.
    val step = if (sorted.size == 1) 0f else size.width / (sorted.size - 1)
    fun x(i: Int) = if (sorted.size == 1) size.width / 2 else i * step
    val curve = Path()
    sorted.indices.forEach { i ->
        val average = averageOf(sorted.subList(0, i + 1)) ?: return@forEach
        val y = gradeToY(this, average)
        if (curve.isEmpty) curve.moveTo(x(i), y) else curve.lineTo(x(i), y)
    }
    // Repères à 10 et à 20.
    listOf(10.0, 20.0).forEach { drawLine(color.copy(alpha = 0.15f), Offset(0f, gradeToY(this, it)), Offset(size.width, gradeToY(this, it)), 1f) }
    // The curve is drawn after the reference lines and before the dots, so the dots stay on top.
    drawPath(curve, accent, style = Stroke(width = 2.dp.toPx()))
    // Only grades with a normalized score get a dot. The others still keep their x slot, which
    // leaves a gap.
    sorted.forEachIndexed { i, grade ->
        grade.normalizedScore()?.let { drawCircle(color, 4.dp.toPx(), Offset(x(i), gradeToY(this, it))) }
    }
}

/** Répartition des notes sur 20 en dix tranches de 2 points ([values] : effectif de chaque tranche). */
class CloudFileGroup(
    private val scores: List<Double>,
    private val values: List<Int>,
    private val palette: AppColors,
    private val kind: Int,
) {
    @Composable
    operator fun invoke() {
        Text("Répartition de tes notes", style = AppTextStyles.title)
        Text(
            "${scores.size} notes chiffrées, de 0 à 20 par tranches de 2 points.",
            color = palette.secondaryText,
            style = AppTextStyles.caption,
        )
        // The largest count has a floor of 1, so an all-zero or empty values list never divides by
        // zero; every bar then has height 0.
        val highest = (values.maxOrNull() ?: 0).coerceAtLeast(1)
        val accent = palette.accent
        val track = palette.track
        Canvas(Modifier.fillMaxWidth().height(120.dp).padding(top = 8.dp).semantics { contentDescription = "Répartition : " + values.joinToString(", ") }) {
            // Each bar gets an equal slot and fills 70% of it, with 15% left on each side. For a
            // 300 px width and 10 values, the slot is 30 and bar i starts at i * 30 + 4.5 with
            // width 21.
            val slot = size.width / values.size
            values.forEachIndexed { i, count ->
                val height = size.height * count / highest
                drawRoundRect(track, Offset(i * slot + slot * 0.15f, 0f), Size(slot * 0.7f, size.height), CornerRadius(6f, 6f))
                drawRoundRect(accent, Offset(i * slot + slot * 0.15f, size.height - height), Size(slot * 0.7f, height), CornerRadius(6f, 6f))
            }
        }
        // The labels "0" and "10" share the width before "20" at the right edge.
        Row(Modifier.fillMaxWidth()) {
            Text("0", Modifier.weight(1f), color = palette.secondaryText, style = AppTextStyles.caption)
            Text("10", Modifier.weight(1f), color = palette.secondaryText, style = AppTextStyles.caption)
            Text("20", color = palette.secondaryText, style = AppTextStyles.caption)
        }
    }
}

// Puces du coefficient des prochains contrôles.
@Composable
fun CoefficientChips(palette: AppColors, value: Float, onChange: (Float) -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // There is one box per entry of ClassStatsUi.coefficients. Selection uses exact float
        // equality, so a value missing from that list selects no box.
        for (coefficient in ClassStatsUi.coefficients) {
            val selected = coefficient == value
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(40.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(if (selected) palette.accent else palette.surfaceVariant)
                    .clickable { onChange(coefficient) }
                    .semantics { GaugeDrawer(1, coefficient)(this) },
                contentAlignment = Alignment.Center,
            ) {
                Text("coef. " + formatGrade(coefficient), color = if (selected) palette.onAccent else palette.text, style = AppTextStyles.label)
            }
        }
    }
}

/** Objectif de chaque matière (5 à 20, par demi-point) ; sans réglage, l'objectif général. */
@Composable
fun SubjectObjectives(subjects: List<Discipline>, appState: SessionRepository, colors: AppColors) {
    // Lu ici pour que la liste se redessine quand un objectif change.
    appState.subjectGoals.value
    // Reading subjectGoals just above makes this loop run again when any goal changes. Each row
    // then asks getSubjectGoal for its own value.
    subjects.forEachIndexed { index, subject ->
        val goal = appState.getSubjectGoal(subject.name)
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(SubjectCatalog.displayName(subject.name), Modifier.weight(1f), style = AppTextStyles.body, maxLines = 1)
            StepButton("−", "Baisser l'objectif en " + SubjectCatalog.displayName(subject.name), colors) {
                StepValueAction(appState, subject, goal, 0).invoke()
            }
            Text(formatGrade(goal), Modifier.padding(horizontal = 10.dp), color = colors.accent, style = AppTextStyles.value)
            StepButton("+", "Monter l'objectif en " + SubjectCatalog.displayName(subject.name), colors) {
                StepValueAction(appState, subject, goal, 1).invoke()
            }
        }
        // Dividers go only between rows, never after the last one.
        if (index < subjects.size - 1) HorizontalDivider(color = colors.divider)
    }
}

/**
 * A round 32 dp button. Its description is set as semantics, so a screen reader announces the full
 * sentence instead of "−" or "+".
 */
@Composable
private fun StepButton(text: String, description: String, colors: AppColors, onClick: () -> Unit) {
    Box(
        Modifier.size(32.dp).clip(CircleShape).background(colors.accentSoft).clickable(onClick = onClick).semantics { contentDescription = description },
        contentAlignment = Alignment.Center,
    ) { Text(text, color = colors.accent, style = AppTextStyles.title) }
}

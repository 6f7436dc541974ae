package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.campus.GradesData
import app.campus.Period
import app.campus.cleanNumber
import app.navigation.SessionRepository
import app.navigation.cache
import app.subject.AppColors
import app.subject.AppTextStyles
import app.subject.LocalAppColors
import app.subject.SubjectCatalog
import kotlin.math.abs

// Option dont le nom correspond à [query] (sans casse ni accents), sinon celle qui le contient.
fun findOption(query: String, options: List<String>): String? {
    val key = SubjectCatalog.normalizeKey(query)
    if (key.isBlank()) return null
    return options.firstOrNull { SubjectCatalog.normalizeKey(it) == key }
        ?: options.firstOrNull { SubjectCatalog.normalizeKey(it).contains(key) || SubjectCatalog.normalizeKey(SubjectCatalog.displayName(it)).contains(key) }
}

// Matières de la période qui ont un nom : celles de l'école, puis celles des notes.
fun periodSubjects(data: GradesData, period: Period): List<String> =
    (period.disciplines.map { it.name } + gradesOf(data, period).map { it.subject }).filter { it.isNotBlank() }.distinct()

/**
 * Ce qu'un 20/20 coefficient 1 rapporterait à la moyenne générale, matière par matière : la
 * moyenne de la matière monte, et la générale de ce gain divisé par le nombre de matières.
 * Triple(matière, moyenne, gain), le plus grand gain d'abord.
 */
fun pointsToGain(data: GradesData, period: Period): List<Triple<String, Double, Double>> {
    val grades = gradesOf(data, period)
    val subjects = periodSubjects(data, period).filter { s -> grades.any { it.subject == s && it.normalizedScore() != null } }
    return subjects.mapNotNull { subject ->
        val sums = weightedSums(grades.filter { it.subject == subject })
        val average = averageOf(grades.filter { it.subject == subject }) ?: return@mapNotNull null
        val after = simulatedAverage(sums, listOf(SimulatedGrade(subject, 20f, 20f, 1f))) ?: return@mapNotNull null
        Triple(subject, average, (after - average) / subjects.size)
    }.sortedByDescending { it.third }
}

/**
 * Simulateur (route planner/{p}) : « Et si… » ajoute des notes fictives et montre les nouvelles
 * moyennes, « Objectif » la note à viser, « Générale » où gagner le plus de points. [preset]
 * (paramètres s, v, o, c de la route) préremplit la matière, la note, le barème et le coefficient.
 */
@Composable
fun PlannerContent(periodCode: String, preset: PlannerPreset?) {
    val repository = cache.current
    val (data, period) = loadedPeriod(periodCode) ?: return
    val colors = LocalAppColors.current
    val grades = gradesOf(data, period)
    val subjects = periodSubjects(data, period)
    val mode = rememberSaveable { mutableIntStateOf(0) }
    // Matière de départ : celle du préremplissage, sinon celle de la dernière note, sinon la première.
    val selectedSubject = rememberSaveable(period.code) {
        mutableStateOf(
            preset?.let { findOption(it.subject, subjects) }
                ?: grades.maxByOrNull { it.entered ?: it.date ?: java.time.LocalDate.MIN }?.subject
                ?: subjects.firstOrNull().orEmpty(),
        )
    }
    val simulated = remember(period.code) { mutableStateListOf<SimulatedGrade>() }
    val goal = remember(selectedSubject.value) { mutableFloatStateOf(repository.getSubjectGoal(selectedSubject.value)) }
    val coefficient = remember { mutableFloatStateOf(1f) }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(ScreenHorizontalPadding),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item { OptionSelectorItem(0, mode)(this) }
        item { LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) { subjectChips(subjects, colors, selectedSubject) } }
        val subjectGrades = grades.filter { it.subject == selectedSubject.value }
        when (mode.intValue) {
            0 -> item { WhatIfCard(repository, data, period, selectedSubject.value, preset, simulated, colors) }
            1 -> {
                item { GradeCoefficientItem(coefficient, goal, weightedSums(subjectGrades), averageOf(subjectGrades), colors) }
                // Under the goal, Campus AI's advice for the subject's grades.
                averageOf(subjectGrades)?.let { average ->
                    item { ComposeBlock(weightedSums(subjectGrades), selectedSubject, goal, coefficient, average, subjectGrades)() }
                }
            }
            else -> {
                // Au-dessus du classement, la moyenne générale et l'objectif (GradeItemContent).
                generalAverage(repository.getComputedAverage(), data, period)?.let { average ->
                    item { GradeItemContent(repository.goal.floatValue.toDouble(), repository, colors, average, mode) }
                }
                item { PointsToGainCard(pointsToGain(data, period), selectedSubject, mode, colors) }
            }
        }
    }
}

// « Et si… » : une note sur son barème et son coefficient, ajoutée aux notes de la matière.
@Composable
private fun WhatIfCard(
    repository: SessionRepository,
    data: GradesData,
    period: Period,
    subject: String,
    preset: PlannerPreset?,
    simulated: MutableList<SimulatedGrade>,
    colors: AppColors,
) {
    val outOf = rememberSaveable { mutableStateOf(formatGrade(preset?.outOf ?: 20f)) }
    val coef = rememberSaveable { mutableStateOf(formatGrade(preset?.coef ?: 1f)) }
    val scale = outOf.value.cleanNumber()?.toFloat()?.takeIf { it > 0f } ?: 20f
    val value = rememberSaveable { mutableFloatStateOf(preset?.value ?: (scale / 2)) }
    val computed = repository.getComputedAverage()
    val subjectGrades = gradesOf(data, period).filter { it.subject == subject }
    val added = simulated.filter { it.subject == subject }
    val before = averageOf(subjectGrades)
    val after = simulatedAverage(weightedSums(subjectGrades), added)
    // La générale bouge de l'écart de la matière, partagé entre les matières.
    val averages = subjectAverages(computed, data, period).toMap()
    val general = generalAverage(computed, data, period)
    val generalAfter = if (after == null) general else {
        val current = averages[subject]
        val newAverages = averages + (subject to if (current != null && before != null) current + after - before else after)
        val shift = newAverages.values.average() - (if (averages.isEmpty()) newAverages.values.average() else averages.values.average())
        (general ?: newAverages.values.average()) + shift
    }
    CampusCard(Modifier.fillMaxWidth()) {
        Text("Et si… en " + SubjectCatalog.displayName(subject), style = AppTextStyles.title)
        Row(verticalAlignment = Alignment.Bottom) {
            Text(formatGrade(value.floatValue), color = colors.accent, style = AppTextStyles.display(40))
            Text(" /" + formatGrade(scale), Modifier.padding(bottom = 8.dp), style = AppTextStyles.title)
        }
        Slider(
            value = value.floatValue.coerceIn(0f, scale),
            onValueChange = { value.floatValue = Math.round(it * 2) / 2f },
            valueRange = 0f..scale,
            modifier = Modifier.semantics { contentDescription = "Note sur " + scale.toInt() },
        )
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedTextField(
                value = outOf.value,
                onValueChange = { outOf.value = it },
                label = { Text("Barème") },
                modifier = Modifier.weight(1f).semantics { TextLambda2(0)(this) },
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            )
            OutlinedTextField(
                value = coef.value,
                onValueChange = { coef.value = it },
                label = { Text("Coefficient") },
                modifier = Modifier.weight(1f).semantics { TextLambda2(1)(this) },
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            )
        }
        Spacer(Modifier.height(8.dp))
        val coefficient = coef.value.cleanNumber()?.toFloat()?.takeIf { it > 0f }
        Button(
            onClick = { simulated.add(SimulatedGrade(subject, value.floatValue.coerceIn(0f, scale), scale, coefficient ?: 1f)) },
            enabled = subject.isNotBlank() && coefficient != null,
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = colors.accent, contentColor = colors.onAccent),
        ) { Text("Ajouter la note", style = AppTextStyles.button) }
        // Notes simulées de la matière, chacune retirable.
        added.forEachIndexed { index, grade ->
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    formatGrade(grade.value) + "/" + formatGrade(grade.outOf) + ", coef. " + formatGrade(grade.coef),
                    Modifier.weight(1f),
                    style = AppTextStyles.body,
                )
                IconButton(onClick = { simulated.remove(grade) }) {
                    Icon(Icons.Rounded.Close, contentDescription = "Retirer la note " + (index + 1), tint = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }
        }
        Spacer(Modifier.height(8.dp))
        AverageChange("Moyenne en " + SubjectCatalog.displayName(subject), before, after, colors)
        AverageChange("Moyenne générale", general, generalAfter, colors)
    }
}

// « avant → après » avec l'écart en points.
@Composable
private fun AverageChange(label: String, before: Double?, after: Double?, colors: AppColors) {
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.weight(1f), color = colors.secondaryText, style = AppTextStyles.label)
        Text(
            (before?.let { formatNumber(2, it) } ?: "—") + " → " + (after?.let { formatNumber(2, it) } ?: "—"),
            fontWeight = FontWeight.SemiBold,
            style = AppTextStyles.body,
        )
        if (before != null && after != null && abs(after - before) >= 0.005) {
            val delta = after - before
            Text(
                (if (delta > 0) " +" else " −") + formatNumber(2, abs(delta)),
                color = if (delta > 0) GradeComponents.scoreColor(20.0) else GradeComponents.scoreColor(0.0),
                style = AppTextStyles.label,
            )
        }
    }
}

/**
 * « Où gagner le plus de points » : une ligne par matière avec sa moyenne et le gain d'un 20/20 ;
 * toucher une matière la choisit et revient à « Et si… ».
 */
@Composable
fun PointsToGainCard(gains: List<Triple<String, Double, Double>>, selectedSubject: MutableState<String>, mode: MutableIntState, colors: AppColors) {
    CampusCard(Modifier.fillMaxWidth()) {
        Text("Où gagner le plus de points", style = AppTextStyles.sectionTitle)
        Text(
            "Ce qu'un 20/20 (coef. 1) rapporterait à ta moyenne générale. Les matières avec peu de notes rapportent plus : c'est là que tes efforts comptent le plus.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = AppTextStyles.caption,
        )
        Spacer(Modifier.height(12.dp))
        val reference = gains.firstOrNull()?.third ?: 0.0
        for ((subject, average, gain) in gains) {
            Column(
                Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).clickable {
                    selectedSubject.value = subject
                    mode.intValue = 0
                }.padding(vertical = 6.dp),
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    GradeComponents.SubjectIcon(subject, 28.dp)
                    Spacer(Modifier.width(8.dp))
                    Column(Modifier.weight(1f)) {
                        Text(SubjectCatalog.displayName(subject), style = AppTextStyles.body, maxLines = 1)
                        Text("Moyenne " + GradeComponents.formatDecimal(2, average), color = MaterialTheme.colorScheme.onSurfaceVariant, style = AppTextStyles.caption)
                    }
                    Text("+" + GradeComponents.formatDecimal(2, gain) + " pt", color = colors.accent, fontWeight = FontWeight.SemiBold, style = AppTextStyles.body)
                }
                // Longueur de la barre : ce gain rapporté au plus grand.
                Box(
                    Modifier.padding(top = 6.dp).fillMaxWidth((gain / maxOf(reference, 0.0001)).toFloat().coerceIn(0f, 1f)).height(6.dp)
                        .clip(RoundedCornerShape(3.dp)).background(colors.accent.copy(alpha = 0.35f)),
                )
            }
        }
    }
}

/**
 * Préremplissage lu dans la route : il n'existe que si s et v sont là et que v est un nombre ;
 * o vaut 20 et c vaut 1 quand ils manquent (s=maths, v=12.5 donne PlannerPreset("maths", 12.5, 20, 1)).
 */
fun plannerPreset(arguments: android.os.Bundle?): PlannerPreset? {
    val subject = arguments?.getString("s") ?: return null
    val value = arguments.getString("v")?.toFloatOrNull() ?: return null
    return PlannerPreset(subject, value, arguments.getString("o")?.toFloatOrNull() ?: 20f, arguments.getString("c")?.toFloatOrNull() ?: 1f)
}

// Carte de la moyenne générale [average] sur 20, suivie de [content].
@Composable
fun AverageSection(colors: AppColors, average: Double, mode: MutableIntState, content: @Composable ColumnScope.() -> Unit) {
    CampusCard(Modifier.fillMaxWidth()) {
        Text("Moyenne générale", color = colors.secondaryText, style = AppTextStyles.label)
        Row(verticalAlignment = Alignment.Bottom) {
            Text(GradeComponents.formatNumber(2, average), color = GradeComponents.scoreColor(average), style = AppTextStyles.display(40))
            Text(" /20", modifier = Modifier.padding(bottom = 8.dp), color = colors.secondaryText, style = AppTextStyles.body)
        }
        content()
    }
}

// L'objectif de moyenne générale de l'élève, quand il en a un.
@Composable
fun SubjectSummaryItem(goal: Double?, session: SessionRepository) {
    if (goal == null) return
    Text("Objectif de moyenne : " + GradeComponents.formatDecimal(if (goal % 1 == 0.0) 0 else 1, goal) + " / 20", color = LocalAppColors.current.accent, style = AppTextStyles.label)
}

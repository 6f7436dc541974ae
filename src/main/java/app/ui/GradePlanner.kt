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
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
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
import androidx.compose.ui.unit.dp
import app.campus.GradesData
import app.campus.Period
import app.chat2.ChatViewModel
import app.navigation.ActionRunner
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
 * moyennes, « Objectif » la note à viser, « Générale » où gagner le plus de points ; la liste est
 * celle de [ListContent]. [preset] (paramètres s, v, o, c de la route) préremplit la matière et une
 * note simulée (note, barème, coefficient).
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
    val subject = selectedSubject.value
    // Notes simulées de la matière choisie : note, barème et coefficient.
    val simulated = remember(period.code, subject) {
        mutableStateListOf<ThreeDpValues>().apply {
            if (preset != null && findOption(preset.subject, subjects) == subject) add(ThreeDpValues(preset.value, preset.outOf, preset.coef))
        }
    }
    val goal = remember(subject) { mutableFloatStateOf(repository.getSubjectGoal(subject)) }
    val coefficient = remember(calculation = C5.p_2(9) as () -> MutableFloatState)
    val subjectGrades = grades.filter { it.subject == subject }
    // Par matière notée : points sur 20 fois coefficients, et somme des coefficients.
    val averages = LinkedHashMap<String, Pair<Double, Double>>()
    for (name in subjects) weightedSums(grades.filter { it.subject == name }).takeIf { it.second > 0 }?.let { averages[name] = it }
    val unused = remember { mutableStateOf<Any?>(null) }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(ScreenHorizontalPadding),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        ListContent(
            simulated, averageOf(subjectGrades), averages, mode, repository.chat, subjects, selectedSubject, colors,
            generalAverage(repository.getComputedAverage(), data, period) ?: 0.0, repository.goal.floatValue.toDouble(), 0.0, 0.0,
            unused, unused, goal as MutableState<Any?>, weightedSums(subjectGrades), coefficient as MutableState<Any?>, subjectGrades, repository,
        ).invoke(this)
    }
}

// Les trois onglets du simulateur (OptionSelectorItem 0).
@Composable
fun LazyItemScope.ModeHeader(mode: MutableIntState) = OptionSelectorItem(0, mode)(this)

// Puces des matières du simulateur ; la puce choisie est la matière simulée.
@Composable
fun CampusSection(viewModel: ChatViewModel, photos: List<Any?>, modifiers: MutableState<String>, palette: AppColors, append: Boolean) {
    LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) { subjectChips(photos, palette, modifiers) }
}

// « Et si… » : la moyenne de la matière et la générale, avant et après les notes simulées.
@Composable
fun SimulationHeader(
    limit: Double?,
    average: Double,
    items: List<ThreeDpValues>,
    goal: Double?,
    averages: Map<String, Pair<Double, Double>>,
    filter: MutableState<String>,
    minLevel: Double,
    maxLevel: Double,
    colors: AppColors,
    events: MutableIntState,
) {
    val subject = filter.value
    val after = simulatedAverage(averages[subject] ?: (0.0 to 0.0), items.map { SimulatedGrade(subject, it.first.floatValue, it.second.floatValue, it.third.floatValue) })
    // La générale bouge de l'écart de la matière, partagé entre les matières.
    val generalAfter = when {
        after == null -> average
        limit != null -> average + (after - limit) / averages.size
        else -> (average * averages.size + after) / (averages.size + 1)
    }
    CampusCard(Modifier.fillMaxWidth()) {
        Text("Et si… en " + SubjectCatalog.displayName(subject), style = AppTextStyles.title)
        Spacer(Modifier.height(8.dp))
        AverageChange("Moyenne en " + SubjectCatalog.displayName(subject), limit, after, colors)
        AverageChange("Moyenne générale", average, generalAfter, colors)
    }
}

// Une note simulée : sa note sur son barème (SliderChangeHandler2 2), son barème (SnapValueAction) et son coefficient.
@Composable
fun SimulationRow(entry: ThreeDpValues, index: Int, items: List<ThreeDpValues>, colors: AppColors, startState: MutableState<Any?>, endState: MutableState<Any?>) {
    val scale = entry.second.floatValue
    CampusCard(Modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.Bottom) {
            Text(formatGrade(entry.first.floatValue), color = colors.accent, style = AppTextStyles.display(40))
            Text(" /" + formatGrade(scale), Modifier.weight(1f).padding(bottom = 8.dp), style = AppTextStyles.title)
            IconButton(onClick = { (items as MutableList<ThreeDpValues>).remove(entry) }) {
                Icon(Icons.Rounded.Close, contentDescription = "Retirer la note " + (index + 1), tint = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
        Slider(
            value = entry.first.floatValue.coerceIn(0f, scale),
            onValueChange = { SliderChangeHandler2(entry, 2).invoke(it) },
            valueRange = 0f..scale,
            modifier = Modifier.semantics { GaugeDrawer(0, scale)(this) },
        )
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            for (outOf in listOf(10f, 20f, 100f)) {
                FilterChip(selected = scale == outOf, onClick = SnapValueAction(entry, outOf, 0)::invoke, label = { Text("Sur " + formatGrade(outOf)) })
            }
        }
        CoefficientChips(colors, entry.third.floatValue) { SliderChangeHandler2(entry, 0).invoke(it) }
    }
}

// « Ajouter la note » : une note simulée de plus, 10/20 coefficient 1.
@Composable
fun ScreenLambda(palette: AppColors, resources: List<ThreeDpValues>, goal: Double?) {
    Button(
        onClick = { (resources as MutableList<ThreeDpValues>).add(ThreeDpValues(10f, 20f, 1f)) },
        modifier = Modifier.fillMaxWidth(),
        colors = ButtonDefaults.buttonColors(containerColor = palette.accent, contentColor = palette.onAccent),
    ) { Text("Ajouter la note", style = AppTextStyles.button) }
}

// « Objectif » : la moyenne de la matière et l'objectif visé, réglable au demi-point.
@Composable
fun TargetHeader(limit: Double?, period: MutableState<Any?>, filter: MutableState<String>, colors: AppColors, average: Double, events: MutableIntState) {
    val goal = period as MutableFloatState
    CampusCard(Modifier.fillMaxWidth()) {
        Text("Objectif en " + SubjectCatalog.displayName(filter.value), style = AppTextStyles.title)
        Text("Moyenne actuelle : " + (limit?.let { formatNumber(2, it) } ?: "—"), color = colors.secondaryText, style = AppTextStyles.label)
        Text(formatGrade(goal.floatValue) + " /20", color = colors.accent, style = AppTextStyles.display(40))
        Slider(goal.floatValue, { goal.floatValue = Math.round(it * 2) / 2f }, Modifier.semantics { contentDescription = "Objectif" }, valueRange = 0f..20f)
    }
}

// Ce qu'il faut au prochain contrôle pour l'objectif (GradeCoefficientItem).
@Composable
fun LazyItemScope.TargetBreakdown(target: MutableState<Any?>, limit: Double?, colors: AppColors, bounds: Pair<Any?, Any?>, period: MutableState<Any?>) =
    GradeCoefficientItem(target as MutableFloatState, period as MutableFloatState, bounds as Pair<Double, Double>, limit, colors)

// « Générale » : la moyenne générale et l'objectif (GradeItemContent).
@Composable
fun LazyItemScope.GoalHeader(goal: Double?, session: SessionRepository, colors: AppColors, average: Double, mode: MutableIntState) =
    GradeItemContent(goal, session, colors, average, mode)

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
 * toucher une matière la choisit et revient à « Et si… » (ActionRunner 4).
 */
@Composable
fun GradeAverageLambda(list: List<Triple<String, Double, Double>>, state: MutableState<String>, section: MutableIntState, palette: AppColors) {
    CampusCard(Modifier.fillMaxWidth()) {
        Text("Où gagner le plus de points", style = AppTextStyles.sectionTitle)
        Text(
            "Ce qu'un 20/20 (coef. 1) rapporterait à ta moyenne générale. Les matières avec peu de notes rapportent plus : c'est là que tes efforts comptent le plus.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = AppTextStyles.caption,
        )
        Spacer(Modifier.height(12.dp))
        val reference = list.firstOrNull()?.third ?: 0.0
        for ((subject, average, gain) in list) {
            Column(
                Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).clickable(onClick = ActionRunner(subject, state, section as Any, 4)::invoke).padding(vertical = 6.dp),
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    GradeComponents.SubjectIcon(subject, 28.dp)
                    Spacer(Modifier.width(8.dp))
                    Column(Modifier.weight(1f)) {
                        Text(SubjectCatalog.displayName(subject), style = AppTextStyles.body, maxLines = 1)
                        Text("Moyenne " + GradeComponents.formatDecimal(2, average), color = MaterialTheme.colorScheme.onSurfaceVariant, style = AppTextStyles.caption)
                    }
                    Text("+" + GradeComponents.formatDecimal(2, gain) + " pt", color = palette.accent, fontWeight = FontWeight.SemiBold, style = AppTextStyles.body)
                }
                // Longueur de la barre : ce gain rapporté au plus grand.
                Box(
                    Modifier.padding(top = 6.dp).fillMaxWidth((gain / maxOf(reference, 0.0001)).toFloat().coerceIn(0f, 1f)).height(6.dp)
                        .clip(RoundedCornerShape(3.dp)).background(palette.accent.copy(alpha = 0.35f)),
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

/*
 * Builds the grades tab as one lazy list. GradesScreen reads the session repository and a cached
 * loader keyed "grades", keeps the chosen period code, list order and open subject in saveable
 * state, and hands them to subjectListContent, which returns the list body for loaded data. Before
 * any data exists it shows only the header, with the loader's spinner and error, and shows an
 * empty placeholder once loading stops. Each of the other composables takes data, a period and
 * callbacks and draws one part: period chips, a summary card with a cumulative-average chart, the
 * latest grades, a simulate button, an order picker and expandable subject cards. Navigation
 * leaves through callbacks that build route strings from period codes and grade ids.
 */
package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.IosShare
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.campus.Discipline
import app.campus.Grade
import app.campus.GradesData
import app.campus.Period
import app.campus.cleanNumber
import app.navigation.ActionRunner
import app.navigation.CachedValue
import app.navigation.SessionRepository
import app.navigation.cache
import app.navigation.rememberCached
import app.serial.DispatchLambda
import app.subject.AppTextStyles
import app.subject.LocalAppColors
import app.subject.SubjectCatalog
import java.time.temporal.ChronoUnit
import kotlin.jvm.internal.Ref

// Ordres de la liste des matières.
enum class ViewMode(val label: String) {
    /**
     * label is the text of a segment in ViewModeSelector; declaration order is segment order,
     * because the picker indexes ViewMode.entries.
     */
    Classe("Classe"),
    Classement("Classement"),
    DernieresNotes("Dernières notes"),
    Alphabetique("Alphabétique"),
}

/**
 * RecentGrades sorts with subjectOrder before taking five, so this comparator decides which grades
 * count as the latest; the unchecked cast assumes ItemComparator(1) compares Grade values.
 */
object SubjectListViewModel {
    // Dans une matière, la note saisie le plus récemment d'abord.
    @Suppress("UNCHECKED_CAST")
    val subjectOrder = ItemComparator(1) as Comparator<Grade>
}

/**
 * Onglet « Notes » : période, moyenne générale, dernières notes, simulation et matières.
 * [openRoute] ouvre une route du graphe, [openPlanner] le simulateur (« planner/… »),
 * [openStats] les statistiques d'une période.
 */
@Composable
fun GradesScreen(
    listState: LazyListState,
    openRoute: (String) -> Unit,
    openPlanner: (String) -> Unit,
    openStats: (String) -> Unit,
) {
    // Session repository from the composition, passed to the header and the list content.
    val repository = cache.current
    // Same key and fetcher as HomeScreen, so both tabs read one shared cache entry.
    val loader = rememberCached("grades", fetch = loadSchoolData)
    // Starts empty until a period chip writes a code; rememberSaveable keeps the choice across
    // configuration changes.
    val selectedPeriodCode = rememberSaveable { mutableStateOf("") }
    val viewMode = rememberSaveable { mutableStateOf(ViewMode.Classe) }
    // Name of the subject whose card is open, or null when all are closed; SubjectListScreen
    // compares it with discipline.name.
    val expandedSubject = rememberSaveable { mutableStateOf<String?>(null) }
    // Every piece of state and every callback is handed over once, and the result is a function
    // that fills the list for loaded data. The callbacks turn periods and grades into routes: with
    // period code T1 and grade id 42, a grade tap opens "grade/T1/42".
    val content = subjectListContent(
        selectedPeriodCode,
        loader,
        repository,
        onPeriodDetails = { openStats(it.code) },
        onGradeClick = { grade, period -> openRoute("grade/${period.code}/${grade.id}") },
        onPeriodAction = { openPlanner(it.code) },
        viewMode,
        expandedSubject,
    )
    // The loader holds an untyped value, and the nullable cast gives null while it holds nothing.
    val data = loader.data.value as GradesData?
    LazyColumn(
        state = listState,
        modifier = Modifier.fillMaxSize().statusBarsPadding(),
        contentPadding = PaddingValues(start = ScreenHorizontalPadding, end = ScreenHorizontalPadding, bottom = GradeComponents.listBottomPadding),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        if (data != null) {
            content(data)
        } else {
            // Without data the header still shows the spinner and any error message, with no
            // export button, because data and period are null.
            item { GradesHeader(null, loader, null, repository) }
            // The placeholder waits until loading ends, so a first load shows only the spinner.
            if (!loader.isLoading) item { NoPeriodPlaceholder() }
        }
    }
}

// Titre de l'onglet, état du chargement et export du relevé en PDF.
@Composable
fun GradesHeader(data: GradesData?, gradesLoader: CachedValue, period: Period?, repository: SessionRepository) {
    val colors = LocalAppColors.current
    Column {
        Row(Modifier.fillMaxWidth().padding(top = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("Notes", modifier = Modifier.weight(1f), style = AppTextStyles.headline)
            // The spinner also appears during a reload while data is already shown.
            if (gradesLoader.isLoading) CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
            // Export needs both data and a period, so the button is hidden until both exist.
            if (data != null && period != null) {
                IconButton(onClick = ActionRunner(repository, data, period, 5)::invoke) {
                    Icon(Icons.Rounded.IosShare, contentDescription = "Exporter le relevé", tint = colors.accent)
                }
            }
        }
        // The error line appears whenever the loader has a message, even above data that is still
        // shown.
        gradesLoader.errorMessage?.let { Text(it, color = colors.danger, style = AppTextStyles.caption) }
    }
}

@Composable
fun NoPeriodPlaceholder() {
    EmptyState(Layouts.grade(), "Rien pour l'instant", "ÉcoleDirecte n'a encore rien publié ici pour toi.")
}

// Libellé d'une période : « Toute l'année » pour la période annuelle.
fun periodLabel(period: Period): String = if (period.annual) "Toute l'année" else ClassStatsUi.cleanTitle(period.name)

// Choix du trimestre ou de l'année : une puce par période.
@Composable
fun PeriodSelector(periods: List<Period>, activePeriod: Period, selectedPeriodCode: MutableState<String>) {
    // The same list gives pillItemContent its items and gives LazyRow its count, so each index
    // passed to content matches a period.
    val items = ArrayList(periods)
    // A chip tap writes its period code into the saveable state owned by GradesScreen, which
    // recomposes the list with that period.
    val content = pillItemContent(items, activePeriod, LocalAppColors.current, LocalHapticFeedback.current) { selectedPeriodCode.value = it.code }
    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) { items(items.size, itemContent = content) }
}

// Moyenne générale de la période, avec la classe, l'objectif et l'évolution des notes.
@Composable
fun PeriodSummary(data: GradesData, period: Period, periodGrades: List<Grade>, onPeriodDetails: (Period) -> Unit) {
    val repository = cache.current
    val colors = LocalAppColors.current
    // True when averages are to be computed instead of taken from the school; it picks the label
    // and hides the class figures.
    val computed = repository.getComputedAverage()
    val average = generalAverage(computed, data, period)
    // The goal is stored as a Float state and widened for formatting and semantics.
    val goal = repository.goal.floatValue.toDouble()
    CampusCard(Modifier.fillMaxWidth(), onClick = { onPeriodDetails(period) }) {
        // Falls back to the computed label when the school's average does not parse through
        // cleanNumber, even when computed averages are off.
        Text(
            if (computed || period.getAverage().cleanNumber() == null) "Moyenne générale calculée par Campus" else "Moyenne générale",
            color = colors.secondaryText,
            style = AppTextStyles.label,
        )
        Row(Modifier.semantics(properties = GoalSemantics(average, goal)), verticalAlignment = Alignment.Bottom) {
            Text(
                average?.let { GradeComponents.formatNumber(2, it) } ?: "—",
                color = average?.let { GradeComponents.scoreColor(it) } ?: colors.text,
                style = AppTextStyles.display(40),
            )
            Text(" /20", modifier = Modifier.padding(bottom = 8.dp), color = colors.secondaryText, style = AppTextStyles.body)
            Spacer(Modifier.weight(1f))
            // A whole goal such as 14.0 shows no decimals, while 14.5 shows one, because goal % 1
            // is 0.0 only for whole values.
            Text("Objectif " + GradeComponents.formatDecimal(if (goal % 1 == 0.0) 0 else 1, goal), color = colors.accent, style = AppTextStyles.label)
        }
        // Chiffres de la classe, quand l'école les donne.
        if (!computed && period.classAverage.isNotBlank()) {
            Row(Modifier.fillMaxWidth().padding(top = 8.dp)) {
                ClassStatsUi.LabeledValue("Classe", period.classAverage, colors.text, Modifier.weight(1f))
                ClassStatsUi.LabeledValue("Min.", period.getMin(), colors.secondaryText, Modifier.weight(1f))
                ClassStatsUi.LabeledValue("Max.", period.max, colors.secondaryText, Modifier.weight(1f))
            }
        }
        // Only grades with a numeric normalized score and a day count, where the day is the grade
        // date or else the entered date, so the !! below cannot fail.
        val scored = periodGrades.filter { it.normalizedScore() != null && (it.date ?: it.entered) != null }
        if (scored.isNotEmpty()) {
            Spacer(Modifier.height(12.dp))
            val accent = colors.accent
            // Moyenne cumulée jour après jour ; toucher ou glisser le doigt choisit le jour montré.
            val points = scored.groupBy { (it.date ?: it.entered)!! }.toSortedMap().keys.map { day ->
                ChartPoint(day, averageOf(scored.filter { (it.date ?: it.entered)!! <= day }) ?: 0.0)
            }
            // Keyed on points, so the selection clears whenever the data behind the chart changes.
            val selected = remember(points) { mutableStateOf<Int?>(null) }
            BoxWithConstraints(Modifier.fillMaxWidth().height(180.dp).semantics { TextLambda2(2)(this) }) {
                // Number of days from the first to the last point, at least 1: points 10 days
                // apart give 10f, and a chart whose points fall on a single day gives 1f rather
                // than 0.
                val span = ChronoUnit.DAYS.between(points.first().date, points.last().date).coerceAtLeast(1).toFloat()
                // The chart lambda gets the density, the points, the current selection with a
                // setter for it, the first day and the span, and is invoked on the
                // BoxWithConstraints scope.
                ScheduleChartLambda(
                    LocalDensity.current, points, selected.value, { selected.value = it }, points.first().date, span,
                    listOf(10.0, 20.0), 24f, Ref.DoubleRef().apply { element = 0.0 }, Ref.DoubleRef().apply { element = 20.0 },
                    accent.value.toLong(),
                ).invoke(this)
            }
            // getOrNull ignores an index that no longer exists in the points list.
            selected.value?.let { points.getOrNull(it) }?.let { point ->
                Text(
                    "Moyenne au " + GradeComponents.formatDate(point.date) + " : " + GradeComponents.formatNumber(2, point.score),
                    color = colors.secondaryText,
                    style = AppTextStyles.label,
                )
            }
        }
        TextButton(onClick = { onPeriodDetails(period) }) { Text("Plus de statistiques", color = colors.accent, style = AppTextStyles.button) }
    }
}

// Les cinq dernières notes de la période.
@Composable
fun RecentGrades(periodGrades: List<Grade>, onGradeClick: (Grade, Period) -> Unit, period: Period) {
    // No grades in the period means no section at all, not even its header.
    if (periodGrades.isEmpty()) return
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        SectionHeader("Dernières notes")
        // Five cards at most, fewer when the period has fewer grades.
        periodGrades.sortedWith(SubjectListViewModel.subjectOrder).take(5).forEach { grade ->
            GradeComponents.gradeCard(grade, onClick = { onGradeClick(grade, period) })
        }
    }
}

@Composable
fun PeriodActions(onPeriodAction: (Period) -> Unit, period: Period) {
    val colors = LocalAppColors.current
    // The period goes to onPeriodAction, which GradesScreen turns into openPlanner with the period
    // code.
    Button(
        onClick = { onPeriodAction(period) },
        modifier = Modifier.fillMaxWidth(),
        colors = ButtonDefaults.buttonColors(containerColor = colors.accent, contentColor = colors.onAccent),
    ) { Text("Simuler une note", style = AppTextStyles.button) }
}

@Composable
fun ViewModeSelector(viewMode: MutableState<ViewMode>) {
    val modes = ViewMode.entries
    // The selected segment is the index of the current mode, and tapping segment i stores
    // modes[i], so labels and modes share one order.
    SegmentedPicker(modes.map { it.label }, modes.indexOf(viewMode.value)) { viewMode.value = modes[it] }
}

/**
 * Une carte par matière : moyenne (de l'école ou calculée), classe, min. et max. ; la matière
 * ouverte montre ses notes.
 */
@Composable
fun SubjectListScreen(
    subjects: List<Pair<Discipline, List<Grade>>>,
    expanded: MutableState<String?>,
    onGradeClick: (Grade, Period) -> Unit,
    period: Period,
    repository: SessionRepository,
) {
    val colors = LocalAppColors.current
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        for ((discipline, grades) in subjects) {
            // Only one card is open at a time, because expanded holds a single name; disciplines
            // sharing a name open together.
            val open = expanded.value == discipline.name
            val average = ClassStatsUi.resolveValue(repository, discipline, grades)
            // The card click is DispatchLambda built from the discipline and the expanded state,
            // which is read above to decide which card shows its grades.
            CampusCard(Modifier.fillMaxWidth(), onClick = DispatchLambda(9, discipline, expanded)::invoke) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    GradeComponents.SubjectIcon(discipline.name, 36.dp)
                    Spacer(Modifier.width(12.dp))
                    Column(Modifier.weight(1f)) {
                        Text(SubjectCatalog.displayName(discipline.name), style = AppTextStyles.label, fontWeight = FontWeight.SemiBold)
                        // Singular only for exactly one grade: 0 gives "0 notes", 3 gives "3
                        // notes".
                        Text(
                            if (grades.size == 1) "1 note" else "${grades.size} notes",
                            color = colors.secondaryText,
                            style = AppTextStyles.caption,
                        )
                    }
                    Text(
                        average?.let { GradeComponents.formatNumber(2, it) } ?: "—",
                        color = average?.let { GradeComponents.scoreColor(it) } ?: colors.secondaryText,
                        style = AppTextStyles.value,
                    )
                }
                // The class row appears only when the discipline has a class average.
                if (discipline.classAverage.isNotBlank()) {
                    Row(Modifier.fillMaxWidth().padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        ClassStatsUi.LabeledValue("Classe", discipline.classAverage, colors.text, Modifier.weight(1f))
                        ClassStatsUi.LabeledValue("Min.", discipline.minAverage, colors.secondaryText, Modifier.weight(1f))
                        ClassStatsUi.LabeledValue("Max.", discipline.maxAverage, colors.secondaryText, Modifier.weight(1f))
                    }
                }
                if (open) {
                    Column(Modifier.padding(top = 8.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        grades.forEach { grade ->
                            Row(
                                Modifier.fillMaxWidth().clickable { onGradeClick(grade, period) }.padding(vertical = 6.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Column(Modifier.weight(1f)) {
                                    // A grade with a blank title shows its kind instead.
                                    Text(grade.title.ifBlank { grade.kind }, style = AppTextStyles.body, maxLines = 1)
                                    Text(
                                        listOfNotNull(grade.date?.let { GradeComponents.formatDate(it) }, "coef. " + grade.coef).joinToString(" · "),
                                        color = colors.secondaryText,
                                        style = AppTextStyles.caption,
                                    )
                                }
                                val score = grade.normalizedScore()
                                // The raw value and scale are shown as given, and the colour
                                // follows the normalized score only when that score exists.
                                Text(
                                    grade.value + "/" + grade.outOf,
                                    color = score?.let { GradeComponents.scoreColor(it) } ?: colors.secondaryText,
                                    style = AppTextStyles.label,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

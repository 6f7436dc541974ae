package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.campus.CampusSettings
import app.campus.Grade
import app.campus.GradesData
import app.campus.Period
import app.campus.cleanNumber
import app.navigation.cache
import app.navigation.rememberCached
import app.subject.AppColors
import app.subject.AppTextStyles
import app.subject.SubjectCatalog
import app.subject.LocalAppColors

/** Un résumé de matière des statistiques : sa moyenne, celle de la classe, min. et max. */
typealias SubjectSummary = GradeRecord

/** The grades and the asked period (else the current one); until then a spinner, or the placeholder when none fits. */
@Composable
fun loadedPeriod(periodCode: String): Pair<GradesData, Period>? {
    val loader = rememberCached("grades", false, loadSchoolData)
    val data = loader.data.value as GradesData?
    val period = data?.let { periodById(it, periodCode) ?: periodById(it, currentPeriodId(it)) }
    if (data != null && period != null) return data to period
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        if (loader.isLoading || data == null) CircularProgressIndicator() else NoPeriodPlaceholder()
    }
    return null
}

/**
 * Statistiques d'une période (route stats/{p}) : toi et la classe par matière, répartition des
 * notes, évolution par matière (la liste de subjectListContent) et où gagner le plus de points.
 */
@Composable
fun StatisticsContent(periodCode: String) {
    val repository = cache.current
    val (data, period) = loadedPeriod(periodCode) ?: return
    val colors = LocalAppColors.current
    val computed = repository.getComputedAverage()
    val grades = gradesOf(data, period)
    // Toi et la classe : ta moyenne, moyenne de la classe, min. et max., la plus haute moyenne d'abord.
    val records = period.disciplines.mapNotNull { d ->
        val average = subjectAverage(computed, d, grades) ?: return@mapNotNull null
        GradeRecord(d.name, average, d.classAverage.cleanNumber(), d.minAverage.cleanNumber(), d.maxAverage.cleanNumber())
    }.sortedWith(ItemComparator(0) as Comparator<GradeRecord>)
    val selectedSubject = rememberSaveable(period.code) { mutableStateOf(records.firstOrNull()?.name.orEmpty()) }
    // Toucher une matière dans « Où gagner » la choisit pour l'évolution.
    val mode = rememberSaveable { mutableIntStateOf(0) }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(ScreenHorizontalPadding),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        subjectListContent(records, period, colors, grades, selectedSubject as MutableState<Any?>)
        item { GradeAverageLambda(pointsToGain(data, period), selectedSubject, mode, colors) }
    }
}

// La période des statistiques.
@Composable
fun SubjectsHeader(settings: CampusSettings) = Text(periodLabel(settings), color = LocalAppColors.current.secondaryText, style = AppTextStyles.body)

// Les matières notées comparées : la plus haute moyenne et la plus basse.
@Composable
fun SubjectsComparison(graded: List<SubjectSummary>) {
    val best = graded.maxBy { it.total }
    val weakest = graded.minBy { it.total }
    CampusCard(Modifier.fillMaxWidth()) {
        Text("Point fort : " + SubjectCatalog.displayName(best.name) + " (" + formatNumber(2, best.total) + ")", style = AppTextStyles.body)
        Text("À renforcer : " + SubjectCatalog.displayName(weakest.name) + " (" + formatNumber(2, weakest.total) + ")", style = AppTextStyles.body)
    }
}

// Toi et la classe, matière par matière (GradesContent 1).
@Composable
fun SubjectsOverview(subjects: List<SubjectSummary>, palette: AppColors) = GradesContent(subjects, palette, 1)()

// Répartition des notes de la période (GradesContent 2).
@Composable
fun PeriodsOverview(periods: List<Any?>, palette: AppColors) = GradesContent(periods, palette, 2)()

// Évolution des notes de la matière choisie (SubjectProgressCard).
@Composable
fun LazyItemScope.SubjectsDetail(subjects: List<SubjectSummary>, selection: MutableState<Any?>, palette: AppColors, periods: List<Any?>) =
    SubjectProgressCard(subjects.map { it.name }, selection as MutableState<String>, palette, periods as List<Grade>)

// Puce d'une matière ; la toucher la choisit.
@Composable
fun SubjectChip(subject: SubjectSummary, settings: CampusSettings, palette: AppColors, haptics: HapticFeedback, onSelect: (SubjectSummary) -> Unit) = FilterChip(
    selected = false,
    onClick = {
        haptics.performHapticFeedback(HapticFeedbackType.TextHandleMove)
        onSelect(subject)
    },
    label = { Text(SubjectCatalog.displayName(subject.name), style = AppTextStyles.label) },
)

/** Écran « Objectif » (route goal) : objectif général puis objectifs par matière. */
@Composable
fun GoalContent() {
    val repository = cache.current
    val colors = LocalAppColors.current
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(vertical = 8.dp)) {
        GradesObjectiveContent(1, repository, colors).Content()
        GradesObjectiveContent(2, repository, colors).Content()
    }
}

package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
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
import app.campus.GradesData
import app.campus.Period
import app.campus.cleanNumber
import app.navigation.cache
import app.navigation.rememberCached
import app.subject.AppTextStyles
import app.subject.LocalAppColors

/** The grades and the asked period (else the current one); until then a spinner, or the placeholder when none fits. */
@Composable
fun loadedPeriod(periodCode: String): Pair<GradesData, Period>? {
    val loader = rememberCached("grades", false) { it.getGrades() }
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
 * notes, évolution par matière et où gagner le plus de points.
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
    }.sortedByDescending { it.total }
    val subjects = periodSubjects(data, period).filter { s -> grades.any { it.subject == s } }
    val selectedSubject = rememberSaveable(period.code) { mutableStateOf(subjects.firstOrNull().orEmpty()) }
    // Toucher une matière dans « Où gagner » la choisit pour l'évolution.
    val mode = rememberSaveable { mutableIntStateOf(0) }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(ScreenHorizontalPadding),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item { Text(periodLabel(period), color = colors.secondaryText, style = AppTextStyles.body) }
        item { GradesContent(records, colors, 1)() }
        item { GradesContent(grades, colors, 2)() }
        if (subjects.isNotEmpty()) item { SubjectProgressCard(subjects, selectedSubject, colors, grades) }
        item { GradeAverageLambda(pointsToGain(data, period), selectedSubject, mode, colors) }
    }
}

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

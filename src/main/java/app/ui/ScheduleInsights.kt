package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.MutableIntState
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ErrorOutline
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composable
import app.agenda.formatHours
import app.data.WorkloadRepository
import app.subject.AppTextStyles
import app.navigation.CachedValue
import app.subject.AppColors
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * « Mon mois de cours » : la liste de [workloadContent] (le total des quatre semaines, le choix
 * d'une semaine, puis la répartition de ses heures par matière).
 */
fun LazyListScope.subjectHoursItems(
    cache: CachedValue,
    startOfMonth: LocalDate,
    colors: AppColors,
    selectedPeriod: MutableIntState,
    onSubject: (String) -> Unit,
) = workloadContent(cache, startOfMonth, colors, selectedPeriod, onSubject)

// Pendant le premier chargement : la place du titre, puis celle de la carte.
@Composable
fun LoadingTitle() = GradeComponents.sizeLarge(45, heightDp = 22)

@Composable
fun LoadingCard() = GradeComponents.sizeLarge(100, cornerRadius = 20, heightDp = 160)

@Composable
fun WorkloadError(repository: WorkloadRepository) = EmptyState(Icons.Rounded.ErrorOutline, "Emploi du temps indisponible", repository.errorMessage ?: "")

// Les heures de cours des quatre semaines.
@Composable
fun WorkloadSummary(palette: AppColors, days: List<Triple<String, Double, Int>>, total: Double) {
    Text(total.formatHours() + " de cours sur quatre semaines", color = palette.secondaryText, style = AppTextStyles.body)
}

// Une puce par semaine, « Cette semaine » puis « Sem. du … ».
@Composable
fun WeekSelector(weekOffset: MutableIntState, today: LocalDate, palette: AppColors) {
    Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        (0..3).forEach { week ->
            val monday = today.plusWeeks(week.toLong())
            FilterChip(
                selected = weekOffset.intValue == week,
                onClick = { weekOffset.intValue = week },
                label = { Text(if (week == 0) "Cette semaine" else "Sem. du " + monday.format(DateTimeFormatter.ofPattern("d MMM", Locale.FRANCE))) },
            )
        }
    }
}

// Répartition des heures de la semaine, la matière la plus chargée d'abord (ScheduleLambda 1).
@Composable
fun WeekChart(week: List<Triple<String, Double, Int>>, onDaySelected: (String) -> Unit, days: List<Triple<String, Double, Int>>) =
    ScheduleLambda(week.sortedByDescending { it.second }, onDaySelected, days, 1)(Unit)

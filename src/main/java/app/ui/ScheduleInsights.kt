package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.MutableIntState
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ErrorOutline
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.agenda.summarizeHoursByName
import app.campus.Course
import app.campus.SchoolService
import app.navigation.CachedValue
import app.subject.AppColors
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

// Les cours des quatre semaines qui commencent le lundi [start].
suspend fun fetchMonthEntries(service: SchoolService, start: LocalDate): List<Course> =
    service.getTimetable(start, start.plusDays(27))

/**
 * « Mon mois de cours » : le choix d'une des quatre semaines, puis la répartition des heures par
 * matière de cette semaine, avec le total de chaque matière sur les quatre semaines.
 */
fun LazyListScope.subjectHoursItems(
    cache: CachedValue,
    startOfMonth: LocalDate,
    colors: AppColors,
    selectedPeriod: MutableIntState,
    onSubject: (String) -> Unit,
) {
    item {
        Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            (0..3).forEach { week ->
                val monday = startOfMonth.plusWeeks(week.toLong())
                FilterChip(
                    selected = selectedPeriod.intValue == week,
                    onClick = { selectedPeriod.intValue = week },
                    label = { Text(if (week == 0) "Cette semaine" else "Sem. du " + monday.format(DateTimeFormatter.ofPattern("d MMM", Locale.FRANCE))) },
                )
            }
        }
    }
    when {
        cache.data.value == null && cache.errorMessage == null -> item {
            Box(Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator(color = colors.accent) }
        }
        cache.data.value == null -> item { EmptyState(Icons.Rounded.ErrorOutline, "Emploi du temps indisponible", cache.errorMessage ?: "") }
        else -> {
            val totals = cache.summarizeHoursByName(startOfMonth.plusWeeks(selectedPeriod.intValue.toLong()), 7)
                .sortedByDescending { it.second }
            val monthlyTotals = cache.summarizeHoursByName(startOfMonth, 28)
            item { ScheduleLambda(totals, onSubject, monthlyTotals, 1)(this) }
        }
    }
}

// Le détail d'une séance d'un cours (carte de la matière), puis ses prochaines séances.
fun LazyListScope.entryDetailItems(
    color: Color,
    entry: Course?,
    now: LocalDateTime,
    start: LocalDateTime?,
    entries: List<Course>?,
    subject: String,
    cache: CachedValue,
    colors: AppColors,
) {
    item { SessionCard(color, entry, now, start, entries, subject)() }
    item { UpcomingSessionsCard(1, entries, cache, color, subject, start ?: now, start ?: now, colors) }
}

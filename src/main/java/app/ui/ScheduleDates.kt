package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.campus.Course
import app.subject.AppTextStyles
import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

// Le lundi de la semaine de [date] (le lundi lui-même pour un lundi, le lundi d'avant pour un dimanche).
fun startOfWeek(date: LocalDate): LocalDate = date.minusDays((date.dayOfWeek.value - DayOfWeek.MONDAY.value).toLong())

// Titre d'un jour de l'agenda : « Lundi 6 janv. ».
fun formatDayTitle(date: LocalDate): String =
    date.format(DateTimeFormatter.ofPattern("EEEE d MMM", Locale.FRANCE)).replaceFirstChar { it.titlecase(Locale.FRANCE) }

/**
 * Avancement du cours en train de se dérouler : une barre et les minutes restantes. Rien hors de
 * l'horaire du cours.
 */
@Composable
fun CourseProgress(course: Course, color: Color, now: LocalDateTime) {
    if (now.isBefore(course.start) || !now.isBefore(course.end)) return
    val total = Duration.between(course.start, course.end).toMinutes().coerceAtLeast(1)
    val elapsed = Duration.between(course.start, now).toMinutes()
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        LinearProgressIndicator(
            progress = { MinutesRatioAction(course, now, total).invoke() as Float },
            modifier = Modifier.weight(1f).height(5.dp).clip(CircleShape),
            color = color,
            trackColor = color.copy(alpha = 0.2f),
        )
        Text("Encore ${total - elapsed} min", color = color, style = AppTextStyles.caption)
    }
}

/*
 * Draws a card for one subject on a gradient from the given colour to a fixed dark blue. The
 * header holds the subject badge, the display name and a line with the session's date and times,
 * or a fallback line when start is null. When a session is given, chips for room, teacher and
 * status appear, and a progress bar appears unless the session is cancelled. The footer shows the
 * total hours of courses whose subject equals title and that fall in the same week as the shown
 * date. All of this is worked out from the constructor values on each composition; only the chip
 * row's scroll position is remembered.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.agenda.horizontalScrollModifier as chipScrollModifier
import app.agenda.entryHours
import app.agenda.formatHours
import app.agenda.rememberScrollPosition as rememberChipScroll
import app.ui.GradeComponents.SubjectBadge as SubjectIcon
import app.ui.GradeComponents.formatTime
import app.ui.formatDayTitle as formatFullDate
import app.ui.CourseProgress as SessionProgress
import app.ui.startOfWeek as weekStart
import app.campus.Course
import app.subject.AppTextStyles
import app.subject.SubjectCatalog
import java.time.LocalDate
import java.time.LocalDateTime

// Subject header card with session details and the hours of the week.
class SessionCard(
    val color: Color,
    val session: Course?,
    val now: LocalDateTime?,
    val start: LocalDateTime?,
    val sessions: List<Course>?,
    val title: String,
) {
    @Composable
    operator fun invoke() {
        // A null list counts as empty, so the weekly total is 0 and the footer is hidden.
        val sessions = sessions.orEmpty()
        return Column(
            Modifier.fillMaxWidth()
                .clip(RoundedCornerShape(28.dp))
                .background(Brush.linearGradient(colors = listOf(color, Color(0xFF14284B))))
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(
                    Modifier.clip(RoundedCornerShape(18.dp))
                        .background(Color.White.copy(alpha = 0.9f))
                        .padding(4.dp),
                ) {
                    SubjectIcon(title, 52)
                }
                Spacer(Modifier.width(14.dp))
                Column {
                    Text(
                        SubjectCatalog.displayName(title),
                        color = Color.White,
                        maxLines = 2,
                        style = AppTextStyles.title,
                    )
                    // The subtitle depends only on start: when it is set, the line is the
                    // formatted date, a middle dot, the start time, an en dash and the end time;
                    // when it is null, the fixed four-week text is shown even if a session exists.
                    Text(when {
                        start != null -> {
                            val startTime = formatTime(start)
                            // The end time is read from session, not from start. With start set
                            // but session null, the line ends with the dash and no end time.
                            val endTime = session?.let { formatTime(it.end) }
                            "${formatFullDate(start.toLocalDate())} \u00b7 $startTime \u2013 ${endTime.orEmpty()}"
                        }

                        else -> "Tes s\u00e9ances des 4 prochaines semaines"
                    }, color = Color.White.copy(alpha = 0.85f), style = AppTextStyles.subtitle)
                }
            }
            if (session != null) {
                // The chips sit in a horizontally scrolling row, so a long room or teacher name
                // scrolls instead of being cut off.
                Row(
                    chipScrollModifier(rememberChipScroll()),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // listOfNotNull leaves out absent entries, and at most one status chip can
                    // appear because Annulé takes precedence over Modifié. For example, room
                    // "B12", a blank teacher and a session both cancelled and modified give the
                    // chips "Salle B12" and "Annulé".
                    for (line in listOfNotNull(
                        session.room.takeIf { it.isNotBlank() }?.let { "Salle $it" },
                        session.teacher.takeIf { it.isNotBlank() },
                        if (session.isCancelled) "Annul\u00e9" else null,
                        if (session.isModified && !session.isCancelled) "Modifi\u00e9" else null)) {
                        Text(
                            line,
                            Modifier.clip(CircleShape)
                                .background(Color.White.copy(alpha = 0.18f))
                                .padding(horizontal = 10.dp, vertical = 6.dp),
                            color = Color.White,
                            fontWeight = FontWeight.Medium,
                            style = AppTextStyles.caption,
                        )
                    }
                }
                if (!session.isCancelled) {
                    // now is force-unwrapped, so it must be non-null whenever a non-cancelled
                    // session is given; otherwise this throws a NullPointerException.
                    SessionProgress(session, Color.White, now!!)
                }
            }
            // Hours of this subject in the week of the shown date.
            val date = start?.toLocalDate() ?: LocalDate.now()
            // Two dates count as the same week when weekStart returns the same date for both. For
            // example, if the shown date is a Wednesday and the subject has 1.5 h on that Monday
            // and 2 h on that Friday, the total is 3.5; a course the following Monday is not
            // counted.
            val week = sessions
                .filter { it.subject == title && weekStart(it.start.toLocalDate()) == weekStart(date) }
                .sumOf { it.entryHours() }
            // A total of zero (no matching course) hides both the divider and the row.
            if (week > 0.0) {
                HorizontalDivider(color = Color.White.copy(alpha = 0.3f))
                Row {
                    // weight(1f) lets the label take the remaining width, which pushes the hour
                    // value to the right edge.
                    Text(
                        "Cette semaine",
                        Modifier.weight(1f),
                        color = Color.White.copy(alpha = 0.85f),
                        style = AppTextStyles.subtitle,
                    )
                    Text(
                        week.formatHours(),
                        color = Color.White,
                        fontWeight = FontWeight.SemiBold,
                        style = AppTextStyles.subtitle,
                    )
                }
            }
        }
    }
}

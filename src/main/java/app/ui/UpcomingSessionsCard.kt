/*
 * Draws the other sessions of one course that have not yet ended, with a loading state, an error
 * state and an empty message. With kind 0 the function draws the bare content; any other kind
 * wraps that same content in a CampusCard by calling itself once with kind 0. The branch shown
 * depends on sessions and state.errorMessage: null sessions with no error means loading, null
 * sessions with an error shows that message, and a list is filtered and laid out row by row.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.campus.Course
import app.navigation.CachedValue
import app.subject.AppColors
import app.subject.AppTextStyles
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Event
import app.ui.GradeComponents.formatTime
import app.ui.GradeComponents.frenchLocale as FrenchLocale
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/** Carte « Prochaines séances » d'un cours : les autres séances de ce cours encore à venir. */
@Composable
fun UpcomingSessionsCard(kind: Int, sessions: List<Course>?, state: CachedValue, accentColor: Color, courseCode: String, currentSessionStart: LocalDateTime, sessionStart: LocalDateTime?, appColors: AppColors) {
    if (kind == 0) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Rounded.Event, null, tint = accentColor)
            Spacer(Modifier.width(8.dp))
            Text("Prochaines séances", style = AppTextStyles.heading)
        }
        verticalSpacer(10f)
        when {
            // Loading case: sessions is null and there is no error, so sizeLarge is drawn three
            // times, each followed by an 8-unit spacer.
            sessions == null && state.errorMessage == null -> repeat(3) {
                GradeComponents.sizeLarge(100, cornerRadius = 12, heightDp = 44)
                verticalSpacer(8f)
            }
            // Error case: sessions is null and the previous branch has ruled out a null
            // errorMessage, so its text is shown.
            sessions == null -> Text(
                state.errorMessage ?: "",
                color = MaterialTheme.colorScheme.onSurfaceVariant, style = AppTextStyles.body
            )
            else -> {
                // Les autres séances du même cours qui ne sont pas encore terminées,
                // hors la séance affichée.
                val upcoming = sessions
                    .filter {
                        // Keeps sessions with the same subject code whose end is after
                        // currentSessionStart, and drops the one whose start equals sessionStart.
                        // For example, with currentSessionStart at 10:00, a same-course session
                        // ending at 09:30 that day is dropped and one ending at 11:00 is kept.
                        // When sessionStart is null, this last test removes nothing.
                        it.subject == courseCode
                                && it.end.isAfter(currentSessionStart)
                                && it.start != sessionStart
                    }
                // The empty message stands alone: forEachIndexed below then does nothing, so no
                // row or divider follows it.
                if (upcoming.isEmpty()) {
                    Text(
                        "Aucune autre séance prévue dans les 4 prochaines semaines.",
                        color = MaterialTheme.colorScheme.onSurfaceVariant, style = AppTextStyles.body
                    )
                }
                upcoming.forEachIndexed { index, session ->
                    Row(
                        modifier = Modifier.padding(vertical = 6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A 46 dp date tile shows the uppercased abbreviated weekday in the accent
                        // colour above the day of the month, on a 14% alpha tint of the accent.
                        Column(
                            Modifier
                                .size(46.dp)
                                .clip(RoundedCornerShape(12.dp))
                                .background(accentColor.copy(alpha = 0.14f)),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                session.start.format(DateTimeFormatter.ofPattern("EEE", FrenchLocale)).uppercase(),
                                color = accentColor,
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Medium
                            )
                            Text("${session.start.dayOfMonth}", style = AppTextStyles.heading)
                        }
                        Spacer(Modifier.width(12.dp))
                        Column(Modifier.weight(1f)) {
                            // A cancelled session keeps its row, but its time range is struck
                            // through and the Annulé tag appears at the end of the row.
                            Text(
                                formatTime(session.start) + " – " + formatTime(session.end),
                                fontWeight = FontWeight.Normal,
                                textDecoration = if (session.isCancelled)
                                    TextDecoration.LineThrough else null,
                                style = AppTextStyles.body
                            )
                            val date = session.start.toLocalDate()
                            // Today and tomorrow are checked against the device's current date on
                            // each composition. Other dates show only the month name, since the
                            // day number is already in the tile: a session on the 14th of a later
                            // month shows the month here and 14 in the tile.
                            val dateLabel = if (date == LocalDate.now()) "Aujourd'hui"
                            else if (date == LocalDate.now().plusDays(1L)) "Demain"
                            else date.format(DateTimeFormatter.ofPattern("MMMM", FrenchLocale))
                            // A blank room gives null, which listOfNotNull drops, so the caption
                            // is then just the date label with no trailing separator.
                            val roomLabel = session.room.takeIf { !it.isBlank() }?.let { "Salle $it" }
                            Text(
                                listOfNotNull(dateLabel, roomLabel).joinToString(" · "),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = AppTextStyles.caption
                            )
                        }
                        if (session.isCancelled)
                            Text(
                                "Annulé",
                                color = Color(0xFFFF3B30),
                                fontWeight = FontWeight.Medium,
                                style = AppTextStyles.caption
                            )
                    }
                    // Dividers go only between rows, so n sessions get n - 1 dividers; for
                    // example, 3 rows get dividers after indexes 0 and 1.
                    if (index < upcoming.size - 1) HorizontalDivider(color = appColors.divider)
                }
            }
        }
    } else {
        // Any kind other than 0 recurses exactly once with kind 0, so the bare and carded forms
        // share the same content.
        CampusCard(Modifier.fillMaxWidth()) {
            UpcomingSessionsCard(0, sessions, state, accentColor, courseCode, currentSessionStart, sessionStart, appColors)
        }
    }
}

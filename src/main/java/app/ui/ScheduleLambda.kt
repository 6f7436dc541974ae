/*
 * Renders the hours-per-course breakdown. With kind 0 it emits a header with the summed hours,
 * then one clickable row per totals entry showing a badge, the name, a session and monthly
 * subtitle, the hours and a proportional bar. Any other kind wraps that layout in a CampusCard, or
 * shows an empty state when totals is empty. Each Triple holds a course name, its hours and its
 * session count, and monthlyTotals is matched to totals by that name.
 */
package app.ui

import app.agenda.formatHours
import app.ui.GradeComponents.SubjectBadge as SubjectIcon
import app.ui.GradeComponents.subjectColor
import app.subject.SubjectCatalog
import app.subject.AppTextStyles
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.outlined.EventBusy
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * kind 0: content of the campus card listing the hours per course.
 * Any other kind: the list item showing either that card or an empty state.
 */
internal class ScheduleLambda(
    private val totals: List<Triple<String, Double, Int>>,
    private val onCourseClick: (String) -> Unit,
    private val monthlyTotals: List<Triple<String, Double, Int>>,
    private val kind: Int,
) {
    /**
     * The scope argument is never read, so kind alone picks the branch. Kind 0 needs a non-empty
     * totals because of the first() call below.
     */
    @Composable
    operator fun invoke(scope: Any) {
        when (kind) {
            0 -> {
                Row {
                    Text("Répartition", Modifier.weight(1f), style = AppTextStyles.title)
                    // The header total is the sum of every entry's hours. For example, 4.0 + 2.5
                    // gives 6.5, which is then passed to formatHours.
                    val totalLabel = totals.sumOf { it.second }.formatHours()
                    Text(
                        totalLabel,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = AppTextStyles.body,
                    )
                }
                // Bar widths are relative to the first entry's hours.
                val topHours = totals.first().second
                // Rows follow the order of totals as given, so the entry used for topHours is
                // whichever comes first, not necessarily the largest.
                for ((name, hours, sessions) in totals) {
                    // The whole column is one tap target and passes the raw course name, not its
                    // display name, to onCourseClick. The clip comes before clickable so the
                    // ripple stays inside the rounded corners.
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(12.dp))
                            .clickable { onCourseClick(name) }
                            .padding(vertical = 8.dp),
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The badge and the bar color below are both keyed by the raw course
                            // name. Only the visible title goes through
                            // SubjectCatalog.displayName.
                            SubjectIcon(name, 30)
                            Spacer(Modifier.width(10.dp))
                            Column(Modifier.weight(1f)) {
                                Text(
                                    SubjectCatalog.displayName(name),
                                    fontWeight = FontWeight.SemiBold,
                                    maxLines = 1,
                                    style = AppTextStyles.body,
                                )
                                // Only counts above one get the plural suffix, so 0 or 1 gives
                                // "séance" and 3 gives "3 séances".
                                val sessionLabel = if (sessions > 1) "s" else ""
                                // The first monthly entry with the same name wins. A course with
                                // no monthly entry shows 0.0 hours.
                                val monthTotal = monthlyTotals.firstOrNull { it.first == name }?.second ?: 0.0
                                val subtitle = "$sessions séance$sessionLabel · ${monthTotal.formatHours()} sur le mois"
                                Text(
                                    subtitle,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = AppTextStyles.caption,
                                )
                            }
                            Text(hours.formatHours(), style = AppTextStyles.title)
                            Icon(
                                Icons.AutoMirrored.Filled.KeyboardArrowRight,
                                contentDescription = null,
                                tint = MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                        }
                        // The width fraction is hours / topHours. With a first entry of 4.0 h and
                        // this one at 3.0 h, it becomes fillMaxWidth(0.75f), and the first row
                        // itself gets 1.0.
                        Box(
                            Modifier
                                .padding(top = 6.dp)
                                .fillMaxWidth((hours / topHours).toFloat())
                                .height(6.dp)
                                .clip(CircleShape)
                                .background(subjectColor(name).copy(alpha = 0.85f)),
                        )
                    }
                }
            }

            else -> {
                // Checking for an empty list here means the kind-0 call below only ever runs with
                // at least one entry.
                if (totals.isEmpty()) {
                    EmptyState(
                        Icons.Outlined.EventBusy,
                        "Pas de cours",
                        "Aucun cours cette semaine-là (vacances ?)",
                    )
                } else {
                    CampusCard(Modifier.fillMaxWidth()) {
                        // This builds a new instance with the same data and kind 0, so the card
                        // body is the breakdown layout. The card's content receiver fills the
                        // unused scope argument.
                        ScheduleLambda(totals, onCourseClick, monthlyTotals, 0)(this)
                    }
                }
            }
        }
    }
}

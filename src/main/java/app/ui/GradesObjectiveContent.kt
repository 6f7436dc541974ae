/*
 * Renders one of four settings blocks chosen by an integer variant: a goal editor, that editor
 * inside a titled section, per-subject objectives for the current grading period, or a profile
 * card. All of them read from the shared SessionRepository. The goal editor writes back through
 * setGoal, so the big number, slider and preset chips stay in step through appState.goal. The
 * subject variant loads grades only when the NOTES module is present and shows nothing when no
 * named subject is found.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.subject.AppColors
import app.navigation.SessionRepository
import app.subject.AppTextStyles
import app.campus.Discipline
import app.util.initials
import app.campus.GradesData
import app.navigation.rememberCached
import app.ui.GradeComponents.formatDecimal

/**
 * Holds no state of its own: variant, repository and colors are fixed at construction, and each
 * recomposition of Content reads the current goal and grades from appState.
 */
internal class GradesObjectiveContent(
    private val variant: Int,
    private val appState: SessionRepository,
    private val colors: AppColors,
) {

    @Composable
    fun Content() {
        // Variants 0, 1 and 2 have their own layouts; any other value, including a negative one,
        // falls through to the profile card.
        when (variant) {
            0 -> {
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    Row(verticalAlignment = Alignment.Bottom) {
                        val goal = appState.goal.floatValue.toDouble()
                        // One decimal only when the goal isn't a whole number
                        val decimals = if (appState.goal.floatValue % 1f == 0f) 0 else 1
                        // For a goal of 14.5, 14.5 % 1 is 0.5, so formatDecimal gets one decimal;
                        // a goal of 14 gives zero decimals.
                        Text(
                            text = formatDecimal(decimals, goal),
                            color = colors.primary,
                            style = AppTextStyles.display(44),
                        )
                        Text(
                            text = " sur 20",
                            modifier = Modifier.padding(bottom = 10.dp),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            fontWeight = FontWeight.Medium,
                            style = AppTextStyles.caption,
                        )
                    }
                    // The slider and the chips below both call setGoal, so dragging anywhere from
                    // 8 to 20 updates the number above on the next read of appState.goal.
                    GoalSlider(
                        value = appState.goal.floatValue,
                        onValueChange = { appState.setGoal(it) },
                        valueRange = 8f..20f,
                        label = "Objectif de moyenne",
                    )
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        for (preset in listOf(12f, 14f, 16f, 18f)) {
                            // Highlighting uses exact float equality, so a chip is selected only
                            // when the goal is exactly that preset; a slider value such as 14.3
                            // leaves all four chips unselected.
                            val selected = appState.goal.floatValue == preset
                            Box(
                                modifier = Modifier
                                    .weight(1f)
                                    .height(44.dp)
                                    .clip(RoundedCornerShape(12.dp))
                                    .background(if (selected) colors.primary else colors.surfaceVariant)
                                    .clickable { appState.setGoal(preset) },
                                contentAlignment = Alignment.Center,
                            ) {
                                Text(
                                    text = preset.toInt().toString(),
                                    color = if (selected) colors.onPrimary else MaterialTheme.colorScheme.onSurface,
                                    style = AppTextStyles.label,
                                )
                            }
                        }
                    }
                }
            }
            1 -> {
                Section(
                    title = "Objectif de moyenne",
                    subtitle = "On suit ta progression sur l'accueil et dans tes notes.",
                ) {
                    // A new instance with variant 0 supplies the editor, so both layouts share one
                    // implementation and the same appState.
                    GradesObjectiveContent(0, appState, colors).Content()
                }
            }
            2 -> {
                // Without the NOTES module nothing is fetched and grades stays null, which empties
                // the subject list and hides the section.
                val hasModule = appState.hasModule("NOTES")
                // The cached value under the key "grades" is cast to GradesData?, so a null value
                // gives no grades and no period.
                val grades = if (hasModule) rememberCached("grades", false) { client -> client.getGrades() }.data.value as GradesData? else null
                val period = if (grades != null) periodById(grades, currentPeriodId(grades)) else null
                val rawSubjects: List<Discipline> = period?.disciplines ?: emptyList()
                // Subjects whose names are blank or whitespace-only are dropped before the
                // emptiness check, so a period with only unnamed disciplines shows nothing.
                val subjects = rawSubjects.filter { !it.name.isBlank() }
                if (subjects.isNotEmpty()) {
                    Section(
                        title = "Par matière",
                        subtitle = "Par défaut, ton objectif général. Dans une note, Campus te dit la note à viser au prochain contrôle.",
                    ) {
                        SubjectObjectives(subjects, appState, colors)
                    }
                }
            }
            else -> {
                Row(
                    modifier = Modifier.fillMaxWidth().cardStyle().padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(
                        modifier = Modifier.size(56.dp).clip(CircleShape).background(colors.primary),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Initials are built from the first and last name joined by one space; the
                        // same names appear in full beside the avatar.
                        val authStore = appState.authStore
                        Text(
                            text = initials(authStore.firstName + " " + authStore.lastName),
                            color = Color.White,
                            style = AppTextStyles.title,
                        )
                    }
                    Spacer(Modifier.width(14.dp))
                    Column {
                        val authStore = appState.authStore
                        Text(
                            text = "${authStore.firstName} ${authStore.lastName}",
                            style = AppTextStyles.label,
                        )
                        // The email is read from preferences under "email", and orEmpty turns a
                        // null result into an empty line.
                        Text(
                            text = authStore.prefs.getString("email", "").orEmpty(),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = AppTextStyles.caption,
                        )
                    }
                }
            }
        }
    }
}

/*
 * Lays out a feedback and account screen as one scrolling list: a three-way type picker, a message
 * box, a send item, a seven-day chart of session minutes from viewModel.sessions, and a logout
 * row. The chosen type, the message and the logout-dialog flag are remembered local state. They
 * survive recomposition but reset to "bug", empty and hidden when the screen leaves composition.
 * Logging out takes two steps: the row only raises the flag, and the dialog drawn after the list
 * receives onLogout.
 */
package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import java.time.LocalDate

@Composable
fun FeedbackScreen(
    activeSubject: Subject?,
    subjects: List<Subject>,
    onGoToFocus: () -> Unit,
    isSeekerPinned: Boolean,
    onToggleSeeker: () -> Unit,
    defaultAddSeconds: Int,
    onDefaultAddSecondsChanged: (Int) -> Unit,
    onBack: () -> Unit,
    onCreateSubject: (String, String, String) -> Unit,
    onUpdateSubject: (Long, String, String, String) -> Unit,
    onDeleteSubject: (Long) -> Unit,
    appTheme: AppTheme,
    onThemeChange: (AppTheme) -> Unit,
    onClearSessions: () -> Unit,
    themeName: String,
    onLogout: () -> Unit,
    masterPinHash: String,
    backupMessage: String? = null,
    onExportBackup: (String?) -> Unit,
    onImportBackup: () -> Unit,
    viewModel: TimerViewModel
) {
    // callbacks holds the colour set from appColors(). Only its primary and error colours are used
    // here, for the check mark, the cursor and the logout row.
    val callbacks = appColors()
    var bugDesc by remember { mutableStateOf("") }
    // bugType stores the key of the chosen row, not its label. It starts at "bug", so the first
    // row is checked before any tap.
    var bugType by remember { mutableStateOf("bug") }
    var showLogoutConfirm by remember { mutableStateOf(false) }

    Column(modifier = Modifier.fillMaxSize()) {
        // weight(1f) gives the list the Column's remaining height, so it scrolls inside that
        // space.
        LazyColumn(modifier = Modifier.weight(1f).fillMaxWidth()) {
            item {
                Section("Type") {
                    // Each pair maps a stored key to its shown label, and a tap writes only the
                    // key into bugType.
                    listOf("bug" to "Bug", "idee" to "Idée", "autre" to "Autre").forEachIndexed { index, (key, label) ->
                        if (index > 0) {
                            // A divider goes before every row but the first, so three rows get two
                            // dividers.
                            SectionDivider()
                        }
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(role = Role.RadioButton) { bugType = key }
                                .padding(14.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(label, modifier = Modifier.weight(1f, true), style = BodyTextStyle)
                            // Only the row whose key equals bugType shows the check mark, so the
                            // rows act as radio buttons.
                            if (bugType == key) {
                                Icon(CheckIcon(), "Sélectionné", tint = callbacks.primary)
                            }
                        }
                    }
                }
            }

            item {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 200.dp)
                        .roundedSurface(18.dp)
                        .padding(16.dp)
                ) {
                    // The hint sits in the same Box beneath the field and vanishes once anything
                    // is typed. Clearing the text brings it back.
                    if (bugDesc.isEmpty()) {
                        Text("Ton message", color = MaterialTheme.colorScheme.onSurfaceVariant, style = BodyTextStyle)
                    }
                    BasicTextField(
                        value = bugDesc,
                        onValueChange = { bugDesc = it },
                        modifier = Modifier.fillMaxWidth(),
                        textStyle = BodyTextStyle.copy(color = MaterialTheme.colorScheme.onSurface),
                        cursorBrush = SolidColor(callbacks.primary)
                    )
                }
            }

            // FeedbackSend gets the current type key and message on every recomposition, along
            // with onBack.
            item { FeedbackSend(bugType, bugDesc, onBack) }

            item {
                // daysAgo runs 0 to 6 and the code subtracts 6 minus it, so the list is oldest
                // first: index 0 is six days ago and index 6 is today.
                val sevenDays = (0..6).map { daysAgo -> LocalDate.now().minusDays(6L - daysAgo) }
                // Each day sums durationMinutes of sessions whose date string equals the day's
                // yyyy-MM-dd text. An empty day gives 0, so chartData always has seven entries
                // aligned with sevenDays.
                val chartData = sevenDays.map { date -> viewModel.sessions.filter { it.date == date.toString() }.sumOf { it.durationMinutes } }
                InfoCardSection(modifier = Modifier.fillMaxWidth()) {
                    WeeklyStatsCompose(chartData = chartData, days = sevenDays, sessions = viewModel.sessions, colors = callbacks)
                }
            }

            // Zone de déconnexion pleine largeur
            item {
                Group {
                    // The tap only sets showLogoutConfirm; nothing logs out until the dialog below
                    // handles it.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(role = Role.Button) { showLogoutConfirm = true }
                            .padding(horizontal = 14.dp)
                            .padding(vertical = 14.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(IconBadge(), null, modifier = Modifier.size(18.dp), tint = callbacks.error)
                        Spacer(modifier = Modifier.width(8.dp))
                        Text("Se déconnecter", color = callbacks.error, style = BodyTextStyle)
                    }
                }
            }
        }
    }
    // The dialog is drawn outside the Column, so it is not part of the scrolling list. Its first
    // argument clears the flag to dismiss it, and onLogout is passed as the second.
    if (showLogoutConfirm) SettingsComponents.LogoutConfirm({ showLogoutConfirm = false }, onLogout)
}

/*
 * Draws the daily homework-reminder settings: a section with a toggle and, while the reminder is
 * on, a time picker and a row that saves the picked time. One class serves both levels. A nonzero
 * kind draws the section header and, as its content, a kind-0 copy built from the same fields. The
 * reminder's int value is the on/off flag: a negative value means off, so the picker and save row
 * appear only when it is 0 or more. Toggling and saving are delegated to ReminderSectionActions,
 * which gets the repository, context, launcher, picker state and reminder.
 */
package app.ui

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.navigation.SessionRepository
import app.subject.AppColors
import app.subject.AppTextStyles

// Kind 0 draws the reminder settings inside a section; any other kind wraps them in that section.
@OptIn(ExperimentalMaterial3Api::class)
class ReminderSectionLambda(
    val repository: SessionRepository,
    val context: Context,
    val store: ActivityResultLauncher<String>,
    val time: TimePickerState,
    val reminder: MutableIntState,
    val viewModel: AppColors,
    val kind: Int,
) {
    @Composable
    operator fun invoke(scope: Any) {
        // Returning after the header means the outer instance draws nothing outside the section.
        if (kind != 0) {
            SettingsComponents.sectionHeader(
                "Rappel des devoirs",
                "Une notification te rappelle tes devoirs du lendemain. Elle reste sur cet appareil.",
            ) { ReminderSectionLambda(repository, context, store, time, reminder, viewModel, 0)(this) }
            return
        }
        // The toggle shows as on for any value of 0 or more.
        val enabled = reminder.intValue >= 0
        // The toggle action is built once per set of keys and reused across recompositions.
        val onToggle = remember(repository, context, store, time) {
            ReminderSectionActions.toggle(repository, context, store, time, reminder)
        }
        SettingsComponents.toggleRow("Rappel chaque jour", enabled, onToggle)
        if (reminder.intValue >= 0) {
            SettingsComponents.settingsDivider(0)
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(14.dp),
                contentAlignment = Alignment.CenterStart,
            ) {
                // The picker writes straight into time, so the label below shows the hour and
                // minute currently picked, not the saved ones.
                TimePicker(state = time)
            }
            // Saving happens only when the row is tapped, not each time the picker changes.
            val onSave = remember(repository, context, store, time) {
                { ReminderSectionActions.pick(repository, context, store, time, reminder) }
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onSave)
                    .padding(14.dp),
            ) {
                // %02d pads the minute, so 7:05 reads "7 h 05".
                Text(
                    text = String.format("Enregistrer l'heure (%d h %02d)", time.hour, time.minute),
                    color = viewModel.text,
                    style = AppTextStyles.body,
                )
            }
        }
    }
}

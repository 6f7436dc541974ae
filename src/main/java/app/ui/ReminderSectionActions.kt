package app.ui

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.MutableIntState
import app.navigation.SessionRepository

// Actions of the daily reminder section: the on/off switch and the "save the time" row.
@OptIn(ExperimentalMaterial3Api::class)
object ReminderSectionActions {
    // Turning the reminder on keeps the picker's time; turning it off stores -1.
    fun toggle(
        repository: SessionRepository,
        context: Context,
        store: ActivityResultLauncher<String>,
        time: TimePickerState,
        reminder: MutableIntState,
    ): (Boolean) -> Unit = { enabled -> onReminderTimeConfirmed(enabled, time, repository, context, store, reminder) }

    fun pick(
        repository: SessionRepository,
        context: Context,
        store: ActivityResultLauncher<String>,
        time: TimePickerState,
        reminder: MutableIntState,
    ) = SettingsComponents.saveReminderTime(repository, context, store, reminder, minutesOf(time))

    // Minutes since midnight, so 7:30 gives 450.
    private fun minutesOf(time: TimePickerState) = time.hour * 60 + time.minute
}

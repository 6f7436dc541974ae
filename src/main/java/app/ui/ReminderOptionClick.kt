package app.ui

import android.Manifest
import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import app.campus.Homework
import app.campus.ui.CampusScreens
import app.navigation.SessionRepository
import app.notify.CampusNotifier

/**
 * Choix d'un rappel dans le menu d'un devoir ([sameDay] : le jour même à 8 h, sinon la veille à 18 h).
 * Sans permission de notifier, le choix attend la réponse de [launcher] dans [pendingChoice].
 */
class ReminderOptionClick(
    val context: Context,
    val sameDay: Boolean,
    val launcher: ActivityResultLauncher<String>,
    val menuExpanded: MutableState<Boolean>,
    val homework: Homework,
    val session: SessionRepository,
    val refreshCount: MutableState<Int>,
    val pendingChoice: MutableState<Boolean?>,
) : () -> Unit {
    override fun invoke() {
        menuExpanded.value = false
        if (CampusNotifier.canPostNotifications(context)) {
            CampusScreens.scheduleReminder(context, homework, session, refreshCount, sameDay)
        } else {
            pendingChoice.value = sameDay
            launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }
}

/*
 * Handles the moment a study or break countdown reaches zero. When the finished phase was a study
 * session, it logs the session, drops entries older than a year, saves the list and reloads it
 * into sessionsState. It then posts a notification, resets both timer values and switches between
 * study and break.
 */
package app.assistant

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import app.navigation.SessionRepository
import app.notify.CampusNotifier
import app.school.api.SchoolDataParser
import app.campus.JsonHelpers
import kotlinx.serialization.builtins.ListSerializer
import java.time.LocalDate

@Composable
internal fun TimerFinishCoroutine(isRunning: Boolean, remainingMillis: Long,
    store: SessionRepository, studyMinutes: Int, context: Context, breakMinutes: Int,
    isSessionActive: MutableState<Boolean>, subjectState: MutableState<String>,
    sessionsState: MutableState<List<Session>>, elapsedState: MutableLongState,
    timerState: MutableLongState) {
    // Because remainingMillis is a key, the effect restarts on every tick. It only acts on the
    // tick where the running timer has reached or passed zero.
    LaunchedEffect(isRunning, remainingMillis) {
        if (isRunning && remainingMillis <= 0) {
            if (isSessionActive.value) {
                val value = subjectState.value
                // On ne garde que les séances de moins d'un an.
                val yearAgo = LocalDate.now().minusYears(1).toString()
                val updated = (SchoolDataParser.loadStudies(store) +
                    Session(value, studyMinutes, LocalDate.now().toString())
                ).filter { it.date >= yearAgo }
                store.prefs.putJson("study",
                    JsonHelpers.json.encodeToString(ListSerializer(Session.serializer()), updated))
                // sessionsState is filled by loading again from the store rather than from
                // `updated`, so it shows what was actually persisted.
                sessionsState.value = SchoolDataParser.loadStudies(store)
            }
            val title = if (isSessionActive.value) "Séance terminée" else "Fin de la pause"
            val body =
                if (isSessionActive.value) "Bravo ! Prends $breakMinutes minutes de pause." else "C'est reparti pour une séance de révision."
            CampusNotifier.showNotification(context, 60000, title, body, "reminders")
            elapsedState.longValue = 0L
            timerState.longValue = -1L
            // Flipping the flag last makes the next countdown the other phase.
            isSessionActive.value = !isSessionActive.value
        }
    }
}

/*
 * scheduleReminder queues a delayed ReminderWorker and records the homework id in shared
 * preferences. The library code and Compose compiler output that R8 merged into this class stand
 * in CampusScreensLibrary.kt and CampusScreensCompiled.kt.
 */
package app.campus.ui

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.zalviro.campus.work.ReminderWorker

import app.campus.Homework
import app.navigation.SessionRepository

import java.time.Duration
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit

abstract class CampusScreens {

    companion object {

        /**
         * customDate true schedules the reminder for the due day itself; false schedules it for
         * the day before. For example, homework due on a Thursday with customDate false triggers
         * on Wednesday at 18:00.
         */
        @JvmStatic
        fun scheduleReminder(
            context: Context, homework: Homework, session: SessionRepository,
            displayName: MutableState<Int>, customDate: Boolean
        ) {
            val subject = homework.subject
            var dueDate = homework.date
            // Same-day reminder at 8 h, otherwise the evening before at 18 h
            val triggerHour: Int
            if (customDate) {
                triggerHour = 8
            } else {
                dueDate = dueDate.minusDays(1L)
                triggerHour = 18
            }
            val scheduledDate = dueDate.atTime(triggerHour, 0)
            // The delay is measured from the device's local clock to a local date-time. For
            // example, at 17:30 a target of 18:00 gives 1 800 000 ms.
            val delayMillis = Duration.between(LocalDateTime.now(), scheduledDate).toMillis()
            // A zero delay also counts as past. Nothing is queued or stored then, but the counter
            // below is still incremented.
            if (delayMillis <= 0L) {
                session.showMessage("Cette heure est déjà passée.")
            } else {
                // The ReminderWorker request starts with the computed delay in milliseconds. Input
                // data and a tag are attached before it is built.
                val builder = OneTimeWorkRequest.Builder(ReminderWorker::class.java).setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
                // The worker receives three keys: "subject", "morning" (the customDate flag) and
                // "id".
                val pairs = arrayOfNulls<Pair<*, *>>(3)
                pairs[0] = Pair("subject", subject)
                pairs[1] = Pair("morning", customDate)
                val id = homework.id
                pairs[2] = Pair("id", id)
                val data = Data.Builder()
                for (index in 0 until 3) {
                    val pair = pairs[index]!!
                    val key = pair.first as String
                    // Each value is written under its String key through data.put. Putting the same
                    // key twice would replace the earlier value.
                    data.put(key, pair.second)
                }
                val inputData = data.build()
                builder.setInputData(inputData)
                builder.addTag("reminder")
                val request = builder.build()
                val workManager = WorkManager.getInstance(context)
                // The unique name contains the homework id, so scheduling again for the same
                // homework reuses "reminder-" plus that id. REPLACE cancels the earlier request.
                val uniqueName = "reminder-" + id
                val requests = listOf(request)
                workManager.enqueueUniqueWork(uniqueName, ExistingWorkPolicy.REPLACE, requests)
                val prefs = context.getSharedPreferences("campus.prefs", 0)
                val emptySet = emptySet<String>()
                val stored = prefs.getStringSet("reminders", emptySet)
                // plus builds a new set from the stored set and the id text. That new set, not the
                // one returned by getStringSet, is written back.
                val updated = (if (stored != null) stored else emptySet) + id.toString()
                // apply() commits the change in memory at once and writes it to disk later.
                prefs.edit().putStringSet("reminders", updated).apply()
                session.showMessage(if (customDate) "Rappel le jour même à 8 h" else "Rappel la veille à 18 h")
            }
            // The counter rises on both the success path and the past-time path. Whatever reads
            // this value recomposes either way.
            displayName.value = (displayName.value as Number).toInt() + 1
        }
    }
}

/*
 * Posts one homework reminder built from the work's input data, then removes that homework id from
 * the "reminders" string set in campus.prefs.
 */
package com.zalviro.campus.work

import android.content.Context
import androidx.core.content.edit
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.notify.CampusNotifier

/**
 * Rappel d'un devoir.
 * morning = true , devoir à rendre aujourd'hui.
 * morning = false , devoir à rendre demain.
 */
class ReminderWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(
    context,
    params
) {
    override suspend fun doWork(): Result {
        val subject = inputData.getString("subject").orEmpty()
        // The subject is lowercased and then capitalised, so "HISTOIRE" shows as "Histoire".
        val lower = subject.lowercase()
            .replaceFirstChar { it.uppercase() }
        val morning = inputData.getBoolean("morning", false)
        val hwId = inputData.getInt("id", 0)

        // For non-negative ids the notification id falls in 50000..99999, so id 123456 gives
        // 73456, and a missing id gives 50000.
        CampusNotifier.showNotification(applicationContext, hwId % 50_000 + 50_000, "Rappel : $lower",
            if (morning) "Ce devoir est à rendre aujourd'hui." else "Ce devoir est à rendre demain.",
            "reminders",
            "homework"
        )

        // Retirer l'id des rappels
        val prefs = applicationContext.getSharedPreferences("campus.prefs", Context.MODE_PRIVATE)
        // Removing an id that is absent leaves the set unchanged.
        val set = prefs.getStringSet("reminders", emptySet()).orEmpty() - hwId.toString()
        prefs.edit { putStringSet("reminders", set) }

        return Result.success()
    }
}

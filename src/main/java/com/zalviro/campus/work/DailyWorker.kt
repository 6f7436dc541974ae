/*
 * Loads the homework list and posts one notification listing unfinished homework due tomorrow.
 */
package com.zalviro.campus.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.campus.EcoleDirecteApi
import app.campus.SchoolService
import app.campus.SessionStore
import app.notify.CampusNotifier
import app.ui.LoadInboxJob
import java.time.LocalDate

/** Notification "devoirs à rendre demain". */
class DailyWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(
    context,
    params
) {
    override suspend fun doWork(): Result {
        val ctx = applicationContext
        val session = SessionStore(ctx)
        // A logged-out user ends in success, so no retry is requested.
        if (!session.isLoggedIn) return Result.success()

        // "Tomorrow" is taken from the device's default time zone.
        val tomorrow = LocalDate.now().plusDays(1)
        // En cas d'échec du chargement des devoirs, on réessaie plus tard
        val homework = LoadInboxJob(SchoolService(EcoleDirecteApi(ctx, session))).getOrNull() ?: return Result.retry()
        val due = homework.filter { it.date == tomorrow && !it.done }
        if (due.isNotEmpty()) {
            // One item gives the title "1 devoir pour demain" and three give "3 devoirs pour
            // demain". The body joins the subjects with ", ".
            CampusNotifier.showNotification(
                ctx,
                40000, "${due.size} devoir${if (due.size > 1) "s" else ""} pour demain",
                due.joinToString(", ") { it.subject },
                "reminders",
                "homework"
            )
        }
        return Result.success()
    }
}

package com.zalviro.campus.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.notify.CampusNotifier

/**
 * Worker qui lance la vérification des changements.
 */
class ChangeWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(
    context,
    params
) {
    /**
     * Errors from checkChanges are swallowed, so WorkManager never retries this run or marks it
     * failed.
     */
    override suspend fun doWork(): Result {
        // Les erreurs sont ignorées : le worker réussit toujours
        runCatching { CampusNotifier.checkChanges(applicationContext) }
        return Result.success()
    }
}

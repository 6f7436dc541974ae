/*
 * Runs the ModelDownloader block for the given model on the IO dispatcher and suspends until it
 * finishes.
 */
package app.assistant

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun initModelCoroutine(context: Context, settings: AiModel) {
    withContext(Dispatchers.IO, ModelDownloader(null, context, settings))
}

/*
 * Coroutine body that asks the given AiConnector to refresh if stale, passing true as its only
 * argument.
 */
package app.ui

import app.campus.AiConnector
import kotlinx.coroutines.CoroutineScope

class EnableScopesJob(private val settings: AiConnector) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        settings.refreshIfStale(true)
    }
}

package app.ui

import app.campus.AiConnector
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend entry point that runs one refreshNow() on the connector.
 */
class RefreshSuspendLambda(val repository: AiConnector) {
    suspend operator fun invoke(scope: CoroutineScope) {
        repository.refreshIfStale(true)
    }
}

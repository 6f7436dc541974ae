/*
 * Suspend block that forces a refresh of repository, ignoring the scope it receives and its
 * completion value.
 */
package app.ui

import app.campus.AiConnector
import kotlinx.coroutines.CoroutineScope

class RefreshSuspendLambda(val repository: AiConnector, val completion: Any? = null) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        repository.refreshIfStale(true)
    }
}

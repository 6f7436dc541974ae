/*
 * Coroutine body that calls refreshIfStale on the held AiConnector with force set to true.
 */
package app.ui

import app.campus.AiConnector
import kotlinx.coroutines.CoroutineScope

class SyncCoroutine(
    val repository: AiConnector,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        repository.refreshIfStale(force = true)
    }
}

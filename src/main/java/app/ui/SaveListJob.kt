/*
 * Coroutine body that saves a homework item's done flag through the session repository's data
 * source. If the save throws, it puts the given list back into the cached value and its cache
 * entry, then shows a toast.
 */
package app.ui

import app.navigation.CachedValue
import app.campus.Homework
import app.navigation.SessionRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

class SaveListJob(
    private val state: SessionRepository,
    private val settings: Homework,
    private val enabled: Boolean,
    private val listState: CachedValue,
    private val items: List<Homework?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            state.dataSource.setHomeworkDone(settings.id, enabled)
        } catch (error: CancellationException) {
            // Cancellation is rethrown so a cancelled job is not handled as a failed save.
            throw error
        } catch (error: Exception) {
            // The observable data and the cache entry under the same key both receive items, so
            // they agree after the rollback.
            listState.data.value = items
            listState.app.subjectGoalsCache.put(listState.key, items)
            state.showToast(error.message ?: "Impossible d'enregistrer.")
        }
    }
}

/*
 * Loads one cloud item's contents as a suspend block over a CoroutineScope and stores them in
 * cloudItems under the item's id, so composables reading that snapshot map see the result. It
 * returns at once when needsLoad is false and resets onError before each attempt.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.campus.CloudItem
import app.navigation.SessionRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

class CourseLoadCoroutine2(
    val needsLoad: Boolean,
    val cloudItems: SnapshotStateMap<String, Any?>,
    val resolvedItem: CloudItem?,
    val sessionRepository: SessionRepository,
    val onError: MutableState<String?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (!needsLoad) {
            return
        }
        onError.value = null
        try {
            val items = cloudItems
            val id = resolvedItem!!.id
            val dataSource = sessionRepository.dataSource
            val contents = dataSource.getCloudItem(id, "E/" + dataSource.userId)
            items[id] = contents
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other failure, including a null resolvedItem, becomes the error text, with a
            // fixed message when the exception carries none.
            onError.value = e.message ?: "Le dossier n'a pas pu être chargé."
        }
    }
}

package app.ui

import app.data.SyncRepository
import kotlinx.coroutines.CoroutineScope

/** Rafraîchissement forcé des données. */
internal fun forceRefreshCoroutine(repository: SyncRepository): suspend CoroutineScope.() -> Unit = {
    repository.refreshIfStale(force = true)
}

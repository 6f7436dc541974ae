package app.ui

import app.campus.AiConnector
import kotlinx.coroutines.CoroutineScope

/** Rafraîchissement forcé des données. */
internal fun forceRefreshCoroutine(repository: AiConnector): suspend CoroutineScope.() -> Unit = {
    repository.refreshIfStale(true)
}

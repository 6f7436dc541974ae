package app.ui

import app.campus.AiConnector
import kotlinx.coroutines.CoroutineScope

/** Rafraîchissement forcé des données. */
internal fun forceRefreshCoroutine(repository: AiConnector): suspend CoroutineScope.() -> Unit = {
    repository.refreshIfStale(true)
}

// Bloc lancé par LaunchCoroutineAction (completion reste null, comme l'appelant Java le passe).
class RefreshCoroutine2(val repository: AiConnector, val completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = forceRefreshCoroutine(repository)(scope)
}

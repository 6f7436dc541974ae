/*
 * Loads the profile under a time limit, then publishes the result and clears the loading flag.
 */
package app.ui

import androidx.compose.runtime.MutableState
import app.chat2.AccountPrefs
import app.navigation.SessionRepository
import kotlinx.coroutines.withTimeoutOrNull

private class DelayedRefreshCoroutine(
    private val repository: SessionRepository,
    private val resultState: MutableState<AccountPrefs?>,
    private val loadingState: MutableState<Boolean>,
) {
    suspend fun run() {
        // A timeout after 6000 ms and a load failure both yield null.
        val result = withTimeoutOrNull(6000L) { RefreshLoader(repository).load() }
        resultState.value = result
        loadingState.value = false
    }
}

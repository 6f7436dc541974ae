package app.ui

import app.navigation.SessionRepository
import app.chat2.AccountPrefs
import kotlin.coroutines.cancellation.CancellationException

class RefreshLoader(private val repository: SessionRepository) {
    // Any failure while loading yields null; cancellation propagates to the caller.
    suspend fun load(): AccountPrefs? = try {
        // Failures from both getViewModel and loadProfile land in the catch below.
        repository.viewModel.loadProfile()
    } catch (e: CancellationException) {
        throw e
    } catch (_: Throwable) {
        null
    }
}

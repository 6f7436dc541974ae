package app.ui

import app.navigation.SessionRepository
import app.chat2.AccountPrefs

class RefreshLoader(private val repository: SessionRepository) {
    // Any failure while loading yields null.
    suspend fun load(): AccountPrefs? = try {
        // Failures from both getViewModel and loadProfile land in the catch below.
        repository.viewModel.loadProfile()
    } catch (_: Throwable) {
        null
    }
}

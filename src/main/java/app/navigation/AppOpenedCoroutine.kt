package app.navigation

// Logs the app opening, then runs the sync.
internal suspend fun SessionRepository.appOpened() {
    // Logged before the sync, so it is recorded even if the sync fails.
    trackEvent("app_opened", emptyMap())
    viewModel.run { syncProfile() }
}

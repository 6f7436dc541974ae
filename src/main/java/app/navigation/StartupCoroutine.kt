package app.navigation

import com.zalviro.campus.MainActivity

// Refreshes the profile on startup without forcing it.
internal suspend fun MainActivity.startup() {
    // Refreshes the profile held right now; a later replacement isn't covered.
    viewModel.state.profile.value.refreshIfStale(false)
}

/*
 * Maps a root route name to its screen, and any route not listed falls through to the main
 * navigation.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.login.LoginScreen
import app.ui.OnboardingFlow
import app.ui.ProfileSetup
import app.ui.StatusScreen
import com.zalviro.campus.MainActivity

// Screen shown for each root route.
@Composable
fun NavContent(first: SessionRepository, second: MainActivity, s: String) {
    when (s) {
        "login" -> LoginScreen()
        "tour" -> OnboardingFlow { first.finishTour() }
        "personalize" -> ProfileSetup()
        "blocked" -> StatusScreen(first.avatarState.value) { first.checkAccess() }
        else -> {
            // Keyed on Unit, so the open event and profile sync run once when this branch enters
            // composition, not on every recomposition.
            LaunchedEffect(Unit) { first.appOpened() }
            showMainNav(second.selectedTab)
        }
    }
}

package app.navigation

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import app.campus.ActiveStatus
import app.subject.LocalPalette
import app.subject.PaletteTheme
import com.zalviro.campus.MainActivity

// Theme, dark-mode side effect and session provider around the root screen switch.
@Composable
fun RootContent(first: SessionRepository, second: MainActivity) {
    PaletteTheme(first.palette.value, first.themeMode()) {
        // Read inside the theme, so it reflects the palette passed above.
        val dark = LocalPalette.current.dark
        // Restyles the system bars only when the dark flag flips, not on every recomposition.
        LaunchedEffect(dark) { second.applySystemBarStyle(dark) }
        // Screens below read cache.current, which throws without this provider.
        CompositionLocalProvider(cache provides first) {
            // Route follows the account status, then login, tour and personalization progress.
            val route = if (first.avatarState.value != ActiveStatus) "blocked" else if (!first.showTour.value) "login" else if (!first.tourCompleted.value) "tour" else if (!first.markReadDebounceJob.value) "personalize" else "app"
            // Fades between root screens; both screens stay composed during the fade.
            AnimatedContent(targetState = route, transitionSpec = { fadeIn() togetherWith fadeOut() }, label = "root") { s ->
                NavContent(first, second, s)
            }
        }
    }
}

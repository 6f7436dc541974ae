/*
 * Wraps the root screen switch in the palette theme, keeps the system bars in step with dark mode,
 * and provides the session to descendants through the cache local.
 */
package app.navigation

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import app.campus.Allowed
import app.subject.LocalAppColors
import app.subject.PaletteTheme
import com.zalviro.campus.MainActivity

// Theme, dark-mode side effect and session provider around the root screen switch.
@Composable
fun RootContent(first: SessionRepository, second: MainActivity) {
    PaletteTheme(first.palette.value, first.getAppearance()) {
        val dark = LocalAppColors.current.isDark
        // Keyed on dark, so the bar style is reapplied only when the theme's darkness changes.
        LaunchedEffect(dark) { second.applySystemBarStyle(dark) }
        // rememberCached in any screen below reads this, and without the provider cache.current
        // throws "SessionRepository not provided".
        CompositionLocalProvider(cache provides first) {
            // Route follows the account status, then login, tour and personalization progress.
            val route = if (first.avatarState.value != Allowed) "blocked" else if (!first.syncEnabled.value) "login" else if (!first.tourDone.value) "tour" else if (!first.personalizationDone.value) "personalize" else "app"
            AnimatedContent(targetState = route, transitionSpec = { fadeIn() togetherWith fadeOut() }, label = "root") { s ->
                NavContent(first, second, s)
            }
        }
    }
}

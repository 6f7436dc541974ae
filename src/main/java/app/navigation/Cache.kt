package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import app.campus.SchoolService

/**
 * Reading this without a provider above throws; RootContent provides the session around every root
 * screen.
 */
val cache: ProvidableCompositionLocal<SessionRepository> = staticCompositionLocalOf { error("SessionRepository not provided") }

// Keeps one CachedValue per key and starts a refresh whenever the key or the flag changes.
@Composable
fun rememberCached(key: String, force: Boolean = true, fetch: suspend (SchoolService) -> Any?): CachedValue {
    val app = cache.current
    // Rebuilt only when the key changes; a change to force alone reuses the same slot.
    val cached = remember(key) { CachedValue(app, key) { fetch(app.dataSource) } }
    LaunchedEffect(key, force) { cached.refresh(force) }
    return cached
}

package app.navigation

import androidx.compose.runtime.mutableStateOf
import java.time.LocalTime
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/** A list's loader, as AppNavGraph's list kinds read it. */
typealias LoadState = CachedValue

/** The loader PullRefreshContent hands to AppNavGraph kind 1. */
typealias AppNavigator = LoadState

/** Stale-while-revalidate slot: the last value stays on screen while [refresh] fetches a new one.
 *  Values and the time they were fetched are kept in the repository's shared cache map. */
class CachedValue(val app: SessionRepository, val key: String, private val fetch: suspend () -> Any?) {
    val data = mutableStateOf(app.subjectGoalsCache[key])
    /** Le même état, sous le nom que lit TabContentBuilder. */
    val state get() = data
    private val error = mutableStateOf<String?>(null)
    private val loading = mutableStateOf(false)
    /**
     * The fetch time is stored under "at:" plus the key, in the same map as the value.
     */
    private val updated = mutableStateOf(app.subjectGoalsCache["at:$key"] as LocalTime?)

    val errorMessage: String? get() = error.value
    fun error(): String? = error.value
    fun getError(): String? = error.value
    val isLoading: Boolean get() = loading.value

    fun errorMessage(): String? = error.value

    fun refresh(force: Boolean) {
        // Skips while a fetch runs; without force, any value held, even one restored from the map,
        // is kept.
        if (loading.value || (!force && data.value != null)) return
        loading.value = true
        app.scope.launch {
            try {
                val v = fetch()
                app.subjectGoalsCache[key] = v
                data.value = v
                error.value = null
                updated.value = LocalTime.now()
                app.subjectGoalsCache["at:$key"] = updated.value
            } catch (e: CancellationException) {
                // Rethrown so a cancelled scope isn't shown as a fetch error.
                throw e
            } catch (e: Exception) {
                // The previous data stays visible; only the message changes.
                error.value = e.message ?: "Impossible de joindre ÉcoleDirecte."
            } finally {
                // Cleared on every outcome so later refreshes aren't blocked.
                loading.value = false
            }
        }
    }
}

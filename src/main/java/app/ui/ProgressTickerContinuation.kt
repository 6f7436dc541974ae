package app.ui

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

suspend fun progressTickerContinuation(isLoading: Boolean, progress: MutableIntState) {
    progress.intValue = 0
    if (!isLoading) return
    // Reveals the steps one after another, the first one faster
    for (step in 1 until 5) {
        // Steps 1 to 4 appear at 150, 470, 790 and 1110 ms.
        delay(if (step == 1) 150L else 320L)
        progress.intValue = step
    }
}

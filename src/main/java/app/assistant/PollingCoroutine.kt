package app.assistant

import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.delay

suspend fun pollingCoroutine(remainingTime: MutableLongState, lastTick: MutableLongState) {
    // Ends only once remainingTime is 0 or less, refreshing lastTick every 500 ms until then.
    while (remainingTime.longValue > 0L) {
        lastTick.longValue = System.currentTimeMillis()
        delay(500L)
    }
}

package app.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import java.time.LocalDateTime

// Refreshes the clock once a minute, forever.
suspend fun TimeUpdater(clock: MutableState<LocalDateTime>): Nothing {
    // Never returns; the first update comes a minute in. Cancel the coroutine to stop.
    while (true) {
        delay(60_000L)
        clock.value = LocalDateTime.now()
    }
}

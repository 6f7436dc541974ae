/*
 * Loops forever, setting the produced time to the current local time once every minute.
 */
package app.ui

import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.delay
import java.time.LocalDateTime

suspend fun ClockTickerJob(timeState: ProduceStateScope<LocalDateTime>): Nothing {
    while (true) {
        delay(60_000L)
        timeState.value = LocalDateTime.now()
    }
}

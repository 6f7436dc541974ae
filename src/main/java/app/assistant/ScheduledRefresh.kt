package app.assistant

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.withFrameNanos

private suspend fun scheduledRefresh(enabled: Boolean, progress: MutableFloatState) {
    if (!enabled) return

    // Frame time to count from, moved back by the seconds already held in progress
    val sweepStart = withFrameNanos { it } - (progress.floatValue * 1E9f).toLong()
    // This loop never returns. It stops only when the calling coroutine is cancelled, and it
    // updates progress in seconds on every frame.
    while (true) {
        withFrameNanos { frameNanos ->
            progress.floatValue = (frameNanos - sweepStart) / 1E9f
        }
    }
}

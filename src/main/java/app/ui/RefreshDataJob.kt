package app.ui

import androidx.compose.runtime.snapshotFlow

suspend fun RefreshDataJob(repository: androidx.compose.foundation.pager.PagerState, settings: androidx.compose.ui.hapticfeedback.HapticFeedback) {
    // Only day 2 is watched and written. The value read at start is never emitted.
    val changes = snapshotFlow(CountGetter(repository, 2))
    val emitter = SetValueEmitter(settings, 2)
    // The first value is the current one; only the following changes are forwarded.
    var skipped = false
    changes.collect { value ->
        if (skipped) emitter.emit(value) else skipped = true
    }
}

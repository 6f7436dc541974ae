package app.ui

import androidx.compose.runtime.snapshotFlow

suspend fun RefreshDataJob(repository: w.d_2, settings: o0.a_2) {
    // Only day 2 is watched and written. The value read at start is never emitted.
    val changes = snapshotFlow(CountGetter(repository, day = 2))
    val emitter = SetValueEmitter(settings, day = 2)
    // The first value is the current one; only the following changes are forwarded.
    var skipped = false
    changes.collect { value ->
        if (skipped) emitter.emit(value) else skipped = true
    }
}

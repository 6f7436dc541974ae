package app.ui

import androidx.compose.runtime.snapshotFlow

// Forwards every value of the observed snapshot to the emitter.
suspend fun RefreshGradesJob(repository: androidx.compose.foundation.pager.PagerState, settings: androidx.compose.ui.hapticfeedback.HapticFeedback) {
    // Unlike the day-2 job, the value read at start is forwarded too.
    snapshotFlow(CountGetter(repository, 0)).collect(SetValueEmitter(settings, 0))
}

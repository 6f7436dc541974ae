package app.ui

import androidx.compose.runtime.snapshotFlow

// Forwards every value of the observed snapshot to the emitter.
suspend fun RefreshGradesJob(repository: w.d_2, settings: o0.a_2) {
    // Unlike the day-2 job, the value read at start is forwarded too.
    snapshotFlow(CountGetter(repository, day = 0)).collect(SetValueEmitter(settings, day = 0))
}

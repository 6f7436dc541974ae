package app.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.drop

/** Réagit à chaque changement de page, sans tenir compte de la valeur initiale. */
internal suspend fun CoroutineScope.collectData(
    pagerState: PagerState,
    haptics: HapticFeedback
) {
    // snapshotFlow emits only when the page actually changes, and drop(1) skips the first value,
    // so there is no vibration when the pager first appears.
    snapshotFlow { pagerState.currentPage }
        .drop(1)
        .collect { haptics.performHapticFeedback(HapticFeedbackType.TextHandleMove) }
}

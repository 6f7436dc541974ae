/*
 * Animates to an adjacent page but jumps without animation to any farther page or to the current
 * one.
 */
package app.ui

import androidx.compose.foundation.pager.PagerState
import kotlin.math.abs

suspend fun PageSwitchJob(targetIndex: Int, pager: PagerState) {
    if (abs(targetIndex - pager.currentPage) == 1) pager.animateScrollToPage(targetIndex) else pager.scrollToPage(targetIndex)
}

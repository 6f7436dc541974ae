package app.ui

import androidx.compose.foundation.pager.PagerState

/**
 * The target is relative to the current page, e.g. page 2 with offset -1 animates to page 1.
 */
private suspend fun pullRefreshCoroutine(state: PagerState, offset: Int) =
    state.animateScrollToPage(state.currentPage + offset)

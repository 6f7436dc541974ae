package app.ui

import androidx.compose.foundation.pager.PagerState

/**
 * The target is relative to the current page, e.g. page 2 with offset -1 animates to page 1.
 */
private suspend fun pullRefreshCoroutine(state: PagerState, offset: Int) =
    state.animateScrollToPage(state.currentPage + offset)

// Bloc lancé par ScrollLaunchAction : change de page (completion reste null, comme l'appelant Java le passe).
class PullRefreshCoroutine(val state: PagerState, val offset: Int, val completion: Any?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        pullRefreshCoroutine(state, offset)
    }
}

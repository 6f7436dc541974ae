package app.ui

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Fait défiler le pager jusqu'à l'onglet que [tabIndexes] donne pour la date d'indice [index] ; sans onglet, rien ne bouge. */
class ScrollToTabSuspend(
    private val tabIndexes: Map<Any?, Any?>,
    private val pager: PagerState,
    private val index: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val tab = tabIndexes[index] as? Int ?: return
        pager.animateScrollToPage(tab)
    }
}

package app.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Scrolls the list to the item just before the selected key.
 */
class ScrollToCurrentItem(
    val listState: LazyListState,
    val keys: List<Any?>,
    val selectedKey: MutableState<*>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Index 3 scrolls to 2 and index 0 stays 0; an absent key gives -1, so -2 is clamped to 0.
        val index = maxOf(keys.indexOf(selectedKey.value) - 1, 0)
        listState.scrollToItem(index)
    }
}

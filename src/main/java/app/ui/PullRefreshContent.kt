/*
 * Hosts a full-size LazyColumn whose items come from an AppNavGraph built from the callbacks and
 * navigator. The list state, padding and item spacing come in through the constructor.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.navigation.AppNavGraph
import app.navigation.AppNavigator

internal class PullRefreshContent(
    private val refreshState: LazyListState,
    private val modifier: PaddingValues,
    private val indicatorOffset: Float,
    private val onRefresh: (Any?) -> Unit,
    private val key: Any?,
    private val contentState: AppNavigator,
    private val onLoad: (Any?, Any?) -> Unit,
) {
    @Composable
    operator fun invoke(scope: BoxScope) {
        // Keyed on these four values, so a new AppNavGraph is built only when one of them changes,
        // not on every recomposition.
        val action = remember(onRefresh, key, contentState, onLoad) {
            AppNavGraph(onRefresh, key, contentState, onLoad)
        }
        // indicatorOffset is used as a dp gap between items, so 8f gives 8.dp spacing.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = refreshState,
            contentPadding = modifier,
            verticalArrangement = Arrangement.spacedBy(indicatorOffset.dp),
            content = { action(this) },
        )
    }
}

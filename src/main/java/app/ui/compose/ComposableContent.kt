package app.ui.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** What one lazy-list item draws in its item scope. */
fun interface LazyItemContent {
    @Composable
    operator fun invoke(scope: LazyItemScope)
}

/** Draws one lazy-list item's content in its item scope. */
@Composable
fun LazyItemScope.ComposableContent(content: LazyItemContent) = content(this)

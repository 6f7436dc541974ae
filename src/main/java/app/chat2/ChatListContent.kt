/*
 * Builds the chat list screen by adding items to a LazyListScope in a fixed order each time the
 * object is invoked. Two header items always come first, built from ScreenId with the search-focus
 * and query states. Next come an optional ScreenLambda item for the filtered conversations and an
 * optional error text. Last comes exactly one bottom item, chosen from the query length and the
 * repository's backgroundState. Every input is passed in through the constructor, so the Compose
 * states it reads are owned and changed elsewhere.
 */
package app.chat2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.subject.AppColors
import app.ui.LessonItemRenderer
import app.ui.ScreenId
import app.ui.ScreenLambda
import app.ui.TextItemContent
import app.ui.compose.ComposableContent
import kotlinx.coroutines.CoroutineScope

class ChatListContent(
                        private val filteredConversations: List<Conversation>,
                        private val viewModel: ChatRepository,
                        private val isSearchFocused: MutableState<Boolean>,
                        private val searchQuery: MutableState<String>,
                        private val colors: AppColors,
                        private val selectedConversations: MutableState<NavDeepNullable<String>>,
                        private val coroutineScope: CoroutineScope,
                        private val onDeleteRequested: (Conversation) -> Unit,
                        private val onUserClick: MutableState<NavDeepNullable<String>>
                    ) : (LazyListScope) -> Unit {

    override fun invoke(listScope: LazyListScope) {
        listScope.item {
            ComposableContent(
                content = ScreenId(11, isSearchFocused)
            )
        }
        listScope.item {
            ComposableContent(
                content = ScreenId(12, searchQuery)
            )
        }
        // The filtered list is shown only while search is focused and there is at least one match,
        // so a focused search with no results adds nothing here.
        if (isSearchFocused.value && filteredConversations.isNotEmpty()) {
            listScope.item {
                ComposableContent(
                    content = ScreenLambda(filteredConversations, colors, selectedConversations)
                )
            }
        }
        // errorState is read once, so the null check and the text shown use the same value.
        val error = viewModel.errorState.value
        if (error != null) {
            listScope.item {
                ComposableContent(
                    content = TextItemContent(colors, error, 1)
                )
            }
        }
        // The query is trimmed before its length is checked, so " a " counts as one character and
        // still gets LocationBottomContent; "ab" moves on to the next two cases.
        if (searchQuery.value.trim().length < 2) {
            listScope.item {
                LocationBottomContent()
            }
        } else if (viewModel.backgroundState.value.isEmpty()) {
            listScope.item {
                RootScreenBottomContent()
            }
        } else {
            listScope.item {
                ComposableContent(
                    content = LessonItemRenderer(viewModel, filteredConversations, isSearchFocused, coroutineScope, onDeleteRequested, colors, onUserClick)
                )
            }
        }
    }
}

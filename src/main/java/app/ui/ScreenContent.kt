/*
 * Builds composable lambdas for a screen: a pager body, a submit button and a conversation menu.
 * The pager hands each page index, with the shared query, busy, cache and filter state, to
 * PagerPage. The button and the menu entries do not hold logic themselves. They pass MutableState
 * holders to remembered action objects, so the screen state and the dialogs are changed through
 * those shared holders.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.chat2.ChatRepository
import app.chat2.Conversation
import app.chat2.ConversationLaunchAction
import app.chat2.DirectItemIcon
import app.chat2.DirectItemText
import app.chat2.GroupItemIcon
import app.chat2.GroupItemText
import app.chat2.SharedItemIcon
import app.chat2.SharedItemText
import app.chat2.ToggleItemIcon
import app.core.ActionHandler
import app.navigation.CachedValue
import app.navigation.SessionRepository
import app.subject.AppColors
import kotlinx.coroutines.CoroutineScope

// PullToRefreshBox content: horizontal pager over the pages
private fun pullToRefreshContent(
    state: PagerState,
    items: List<Any?>,
    query: MutableState<String>,
    busy: MutableState<Boolean>,
    cache: CachedValue,
    callback: (Any?, Any?) -> Any?,
    selected: MutableState<Boolean>,
    filters: Map<*, *>,
    extra: MutableState<Any?>,
): @Composable BoxScope.() -> Unit = {
    HorizontalPager(
        state = state,
        modifier = Modifier.fillMaxSize(),
        beyondViewportPageCount = 1,
        key = { page -> page },
    ) { page ->
        PagerPage(page, items, query, busy, cache, callback, selected, filters, extra)
    }
}

// Action button, enabled when the query is not blank and nothing is running
internal fun submitButtonItem(
    handler: ActionHandler,
    session: SessionRepository,
    context: Context,
    onDone: () -> Unit,
    query: MutableState<String>,
    busy: MutableState<Boolean>,
    statusMessage: MutableState<Any?>,
    errorMessage: MutableState<Any?>,
    lastResult: MutableState<Any?>,
): @Composable LazyItemScope.() -> Unit = {
    val blank = query.value.isBlank()
    val enabled = blank.not() && busy.value.not()
    val modifier = Modifier.fillMaxWidth()
    val onClick = remember(handler, session, context, onDone) {
        // This is keyed only on handler, session, context and onDone. The action keeps the state
        // holders it first received until one of those four keys changes.
        SubmitAction(handler, busy, session, context, onDone, statusMessage, query, errorMessage, lastResult)
    }
    Button(onClick = onClick, modifier = modifier, enabled = enabled) {
        // The label receives the busy holder itself rather than its current Boolean.
        SubmitButtonLabel(busy)
    }
}

// DropdownMenu content of a conversation; group and one-to-one conversations get different entries
internal fun conversationMenuContent(
    conversation: Conversation,
    repository: ChatRepository,
    scope: CoroutineScope,
    onFinished: () -> Unit,
    expanded: MutableState<Boolean>,
    groupDialog: MutableState<Boolean>,
    sharedDialog: MutableState<Boolean>,
    directDialog: MutableState<Boolean>,
    colors: AppColors,
): @Composable ColumnScope.() -> Unit = {
    val isGroup = conversation.isGroup
    if (isGroup) {
        // This has no remember keys, so the action is built once and keeps the expanded and
        // groupDialog holders it first captured.
        DropdownMenuItem(
            text = { GroupItemText() },
            onClick = remember { MenuStateAction(expanded, groupDialog, 3) },
            leadingIcon = { GroupItemIcon() },
        )
    }
    DropdownMenuItem(
        text = { SharedItemText() },
        onClick = remember { MenuStateAction(expanded, sharedDialog, 4) },
        leadingIcon = { SharedItemIcon() },
    )
    DropdownMenuItem(
        text = { ToggleItemText(repository, conversation) },
        onClick = remember(repository, conversation) {
            // This toggle entry is shown for every conversation. Its text and its action both
            // depend on the repository and the conversation, so the action is rebuilt when either
            // one changes.
            ConversationMenuAction(repository, conversation, expanded, 3)
        },
        leadingIcon = { ToggleItemIcon() },
    )
    if (!isGroup) {
        // One-to-one conversations get two entries of their own: a direct dialog opener and a
        // direct action.
        DropdownMenuItem(
            text = { DirectItemText() },
            onClick = remember { MenuStateAction(expanded, directDialog, 5) },
            leadingIcon = { DirectItemIcon() },
        )
        DropdownMenuItem(
            text = { DirectActionText(colors) },
            onClick = remember(scope, repository, conversation, onFinished) {
                // The last argument distinguishes this launch from the group launch below, which
                // uses the same ConversationLaunchAction class with 1 instead of 0.
                ConversationLaunchAction(scope, expanded, repository, conversation, onFinished, 0)
            },
            leadingIcon = { DirectActionIcon(colors) },
        )
    } else if (!conversation.isClassGroup) {
        // Class groups match neither branch, so they get no extra action. Entry counts by case: a
        // class group has 3 (group dialog, shared, toggle). Any other group has 4 (those three
        // plus the group action). A one-to-one conversation also has 4 (shared, toggle, direct
        // dialog, direct action).
        DropdownMenuItem(
            text = { GroupActionText(colors) },
            onClick = remember(scope, repository, conversation, onFinished) {
                ConversationLaunchAction(scope, expanded, repository, conversation, onFinished, 1)
            },
            leadingIcon = { GroupActionIcon(colors) },
        )
    }
}

/*
 * Fills the chat LazyList from shared state in a fixed order. While messages is empty, it first
 * adds the assistant header, the new-conversation entry and one suggestion item per pair. Then it
 * adds one bubble per message, followed by an attachment item whenever that message's attachment
 * state holds a value. A typing indicator follows when isLoading(loadingState) is true, and an
 * error banner comes last when errorState is non-null. Most parameters are only passed on to
 * suggestionItem and attachmentItem, which receive the same messages, loading, input and error
 * states this function reads.
 */
package app.assistant

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.data.MessageAttachment
import app.data.UserSession
import app.data.UserSettings
import app.main.MainViewModel
import app.main.Repository
import app.main.newConversationItem
import app.main.typingIndicatorItem
import app.subject.AppColors
import app.ui.assistantHeaderItem
import app.ui.errorBannerItem
import app.ui.messageBubbleItem
import kotlinx.coroutines.CoroutineScope

// Content of the chat list: header and suggestions while empty, then the messages,
// a typing indicator while loading and the error message if there is one.
internal fun chatListContent(
    messages: SnapshotStateList<ChatMessage>,
    suggestions: List<Pair<String, String>>,
    viewModel: MainViewModel,
    session: UserSession,
    settings: UserSettings,
    onNewConversation: () -> Unit,
    onMessageSent: (String) -> Unit,
    contextItems: List<Any?>,
    primaryRepository: Repository,
    secondaryRepository: Repository,
    tertiaryRepository: Repository,
    scope: CoroutineScope,
    context: Context,
    recentItems: List<Any?>,
    listState: LazyListState,
    loadingState: MutableState<Boolean>,
    inputText: MutableState<String>,
    errorState: MutableState<String?>,
    colors: AppColors,
    onOpenAttachment: (MessageAttachment) -> Unit
): LazyListScope.() -> Unit = {
    if (messages.isEmpty()) {
        item(content = assistantHeaderItem(viewModel, session, settings))
        item(content = newConversationItem(onNewConversation))
        // Each suggestion pair is destructured and handed to suggestionItem with second placed
        // before first, so that argument order decides which half plays which role.
        for ((first, second) in suggestions) {
            item(
                content = suggestionItem(
                    onMessageSent, viewModel, session, contextItems, primaryRepository, secondaryRepository,
                    tertiaryRepository, scope, context, recentItems, listState, second, first, messages,
                    loadingState, inputText, errorState
                )
            )
        }
    }
    for (message in messages) {
        item(content = messageBubbleItem(message, colors))
        // The attachment is read from the message's state value, so it is checked again each time
        // this content runs.
        val attachment = message.attachment.value
        if (attachment != null) {
            item(
                content = attachmentItem(
                    attachment, message, session, onMessageSent, onOpenAttachment, messages, colors, loadingState,
                    viewModel, contextItems, primaryRepository, secondaryRepository, tertiaryRepository, scope,
                    context, recentItems, listState, inputText, errorState
                )
            )
        }
    }
    if (isLoading(loadingState)) {
        // The indicator goes after all messages and receives the message list.
        item(content = typingIndicatorItem(messages))
    }
    val error = errorState.value
    if (error != null) {
        // The error banner is added last, so it sits below the typing indicator when both are
        // shown.
        item(content = errorBannerItem(colors, error))
    }
}

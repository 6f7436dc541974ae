package app.assistant

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.data.UserSession
import app.main.MainViewModel
import app.main.Repository
import kotlinx.coroutines.CoroutineScope

// Keyboard action: sends the current input text.
internal fun sendKeyboardAction(
    inputText: MutableState<String>,
    onMessageSent: (String) -> Unit,
    messages: SnapshotStateList<ChatMessage>,
    scope: CoroutineScope,
    loadingState: MutableState<Boolean>,
    errorState: MutableState<String?>,
    viewModel: MainViewModel,
    session: UserSession,
    contextItems: List<Any?>,
    primaryRepository: Repository,
    secondaryRepository: Repository,
    tertiaryRepository: Repository,
    listState: LazyListState,
    context: Context,
    recentItems: List<Any?>
): KeyboardActionScope.() -> Unit = {
    val text = inputText.value
    sendMessage(
        onMessageSent, messages, scope, loadingState, inputText, errorState, viewModel, session, contextItems,
        primaryRepository, secondaryRepository, tertiaryRepository, listState, context, recentItems, text
    )
}

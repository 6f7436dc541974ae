/*
 * Callback that sends a fixed title through AssistantScreen.sendMessage. The title and all of the
 * chat state are captured when it is constructed. invoke forwards those values unchanged and
 * returns Unit, so the caller learns nothing about the send.
 */
package app.assistant;

import android.content.Context;

import app.campus.Period;
import app.navigation.CachedValue;
import app.navigation.SessionRepository;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.foundation.lazy.LazyListState;
import kotlinx.coroutines.CoroutineScope;

// Sends the captured title; every mode does the same.
public final class ChatInitAction implements Function0 {
    /**
     * Only selects a switch branch and is never passed on, so any int, including negatives, leads
     * to the same call.
     */
    public final int mode;
    /**
     * Fixed when the action is built, so later changes to titleState do not change the text this
     * action sends.
     */
    public final String title;
    public final Function1 onSend;
    public final SnapshotStateList repository;
    public final CoroutineScope coroutineScope;
    public final MutableState chatState;
    public final MutableState titleState;
    public final MutableState inputState;
    public final SessionRepository navigator;
    public final Period session;
    public final List messages;
    public final CachedValue sendAction;
    public final CachedValue loadingState;
    public final CachedValue errorState;
    public final LazyListState preferences;
    public final Context context;
    public final List tags;

    /**
     * Argument order here differs from sendMessage: title comes first here but last in the call,
     * and mode comes last here and is not forwarded at all.
     */
    public ChatInitAction(String title, Function1 onSend, SnapshotStateList repository, CoroutineScope coroutineScope, MutableState chatState, MutableState titleState, MutableState inputState, SessionRepository navigator, Period session, List messages, CachedValue sendAction, CachedValue loadingState, CachedValue errorState, LazyListState preferences, Context context, List tags, int mode) {
        this.mode = mode;
        this.title = title;
        this.onSend = onSend;
        this.repository = repository;
        this.coroutineScope = coroutineScope;
        this.chatState = chatState;
        this.titleState = titleState;
        this.inputState = inputState;
        this.navigator = navigator;
        this.session = session;
        this.messages = messages;
        this.sendAction = sendAction;
        this.loadingState = loadingState;
        this.errorState = errorState;
        this.preferences = preferences;
        this.context = context;
        this.tags = tags;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                // Sixteen captured values go to sendMessage in its own order, with title last as
                // the text to send. TitleInitAction instead reads titleState when it is clicked.
                AssistantScreen.sendMessage(onSend, repository, coroutineScope, chatState, titleState, inputState, navigator, session, messages, sendAction, loadingState, errorState, preferences, context, tags, title);
                return Unit.INSTANCE;
            default:
                AssistantScreen.sendMessage(onSend, repository, coroutineScope, chatState, titleState, inputState, navigator, session, messages, sendAction, loadingState, errorState, preferences, context, tags, title);
                return Unit.INSTANCE;
        }
    }
}

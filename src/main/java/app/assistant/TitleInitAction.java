/*
 * Callback that sends whatever text titleState holds at the moment it runs. It captures the same
 * chat state as ChatInitAction, minus the fixed title and mode, and forwards everything to
 * AssistantScreen.sendMessage. Because the text is read on each invoke, edits made after the
 * callback was created are sent.
 */
package app.assistant;

import android.content.Context;

import app.campus.Period;
import app.navigation.CachedValue;
import app.navigation.SessionRepository;

import java.util.List;

import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.foundation.lazy.LazyListState;
import kotlin.Unit;

// Sends the text currently held in the title state.
public final class TitleInitAction implements Function0 {
    public final MutableState titleState;
    public final Function1 onSend;
    public final SnapshotStateList repository;
    public final CoroutineScope coroutineScope;
    public final MutableState chatState;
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
     * Argument order matches sendMessage except that titleState comes first here.
     */
    public TitleInitAction(MutableState titleState, Function1 onSend, SnapshotStateList repository, CoroutineScope coroutineScope, MutableState chatState, MutableState inputState, SessionRepository navigator, Period session, List messages, CachedValue sendAction, CachedValue loadingState, CachedValue errorState, LazyListState preferences, Context context, List tags) {
        this.titleState = titleState;
        this.onSend = onSend;
        this.repository = repository;
        this.coroutineScope = coroutineScope;
        this.chatState = chatState;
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
        MutableState titleState = this.titleState;
        // A null value passes through as a null title; a non-String value throws
        // ClassCastException before anything is sent.
        String title = (String) titleState.getValue();
        // titleState is passed twice: as the state argument, and through its current value as the
        // text to send.
        AssistantScreen.sendMessage(onSend, repository, coroutineScope, chatState, titleState, inputState, navigator, session, messages, sendAction, loadingState, errorState, preferences, context, tags, title);
        // Returns Unit.INSTANCE as the invoke result; the caller gets no outcome of the send.
        return Unit.INSTANCE;
    }
}

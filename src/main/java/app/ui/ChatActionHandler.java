/*
 * Runs one of three click actions, picked by the variant that each constructor fixes. One launches
 * a RestoreOrTrashAction on a session scope, one saves a per-conversation preference and may
 * launch a LeaveConversationAction, and one launches a ResetIfRoutine and then clears a state. The
 * Object fields hold different types per variant, and invoke casts them back, so each field must
 * keep the type its constructor gave it. Each launch uses BuildersKt.launch, and invoke returns
 * Unit without waiting for the coroutine.
 */
package app.ui;

import app.chat2.ChatMessage;
import app.chat2.ChatRepository;
import app.chat2.Conversation;
import app.chat2.ChatBackground;
import app.chat2.LeaveConversationAction;
import app.chat2.ResetIfRoutine;
import app.campus.CloudItem;
import app.navigation.CachedValue;
import app.navigation.SessionRepository;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class ChatActionHandler implements Function0<Unit> {
    /**
     * Fixed by the constructor used: 0 for the SessionRepository one, 1 for the one starting with
     * a boolean, and 2 for the CoroutineScope one; 2 reaches the default branch.
     */
    public final int variant;
    public final Object owner;
    public final Object subject;
    public final boolean enabled;
    public final Object detail;
    public final Object context;
    public final MutableState state;

    /**
     * Variant 2: owner is the scope ResetIfRoutine is launched on, subject is the repository, and
     * state is set to null after the launch.
     */
    public ChatActionHandler(CoroutineScope owner, ChatRepository subject, boolean enabled, ChatMessage detail, Conversation context, MutableState state) {
        this.variant = 2;
        this.owner = owner;
        this.subject = subject;
        this.enabled = enabled;
        this.detail = detail;
        this.context = context;
        this.state = state;
    }

    /**
     * Variant 0: the parameter order differs from the field order; state is the flag set to TRUE,
     * and subject is a second MutableState, both handed to RestoreOrTrashAction.
     */
    public ChatActionHandler(SessionRepository owner, MutableState state, CloudItem detail, boolean enabled, CachedValue context, MutableState subject) {
        this.variant = 0;
        this.owner = owner;
        this.state = state;
        this.detail = detail;
        this.enabled = enabled;
        this.context = context;
        this.subject = subject;
    }

    /**
     * Variant 1: subject is the conversation id used in the preference key, and context is the
     * scope for the optional launch.
     */
    public ChatActionHandler(boolean enabled, ChatRepository owner, String subject, ChatBackground detail, CoroutineScope context, MutableState state) {
        this.variant = 1;
        this.enabled = enabled;
        this.owner = owner;
        this.subject = subject;
        this.detail = detail;
        this.context = context;
        this.state = state;
    }

    @Override
    public final Unit invoke() {
        switch (this.variant) {
            case 0: {
                // state is set to TRUE before the launch, so it already reads TRUE when the
                // coroutine starts; the same state object is then passed to the action.
                Boolean loading = Boolean.TRUE;
                MutableState state = this.state;
                state.setValue(loading);
                SessionRepository sessionRepository = (SessionRepository) this.owner;
                CoroutineScope scope = sessionRepository.getScope();
                CachedValue cachedValue = (CachedValue) this.context;
                MutableState resultState = (MutableState) this.subject;
                CloudItem cloudItem = (CloudItem) this.detail;
                boolean enabled = this.enabled;
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RestoreOrTrashAction(sessionRepository, cloudItem, enabled, cachedValue, state, resultState));
                return Unit.INSTANCE;
            }
            case 1: {
                boolean enabled = this.enabled;
                Boolean enabledValue = Boolean.valueOf(enabled);
                this.state.setValue(enabledValue);
                ChatRepository chatRepository = (ChatRepository) this.owner;
                String conversationId = (String) this.subject;
                // Stores "1" when enabled is false and an empty string when it is true; for id
                // "42" the key is "chat.themePersonal.42".
                chatRepository.app.preferences.putString2("chat.themePersonal.".concat(conversationId), !enabled ? "1" : "");
                if (enabled) {
                    ChatBackground photo = ChatBackground.PHOTO;
                    ChatBackground conversationRef = (ChatBackground) this.detail;
                    // Nothing is launched when enabled is false or the background is PHOTO; a
                    // LeaveConversationAction starts only when enabled is true and the background
                    // is not PHOTO.
                    if (conversationRef != photo) {
                        LeaveConversationAction leaveConversationAction = new LeaveConversationAction(chatRepository, conversationRef, conversationId);
                        BuildersKt.launch((CoroutineScope) this.context, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, leaveConversationAction);
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                ChatRepository chatRepository = (ChatRepository) this.subject;
                ChatMessage chatMessage = (ChatMessage) this.detail;
                Conversation conversation = (Conversation) this.context;
                boolean enabled = this.enabled;
                ResetIfRoutine resetIfRoutine = new ResetIfRoutine(chatRepository, enabled, chatMessage, conversation);
                BuildersKt.launch((CoroutineScope) this.owner, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, resetIfRoutine);
                // launch returns without waiting for ResetIfRoutine, so state becomes null right
                // after the coroutine is started, not after it finishes.
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
        }
    }
}

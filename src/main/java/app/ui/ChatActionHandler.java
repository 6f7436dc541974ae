package app.ui;

import app.chat2.ChatMessage;
import app.chat2.ChatRepository;
import app.chat2.Conversation;
import app.chat2.ConversationRef;
import app.chat2.LeaveConversationAction;
import app.chat2.ResetIfRoutine;
import app.campus.CloudItem;
import app.navigation.CachedValue;
import app.navigation.SessionRepository;
import kotlin.jvm.functions.Function0;

/**
 * Three click handlers in one class. Each constructor fixes the variant, and owner, subject,
 * detail and context hold different types per variant, so the casts in invoke must match the
 * constructor used.
 */
public final class ChatActionHandler implements Function0 {
    public final int variant;
    public final Object owner;
    public final Object subject;
    public final boolean enabled;
    public final Object detail;
    public final Object context;
    public final O.Z_2 state;

    public ChatActionHandler(m5.C_2 owner, ChatRepository subject, boolean enabled, ChatMessage detail, Conversation context, O.Z_2 state) {
        this.variant = 2;
        this.owner = owner;
        this.subject = subject;
        this.enabled = enabled;
        this.detail = detail;
        this.context = context;
        this.state = state;
    }

    public ChatActionHandler(SessionRepository owner, O.Z_2 state, CloudItem detail, boolean enabled, CachedValue context, O.Z_2 subject) {
        this.variant = 0;
        this.owner = owner;
        this.state = state;
        this.detail = detail;
        this.enabled = enabled;
        this.context = context;
        this.subject = subject;
    }

    public ChatActionHandler(boolean enabled, ChatRepository owner, String subject, ConversationRef detail, m5.C_2 context, O.Z_2 state) {
        this.variant = 1;
        this.enabled = enabled;
        this.owner = owner;
        this.subject = subject;
        this.detail = detail;
        this.context = context;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                Boolean loading = Boolean.TRUE;
                O.Z_2 state = this.state;
                // Set to TRUE before the action is handed off. The same state goes into
                // RestoreOrTrashAction, so it is already TRUE when that action begins.
                state.setValue(loading);
                SessionRepository sessionRepository = (SessionRepository) this.owner;
                t1.a_2 scope = sessionRepository.scope;
                CachedValue cachedValue = (CachedValue) this.context;
                O.Z_2 resultState = (O.Z_2) this.subject;
                CloudItem cloudItem = (CloudItem) this.detail;
                boolean enabled = this.enabled;
                m5.E_2.y(scope, null, null, new RestoreOrTrashAction(sessionRepository, cloudItem, enabled, cachedValue, state, resultState, null), 3);
                return N4.A_2.a;
            }
            case 1: {
                boolean enabled = this.enabled;
                Boolean enabledValue = Boolean.valueOf(enabled);
                this.state.setValue(enabledValue);
                ChatRepository chatRepository = (ChatRepository) this.owner;
                String conversationId = (String) this.subject;
                // The per-conversation key stores "1" when disabled and an empty string when
                // enabled. It is written before any conversation action starts.
                chatRepository.app.preferences.putString("chat.themePersonal.".concat(conversationId), !enabled ? "1" : "");
                if (enabled) {
                    ConversationRef photo = ConversationRef.PHOTO;
                    ConversationRef conversationRef = (ConversationRef) this.detail;
                    // LeaveConversationAction starts only when enabled and the reference isn't
                    // PHOTO. It runs on the passed-in context rather than a repository scope.
                    if (conversationRef != photo) {
                        LeaveConversationAction leaveConversationAction = new LeaveConversationAction(chatRepository, conversationRef, conversationId, null);
                        m5.E_2.y((m5.C_2) this.context, null, null, leaveConversationAction, 3);
                    }
                }
                return N4.A_2.a;
            }
            default: {
                ChatRepository chatRepository = (ChatRepository) this.subject;
                ChatMessage chatMessage = (ChatMessage) this.detail;
                Conversation conversation = (Conversation) this.context;
                boolean enabled = this.enabled;
                ResetIfRoutine resetIfRoutine = new ResetIfRoutine(chatRepository, enabled, chatMessage, conversation, null);
                m5.E_2.y((m5.C_2) this.owner, null, null, resetIfRoutine, 3);
                // Cleared right after the routine is handed off, without waiting for it.
                this.state.setValue(null);
                return N4.A_2.a;
            }
        }
    }
}

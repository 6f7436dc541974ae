package app.chat2;

import T4.c_2;
import v5.UserSession;

/**
 * Saved frame for syncProfile, which takes no argument besides this frame. The session, profile,
 * user id and document reference are kept here.
 */
public final class SyncProfileContinuation extends c_2 {
    public Object source;
    public UserSession session;
    public Object profile;
    public String userId;
    public M3.g_2 documentRef;
    public Object result;
    public int label;
    public final ChatRepository owner;

    public SyncProfileContinuation(ChatRepository viewModel, c_2 continuation) {
        owner = viewModel;
        super(continuation);
    }

    // Flags the call as a resumption so the suspended method continues from this frame.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.syncProfile(this);
    }
}

/*
 * Holds the state of ChatRepository.syncProfile across suspensions: source, the SessionStore,
 * profile, user id and a Firestore DocumentReference sit in fields, label marks the resume point
 * and result takes the awaited value. syncProfile takes only this frame, so invokeSuspend passes
 * nothing else.
 */
package app.chat2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.campus.SessionStore;

public final class SyncProfileContinuation extends ContinuationImpl {
    public Object source;
    public SessionStore session;
    public Object profile;
    public String userId;
    public com.google.firebase.firestore.DocumentReference documentRef;
    public Object result;
    public int label;
    public final ChatRepository owner;

    public SyncProfileContinuation(ChatRepository viewModel, ContinuationImpl continuation) {
        super(continuation);
        owner = viewModel;
    }

    // Flags the call as a resumption so the suspended method continues from this frame.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.syncProfile(this);
    }
}

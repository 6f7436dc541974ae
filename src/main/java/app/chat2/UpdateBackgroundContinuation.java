/*
 * Holds the state of ChatRepository.updateBackground across suspensions: the ChatBackground,
 * conversation id and a Firestore DocumentReference are held in fields, label marks where to
 * resume and result takes the awaited value. invokeSuspend re-enters updateBackground with nulls
 * for its three other parameters and this frame.
 */
package app.chat2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateBackgroundContinuation extends ContinuationImpl {
    public ChatRepository repository;
    public ChatBackground background;
    public String conversationId;
    public com.google.firebase.firestore.DocumentReference documentRef;
    public Object result;
    public int label;
    public final ChatRepository owner;

    public UpdateBackgroundContinuation(ChatRepository viewModel, ContinuationImpl continuation) {
        super(continuation);
        owner = viewModel;
    }

    // Flags the call as a resumption so the suspended method continues from this frame.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.updateBackground(null, null, null, this);
    }
}

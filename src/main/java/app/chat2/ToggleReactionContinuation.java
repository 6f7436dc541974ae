/*
 * Keeps the state of ChatRepository.toggleReaction between suspensions: message id, reaction,
 * emoji and a Firestore DocumentReference are held in fields, label records where to resume and
 * result takes the awaited value. invokeSuspend re-enters toggleReaction with nulls for its three
 * other parameters.
 */
package app.chat2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ToggleReactionContinuation extends ContinuationImpl {
    public ChatRepository repository;
    public String messageId;
    public String reaction;
    public String emoji;
    public com.google.firebase.firestore.DocumentReference documentRef;
    public Object result;
    public int label;
    public final ChatRepository owner;

    public ToggleReactionContinuation(ChatRepository viewModel, ContinuationImpl continuation) {
        super(continuation);
        owner = viewModel;
    }

    // Flags the call as a resumption so the suspended method continues from this frame.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.toggleReaction(null, null, null, this);
    }
}

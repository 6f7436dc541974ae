/*
 * Carries the state of ChatRepository.sendMessage across suspensions: target, conversation id,
 * body, the ChatMessage, sender id, a Firestore DocumentReference and a list of items are kept in
 * fields, label records where to resume and result holds the awaited value. invokeSuspend calls
 * sendMessage again with null for its four other parameters.
 */
package app.chat2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.List;

public final class SendMessageContinuation extends ContinuationImpl {
    public ChatRepository repository;
    public Object target;
    public String conversationId;
    public Object body;
    public ChatMessage message;
    public String senderId;
    public com.google.firebase.firestore.DocumentReference documentRef;
    public List items;
    public Object result;
    public int label;
    public final ChatRepository owner;

    public SendMessageContinuation(ChatRepository viewModel, ContinuationImpl continuation) {
        super(continuation);
        owner = viewModel;
    }

    // Flags the call as a resumption so the suspended method continues from this frame.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.sendMessage(null, null, null, null, this);
    }
}

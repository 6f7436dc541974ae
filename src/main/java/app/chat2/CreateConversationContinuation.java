/*
 * Keeps the state of ChatRepository.createConversation across suspensions: the repository, both
 * profiles, the conversation id, participants, title and created value are held in fields, label
 * records where to resume, and result receives the awaited value. invokeSuspend re-enters
 * createConversation with this frame and null for its other parameter.
 */
package app.chat2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.List;

public final class CreateConversationContinuation extends ContinuationImpl {
    public ChatRepository repository;
    public ChatProfile profile;
    public String conversationId;
    public ChatProfile otherProfile;
    public List participants;
    public String title;
    public Object created;
    public Object result;
    public int label;
    public final ChatRepository owner;

    public CreateConversationContinuation(ChatRepository viewModel, ContinuationImpl continuation) {
        super(continuation);
        owner = viewModel;
    }

    // Flags the call as a resumption so the suspended method continues from this frame.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.createConversation(null, this);
    }
}

package app.chat2;

import T4.c_2;
import java.util.List;

/**
 * Saved frame for createConversation. Both profiles, the new id, the participant list and the
 * title stay here between suspension points.
 */
public final class CreateConversationContinuation extends c_2 {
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

    public CreateConversationContinuation(ChatRepository viewModel, c_2 continuation) {
        owner = viewModel;
        super(continuation);
    }

    // Flags the call as a resumption so the suspended method continues from this frame.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The null argument is a placeholder. Resumption relies on the fields above.
        return owner.createConversation(null, this);
    }
}

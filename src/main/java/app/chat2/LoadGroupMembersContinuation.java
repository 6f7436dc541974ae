package app.chat2;

import T4.c_2;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Saved frame for loadGroupMembers. The member map and its iterator are kept here so a loop over
 * members can continue after each suspension.
 */
public final class LoadGroupMembersContinuation extends c_2 {
    public ChatRepository repository;
    public String groupId;
    public LinkedHashMap members;
    public Iterator iterator;
    public Object result;
    public int label;
    public final ChatRepository owner;

    public LoadGroupMembersContinuation(ChatRepository viewModel, c_2 continuation) {
        owner = viewModel;
        super(continuation);
    }

    // Flags the call as a resumption so the suspended method continues from this frame.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The null argument is only a placeholder. A resumed call reads its state from this frame.
        return owner.loadGroupMembers(null, this);
    }
}

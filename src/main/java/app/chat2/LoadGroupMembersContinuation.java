/*
 * Keeps the state of ChatRepository.loadGroupMembers between suspensions: the repository, group
 * id, a LinkedHashMap of members and an iterator survive in fields, label records the resume point
 * and result takes the awaited value. invokeSuspend re-enters loadGroupMembers with this frame.
 */
package app.chat2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class LoadGroupMembersContinuation extends ContinuationImpl {
    public ChatRepository repository;
    public String groupId;
    public LinkedHashMap members;
    public Iterator iterator;
    public Object result;
    public int label;
    public final ChatRepository owner;

    public LoadGroupMembersContinuation(ChatRepository viewModel, ContinuationImpl continuation) {
        super(continuation);
        owner = viewModel;
    }

    // Flags the call as a resumption so the suspended method continues from this frame.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.loadGroupMembers(null, this);
    }
}

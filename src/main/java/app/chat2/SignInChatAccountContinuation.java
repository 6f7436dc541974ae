/*
 * Holds the state of ChatRepository.signInChatAccount while it is suspended: source, session, user
 * id, user and token live in fields, label marks the resume point and result takes the awaited
 * value. invokeSuspend re-enters signInChatAccount with null arguments and this frame.
 */
package app.chat2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SignInChatAccountContinuation extends ContinuationImpl {
    public Object source;
    public Object session;
    public String userId;
    public Object user;
    public String token;
    public Object result;
    public int label;
    public final ChatRepository owner;

    public SignInChatAccountContinuation(ChatRepository viewModel, ContinuationImpl continuation) {
        super(continuation);
        owner = viewModel;
    }

    // Flags the call as a resumption so the suspended method continues from this frame.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.signInChatAccount(null, null, this);
    }
}

/*
 * Keeps the state of ChatRepository.signIn between suspensions, including the login, the response
 * and an IOException held in error; label marks the resume point and result takes the awaited
 * value. invokeSuspend re-enters signIn with a null argument and this frame.
 */
package app.chat2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.io.IOException;

public final class SignInContinuation extends ContinuationImpl {
    public ChatRepository repository;
    public String login;
    public Object response;
    public IOException error;
    public Object result;
    public int label;
    public final ChatRepository owner;

    public SignInContinuation(ChatRepository viewModel, ContinuationImpl continuation) {
        super(continuation);
        owner = viewModel;
    }

    // Flags the call as a resumption so the suspended method continues from this frame.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.signIn(null, this);
    }
}

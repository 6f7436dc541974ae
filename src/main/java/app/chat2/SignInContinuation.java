package app.chat2;

import T4.c_2;
import java.io.IOException;

/**
 * Saved frame for signIn. The login, the response and an IOException are kept here across
 * suspension points.
 */
public final class SignInContinuation extends c_2 {
    public ChatRepository repository;
    public String login;
    public Object response;
    public IOException error;
    public Object result;
    public int label;
    public final ChatRepository owner;

    public SignInContinuation(ChatRepository viewModel, c_2 continuation) {
        owner = viewModel;
        super(continuation);
    }

    // Flags the call as a resumption so the suspended method continues from this frame.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The null login is only a placeholder when the call resumes.
        return owner.signIn(null, this);
    }
}

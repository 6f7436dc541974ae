package app.chat2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved frame for sendFeedback. It keeps only the repository and the last resumed result.
 */
public final class SendFeedbackContinuation extends ContinuationImpl {
    public ChatRepository repository;
    public Object result;
    public int label;
    public final ChatRepository owner;

    public SendFeedbackContinuation(ChatRepository viewModel, ContinuationImpl continuation) {
        super(continuation);
        owner = viewModel;
    }

    // Flags the call as a resumption so the suspended method continues from this frame.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The three null arguments are placeholders when the call resumes.
        return owner.sendFeedback(null, null, null, this);
    }
}

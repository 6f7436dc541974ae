package app.chat2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved frame for updateProfilePhoto. Only the repository and the resumed result are kept.
 */
public final class UpdateProfilePhotoContinuation extends ContinuationImpl {
    public ChatRepository repository;
    public Object result;
    public int label;
    public final ChatRepository owner;

    public UpdateProfilePhotoContinuation(ChatRepository viewModel, ContinuationImpl continuation) {
        super(continuation);
        owner = viewModel;
    }

    // Flags the call as a resumption so the suspended method continues from this frame.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The null argument is a placeholder when the call resumes.
        return owner.updateProfilePhoto(null, this);
    }
}

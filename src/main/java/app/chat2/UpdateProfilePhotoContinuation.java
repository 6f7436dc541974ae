package app.chat2;

import T4.c_2;

/**
 * Saved frame for updateProfilePhoto. Only the repository and the resumed result are kept.
 */
public final class UpdateProfilePhotoContinuation extends c_2 {
    public ChatRepository repository;
    public Object result;
    public int label;
    public final ChatRepository owner;

    public UpdateProfilePhotoContinuation(ChatRepository viewModel, c_2 continuation) {
        owner = viewModel;
        super(continuation);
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

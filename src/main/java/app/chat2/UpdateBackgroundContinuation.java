package app.chat2;

import T4.c_2;

/**
 * Saved frame for updateBackground. The background, conversation id and document reference are
 * kept across suspension points.
 */
public final class UpdateBackgroundContinuation extends c_2 {
    public ChatRepository repository;
    public ChatBackground background;
    public String conversationId;
    public M3.g_2 documentRef;
    public Object result;
    public int label;
    public final ChatRepository owner;

    public UpdateBackgroundContinuation(ChatRepository viewModel, c_2 continuation) {
        owner = viewModel;
        super(continuation);
    }

    // Flags the call as a resumption so the suspended method continues from this frame.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The null arguments are placeholders. On resumption the values come from this frame.
        return owner.updateBackground(null, null, null, this);
    }
}

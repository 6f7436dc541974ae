package app.chat2;

import T4.c_2;

/**
 * Saved frame for toggleReaction. The message id, reaction, emoji and document reference persist
 * here across suspension points.
 */
public final class ToggleReactionContinuation extends c_2 {
    public ChatRepository repository;
    public String messageId;
    public Reaction reaction;
    public String emoji;
    public M3.g_2 documentRef;
    public Object result;
    public int label;
    public final ChatRepository owner;

    public ToggleReactionContinuation(ChatRepository viewModel, c_2 continuation) {
        owner = viewModel;
        super(continuation);
    }

    // Flags the call as a resumption so the suspended method continues from this frame.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Unlike the other frames, this one is passed first, followed by three null placeholders.
        return owner.toggleReaction(this, null, null, null);
    }
}

/*
 * Sets a reply target from a ChatMessage and always clears the edit target. Mode 0 stores a
 * ChatReply built from the message's id, sender and body. Any other mode stores the message
 * itself.
 */
package app.chat2;

import kotlin.jvm.functions.Function0;

public final class PhotoUpdateAction implements Function0 {
	public final ChatMessage message;
	public final androidx.compose.runtime.MutableState replyTarget;
	public final androidx.compose.runtime.MutableState editTarget;
	public final int mode;

	public PhotoUpdateAction(ChatMessage message, androidx.compose.runtime.MutableState replyTarget, androidx.compose.runtime.MutableState editTarget, int mode) {
		super();
		this.mode = mode;
		this.message = message;
		this.replyTarget = replyTarget;
		this.editTarget = editTarget;
	}

	public final Object invoke() {
		switch(this.mode) {
			case 0: {
				// When the body is blank, the preview text is "Photo" instead of the
				// body.
				ChatReply preview = new ChatReply(this.message.getId(), this.message.getSenderId(), kotlin.text.StringsKt.isBlank(this.message.getBody()) ? "Photo" : this.message.getBody());
				// A body of "hi" is kept as is. Because of this branch, replyTarget holds a
				// ChatReply here but a ChatMessage in the default branch, so the type of its value
				// depends on mode.
				this.replyTarget.setValue(preview);
				this.editTarget.setValue(null);
				return kotlin.Unit.INSTANCE;
			}
			default: {
				this.replyTarget.setValue(this.message);
				this.editTarget.setValue(null);
				return kotlin.Unit.INSTANCE;
			}
		}
	}
}

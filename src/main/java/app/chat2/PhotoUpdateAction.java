package app.chat2;

import kotlin.jvm.functions.Function0;

public final class PhotoUpdateAction implements Function0 {
	public final ChatMessage message;
	public final O.Z_2 replyTarget;
	public final O.Z_2 editTarget;
	public final int mode;

	public PhotoUpdateAction(ChatMessage message, O.Z_2 replyTarget, O.Z_2 editTarget, int mode) {
		super();
		this.mode = mode;
		this.message = message;
		this.replyTarget = replyTarget;
		this.editTarget = editTarget;
	}

	/**
	 * Both modes set replyTarget and clear editTarget, so starting a reply ends any edit. Mode 0
	 * stores a ReplyPreview; other modes store the message itself.
	 */
	public final Object invoke() {
		switch(this.mode) {
			case 0: {
				// When i5.n_2.d0 holds for the body, the preview text is "Photo" instead of the
				// body.
				ReplyPreview preview = new ReplyPreview(this.message.messageId, this.message.senderId, i5.n_2.d0(this.message.body) ? "Photo" : this.message.body);
				this.replyTarget.setValue(preview);
				this.editTarget.setValue(null);
				return N4.A_2.a;
			}
			default: {
				this.replyTarget.setValue(this.message);
				this.editTarget.setValue(null);
				return N4.A_2.a;
			}
		}
	}
}

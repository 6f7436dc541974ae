package app.chat2;

/**
 * Frame for ChatRepository.editMessage.
 */
public final class PhotoContinuation extends T4.c_2 {
	public String caption;
	public M3.g_2 output;
	public ChatRepository repository;
	public ChatMessage message;
	public final ChatRepository owner;
	public Object result;
	public int state;

	public PhotoContinuation(ChatRepository repository, T4.c_2 completion) {
		super(completion);
		this.owner = repository;
	}

	/**
	 * Unlike its siblings, editMessage takes this frame as its first argument, followed by nulls.
	 */
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.state |= 0x80000000;
		return this.owner.editMessage(this, null, null, null);
	}
}

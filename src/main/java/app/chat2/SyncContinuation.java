package app.chat2;

/**
 * Frame for ChatRepository.deleteMessage.
 */
public final class SyncContinuation extends T4.c_2 {
	public ChatRepository repository;
	public ChatMessage message;
	public ChatRepository receiver;
	public final ChatRepository owner;
	public M3.g_2 request;
	public Object result;
	public int state;

	public SyncContinuation(ChatRepository repository, T4.c_2 completion) {
		super(completion);
		this.owner = repository;
	}

	/**
	 * Saves the resumed value, sets the sign bit of state, and re-enters deleteMessage with this
	 * frame last.
	 */
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.state |= 0x80000000;
		return this.owner.deleteMessage(null, null, this);
	}
}

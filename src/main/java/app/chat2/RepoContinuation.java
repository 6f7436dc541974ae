package app.chat2;

/**
 * Frame for ChatRepository.blockUser.
 */
public final class RepoContinuation extends T4.c_2 {
	public ChatRepository repository;
	public final ChatRepository owner;
	public Object result;
	public int state;

	public RepoContinuation(ChatRepository repository, T4.c_2 completion) {
		super(completion);
		this.owner = repository;
	}

	/**
	 * Saves the resumed value, sets the sign bit of state, and re-enters with null arguments.
	 */
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.state |= 0x80000000;
		return this.owner.blockUser(null, null, this);
	}
}

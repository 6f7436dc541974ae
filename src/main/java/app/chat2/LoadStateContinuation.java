package app.chat2;

/**
 * Frame for ChatRepository.applyChatTheme.
 */
public final class LoadStateContinuation extends T4.c_2 {
	public long key;
	public ConversationRef conversationRef;
	public Conversation conversation;
	public ChatRepository repository;
	public final ChatRepository owner;
	public Object result;
	public int state;

	public LoadStateContinuation(ChatRepository repository, T4.c_2 completion) {
		super(completion);
		this.owner = repository;
	}

	/**
	 * Saves the resumed value, sets the sign bit of state, and re-enters with a null first
	 * argument.
	 */
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.state |= 0x80000000;
		return this.owner.applyChatTheme(null, this);
	}
}

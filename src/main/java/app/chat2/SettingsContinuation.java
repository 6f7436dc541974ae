package app.chat2;

/**
 * Frame for ChatRepository.createClass.
 */
public final class SettingsContinuation extends T4.c_2 {
	public String key;
	public M3.g_2 request;
	public final ChatRepository owner;
	public Object result;
	public String token;
	public ChatProfile value;
	public int state;

	public SettingsContinuation(ChatRepository repository, T4.c_2 completion) {
		super(completion);
		this.owner = repository;
	}

	/**
	 * Saves the resumed value, sets the sign bit of state, and re-enters createClass with three
	 * nulls.
	 */
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.state |= 0x80000000;
		return this.owner.createClass(null, null, null, this);
	}
}

package app.chat2;

import java.util.ArrayList;

/**
 * Frame for ChatRepository.createGroup.
 */
public final class ChatLoadContinuation extends T4.c_2 {
	public ArrayList participants;
	public M3.g_2 output;
	public ChatRepository repository;
	public final ChatRepository owner;
	public String chatId;
	public String title;
	public Object result;
	public int state;

	public ChatLoadContinuation(ChatRepository repository, T4.c_2 completion) {
		super(completion);
		this.owner = repository;
	}

	/**
	 * Saves the resumed value, sets the sign bit of state, and re-enters createGroup with this
	 * frame last.
	 */
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.state |= 0x80000000;
		return this.owner.createGroup(null, null, this);
	}
}

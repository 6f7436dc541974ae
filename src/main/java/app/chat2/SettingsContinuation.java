/*
 * Continuation for ChatRepository.createClass. Each resume saves the value in result, sets
 * 0x80000000 in state and calls createClass(null, null, null, this).
 */
package app.chat2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SettingsContinuation extends ContinuationImpl {
	public String key;
	public com.google.firebase.firestore.DocumentReference request;
	public final ChatRepository owner;
	public Object result;
	public String token;
	public ChatProfile value;
	public int state;

	public SettingsContinuation(ChatRepository repository, ContinuationImpl completion) {
		super(completion);
		this.owner = repository;
	}

	public final Object invokeSuspend(Object result) {
		this.result = result;
		// The OR leaves the lower 31 bits intact, so label 3 becomes 0x80000003.
		this.state |= 0x80000000;
		return this.owner.createClass(null, null, null, this);
	}
}

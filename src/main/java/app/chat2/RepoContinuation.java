/*
 * Resume path for ChatRepository.blockUser: it stores the value given to invokeSuspend, sets the
 * sign bit of state and calls blockUser(null, null, this).
 */
package app.chat2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepoContinuation extends ContinuationImpl {
	public ChatRepository repository;
	public final ChatRepository owner;
	public Object result;
	public int state;

	public RepoContinuation(ChatRepository repository, ContinuationImpl completion) {
		super(completion);
		this.owner = repository;
	}

	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.state |= 0x80000000;
		return this.owner.blockUser(null, null, this);
	}
}

/*
 * Resume hook for ChatRepository.recordModerationStrike: it saves the value passed to
 * invokeSuspend, sets bit 31 of state, and calls recordModerationStrike with this object.
 */
package app.chat2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MoveContinuation extends ContinuationImpl {
	public final ChatRepository owner;
	public Object result;
	public int state;

	public MoveContinuation(ChatRepository repository, ContinuationImpl completion) {
		super(completion);
		this.owner = repository;
	}

	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.state |= 0x80000000;
		return this.owner.recordModerationStrike(this);
	}
}

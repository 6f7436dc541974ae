/*
 * Continuation for ChatRepository.reportUser. invokeSuspend keeps the resume value in query, sets
 * the top bit of state and calls reportUser with five nulls and this.
 */
package app.chat2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SearchContinuation extends ContinuationImpl {
	public final ChatRepository owner;
	public Object query;
	public ChatRepository repository;
	public int state;

	public SearchContinuation(ChatRepository repository, ContinuationImpl completion) {
		super(completion);
		this.owner = repository;
	}

	public final Object invokeSuspend(Object query) {
		this.query = query;
		this.state |= 0x80000000;
		return this.owner.reportUser(null, null, null, null, null, this);
	}
}

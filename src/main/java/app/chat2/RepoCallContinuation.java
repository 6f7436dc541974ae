/*
 * Continuation for ChatRepository.refreshCurrentUser: it saves the resume value, flags state with
 * bit 31 and calls refreshCurrentUser(this).
 */
package app.chat2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepoCallContinuation extends ContinuationImpl {
	/**
	 * cachedRepo, key and repository are not set in this class. Only owner is fixed at
	 * construction.
	 */
	public ChatRepository cachedRepo;
	public String key;
	public ChatRepository repository;
	public final ChatRepository owner;
	public Object result;
	public int state;

	public RepoCallContinuation(ChatRepository repository, ContinuationImpl completion) {
		super(completion);
		this.owner = repository;
	}

	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.state |= 0x80000000;
		return this.owner.refreshCurrentUser(this);
	}
}

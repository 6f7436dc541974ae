/*
 * Continuation for ChatRepository.applyChatTheme. invokeSuspend saves the resume value, marks
 * state with the high bit and calls applyChatTheme(null, this).
 */
package app.chat2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadStateContinuation extends ContinuationImpl {
	public long key;
	public ChatBackground conversationRef;
	public Conversation conversation;
	public ChatRepository repository;
	/**
	 * Set from the constructor argument. The separate repository field is not assigned in this
	 * class.
	 */
	public final ChatRepository owner;
	public Object result;
	public int state;

	public LoadStateContinuation(ChatRepository repository, ContinuationImpl completion) {
		super(completion);
		this.owner = repository;
	}

	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.state |= 0x80000000;
		return this.owner.applyChatTheme(null, this);
	}
}

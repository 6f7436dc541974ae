/*
 * Continuation for ChatRepository.deleteMessage. invokeSuspend records the resume value, sets the
 * high bit of state and calls deleteMessage(null, null, this).
 */
package app.chat2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncContinuation extends ContinuationImpl {
	public ChatRepository repository;
	public ChatMessage message;
	public ChatRepository receiver;
	public final ChatRepository owner;
	public com.google.firebase.firestore.DocumentReference request;
	public Object result;
	public int state;

	/**
	 * completion, passed to ContinuationImpl, is resumed with the outcome once deleteMessage
	 * finishes.
	 */
	public SyncContinuation(ChatRepository repository, ContinuationImpl completion) {
		super(completion);
		this.owner = repository;
	}

	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.state |= 0x80000000;
		return this.owner.deleteMessage(null, null, this);
	}
}

/*
 * Continuation for ChatRepository.editMessage. Each resume stores the incoming value, sets
 * 0x80000000 in state, then calls editMessage with three null arguments and this object.
 */
package app.chat2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PhotoContinuation extends ContinuationImpl {
	public String caption;
	public com.google.firebase.firestore.DocumentReference output;
	public ChatRepository repository;
	public ChatMessage message;
	public final ChatRepository owner;
	public Object result;
	public int state;

	public PhotoContinuation(ChatRepository repository, ContinuationImpl completion) {
		super(completion);
		this.owner = repository;
	}

	public final Object invokeSuspend(Object result) {
		this.result = result;
		// For example, state 1 becomes 0x80000001, a negative int.
		this.state |= 0x80000000;
		return this.owner.editMessage(null, null, null, this);
	}
}

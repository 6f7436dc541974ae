/*
 * Resumes ChatRepository.leaveGroup: it records the incoming value, ORs 0x80000000 into state and
 * calls leaveGroup(null, this).
 */
package app.chat2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveContinuation extends ContinuationImpl {
	public Conversation chat;
	public final ChatRepository owner;
	public ChatRepository repository;
	/**
	 * repository, receiver and chat are not assigned in this class.
	 */
	public ChatRepository receiver;
	public Object result;
	public int state;

	public SaveContinuation(ChatRepository repository, ContinuationImpl completion) {
		super(completion);
		this.owner = repository;
	}

	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.state |= 0x80000000;
		return this.owner.leaveGroup(null, this);
	}
}

/*
 * Resumes ChatRepository.registerFcmToken: it stores the resume value, sets the sign bit of state
 * and calls registerFcmToken(this).
 */
package app.chat2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ExportContinuation extends ContinuationImpl {
	public final ChatRepository owner;
	public Object result;
	public ChatRepository repository;
	public int state;
	public Object url;

	public ExportContinuation(ChatRepository repository, ContinuationImpl completion) {
		super(completion);
		this.owner = repository;
	}

	public final Object invokeSuspend(Object result) {
		this.result = result;
		// The OR keeps the low bits, so state 2 becomes 0x80000002.
		this.state |= 0x80000000;
		return this.owner.registerFcmToken(this);
	}
}

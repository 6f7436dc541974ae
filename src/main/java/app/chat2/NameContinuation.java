/*
 * Calls ChatRepository.searchProfiles(null, null, this) again after storing the resume value and
 * setting the top bit of state.
 */
package app.chat2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NameContinuation extends ContinuationImpl {
	public final ChatRepository owner;
	public Object result;
	public String name;
	public String query;
	public ChatRepository repository;
	public int state;

	public NameContinuation(ChatRepository repository, ContinuationImpl completion) {
		// completion is the caller's continuation, which ContinuationImpl resumes once this call
		// finishes.
		super(completion);
		this.owner = repository;
	}

	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.state |= 0x80000000;
		return this.owner.searchProfiles(null, null, this);
	}
}

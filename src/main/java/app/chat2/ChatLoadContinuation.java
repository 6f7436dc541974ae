/*
 * Carries a suspended ChatRepository.createGroup call. invokeSuspend stores the resume value, ORs
 * 0x80000000 into state (label 1 becomes -2147483647), then calls createGroup again with null
 * arguments and this object.
 */
package app.chat2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.ArrayList;

public final class ChatLoadContinuation extends ContinuationImpl {
	public ArrayList participants;
	public com.google.firebase.firestore.DocumentReference output;
	public ChatRepository repository;
	public final ChatRepository owner;
	public String chatId;
	public String title;
	public Object result;
	public int state;

	public ChatLoadContinuation(ChatRepository repository, ContinuationImpl completion) {
		super(completion);
		this.owner = repository;
	}

	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.state |= 0x80000000;
		return this.owner.createGroup(null, null, this);
	}
}

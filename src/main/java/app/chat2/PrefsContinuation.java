/*
 * Continuation for ChatRepository.uploadDeviceInfo. invokeSuspend stores its argument in result,
 * ORs 0x80000000 into state and calls uploadDeviceInfo(null, this).
 */
package app.chat2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Map;

import android.content.SharedPreferences;

public final class PrefsContinuation extends ContinuationImpl {
	public ChatRepository repository;
	public final ChatRepository owner;
	public String key;
	/**
	 * index, key, values and preferences are plain slots that no code in this class reads or
	 * writes.
	 */
	public int index;
	public Map values;
	public Object result;
	public int state;
	public SharedPreferences preferences;

	public PrefsContinuation(ChatRepository repository, ContinuationImpl completion) {
		super(completion);
		this.owner = repository;
	}

	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.state |= 0x80000000;
		return this.owner.uploadDeviceInfo(null, this);
	}
}

package app.chat2;

import java.util.Map;

import android.content.SharedPreferences;

/**
 * Frame for the static ChatRepository.uploadDeviceInfo.
 */
public final class PrefsContinuation extends T4.c_2 {
	public ChatRepository repository;
	public final ChatRepository owner;
	public String key;
	public int index;
	public Map values;
	public Object result;
	public int state;
	public SharedPreferences preferences;

	public PrefsContinuation(ChatRepository repository, T4.c_2 completion) {
		super(completion);
		this.owner = repository;
	}

	/**
	 * Saves the resumed value and sets the sign bit of state. The method is static, so owner is
	 * passed as its first argument.
	 */
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.state |= 0x80000000;
		return ChatRepository.uploadDeviceInfo(this.owner, null, this);
	}
}

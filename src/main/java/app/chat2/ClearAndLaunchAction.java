/*
 * Sets a Compose flag to false, then launches a coroutine in the given scope that receives the
 * repository, conversation and callback. Mode 0 launches InvokeAfterRoutine, and any other mode
 * launches InvokeIfTrueRoutine. invoke returns Unit as soon as the coroutine is started and does
 * not wait for it to finish.
 */
package app.chat2;

import kotlin.jvm.functions.Function0;

public final class ClearAndLaunchAction implements Function0<kotlin.Unit> {
	public final Conversation conversation;
	public final kotlinx.coroutines.CoroutineScope scope;
	public final ChatRepository repository;
	public final androidx.compose.runtime.MutableState flag;
	public final Function0 callback;
	public final int mode;

	public ClearAndLaunchAction(kotlinx.coroutines.CoroutineScope scope, androidx.compose.runtime.MutableState flag, ChatRepository repository, Conversation conversation, Function0 callback, int mode) {
		super();
		this.mode = mode;
		this.scope = scope;
		this.flag = flag;
		this.repository = repository;
		this.conversation = conversation;
		this.callback = callback;
	}

	public final kotlin.Unit invoke() {
		switch(this.mode) {
			case 0: {
				// The flag is written on the calling thread before the launch, so its change does
				// not depend on when the coroutine runs.
				this.flag.setValue(Boolean.FALSE);
				final InvokeAfterRoutine routine = new InvokeAfterRoutine(this.repository, this.conversation, this.callback);
				kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, routine);
				return kotlin.Unit.INSTANCE;
			}
			default: {
				this.flag.setValue(Boolean.FALSE);
				final InvokeIfTrueRoutine routine0 = new InvokeIfTrueRoutine(this.repository, this.conversation, this.callback);
				kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, routine0);
				return kotlin.Unit.INSTANCE;
			}
		}
	}
}

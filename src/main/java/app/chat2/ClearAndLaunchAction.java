package app.chat2;

import kotlin.jvm.functions.Function0;

public final class ClearAndLaunchAction implements Function0 {
	public final Conversation conversation;
	public final m5.C_2 scope;
	public final ChatRepository repository;
	public final O.Z_2 flag;
	public final Function0 callback;
	public final int mode;

	public ClearAndLaunchAction(m5.C_2 scope, O.Z_2 flag, ChatRepository repository, Conversation conversation, Function0 callback, int mode) {
		super();
		this.mode = mode;
		this.scope = scope;
		this.flag = flag;
		this.repository = repository;
		this.conversation = conversation;
		this.callback = callback;
	}

	/**
	 * Every mode clears flag first, then launches a routine in scope. Mode 0 launches
	 * InvokeAfterRoutine; any other mode launches InvokeIfTrueRoutine.
	 */
	public final Object invoke() {
		switch(this.mode) {
			case 0: {
				// Cleared before the launch, so flag is FALSE even if the routine never runs.
				this.flag.setValue(Boolean.FALSE);
				final InvokeAfterRoutine routine = new InvokeAfterRoutine(this.repository, this.conversation, this.callback, null);
				m5.E_2.y(this.scope, null, null, routine, 3);
				return N4.A_2.a;
			}
			default: {
				this.flag.setValue(Boolean.FALSE);
				final InvokeIfTrueRoutine routine0 = new InvokeIfTrueRoutine(this.repository, this.conversation, this.callback, null);
				m5.E_2.y(this.scope, null, null, routine0, 3);
				return N4.A_2.a;
			}
		}
	}
}

package app.chat2;

/**
 * Two-argument coroutine body that asks the repository to load the profile for chatId.
 */
public final class RefreshCoroutine extends T4.i_2 implements a5.d_2 {
	public final String chatId;
	public final ChatRepository repository;

	public RefreshCoroutine(ChatRepository repo, String chatId, R4.d_2 continuation) {
		super(2, continuation);
		this.repository = repo;
		this.chatId = chatId;
	}

	public final R4.d_2 create(Object object, R4.d_2 continuation) {
		return new RefreshCoroutine(this.repository, this.chatId, continuation);
	}

	/**
	 * Builds a fresh instance with the same repository and chatId, runs it immediately, then
	 * returns unit.
	 */
	public final Object invoke(Object object, Object object1) {
		N4.A_2 unit = N4.A_2.a;
		((RefreshCoroutine)this.create(((m5.C_2)object), ((R4.d_2)object1))).invokeSuspend(unit);
		return unit;
	}

	public final Object invokeSuspend(Object object) {
		S4.a_2 suspended = S4.a_2.COROUTINE_SUSPENDED;
		l4.M_2.z(object);
		this.repository.loadProfile(this.chatId);
		return N4.A_2.a;
	}
}

/*
 * Coroutine body that calls ChatRepository.loadProfile for one chat id and completes with Unit.
 * create builds a fresh copy with the same repository and id for each start, and invoke runs that
 * copy's invokeSuspend directly.
 */
package app.chat2;

public final class RefreshCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
	public final String chatId;
	public final ChatRepository repository;

	public RefreshCoroutine(ChatRepository repo, String chatId, kotlin.coroutines.Continuation continuation) {
		super(2, continuation);
		this.repository = repo;
		this.chatId = chatId;
	}

	public final kotlin.coroutines.Continuation create(Object object, kotlin.coroutines.Continuation continuation) {
		return new RefreshCoroutine(this.repository, this.chatId, continuation);
	}

	public final Object invoke(Object object, Object object1) {
		kotlin.Unit unit = kotlin.Unit.INSTANCE;
		((RefreshCoroutine)this.create(((kotlinx.coroutines.CoroutineScope)object), ((kotlin.coroutines.Continuation)object1))).invokeSuspend(unit);
		return unit;
	}

	public final Object invokeSuspend(Object object) {
		kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
		// A failed resume value is rethrown here before loadProfile runs. The body then finishes
		// without suspending.
		kotlin.ResultKt.throwOnFailure(object);
		this.repository.loadProfile(this.chatId);
		return kotlin.Unit.INSTANCE;
	}
}

/*
 * Coroutine body that captures a scope and several Compose states. create builds a fresh copy
 * bound to a new continuation, and invoke runs that copy's invokeSuspend at once. invokeSuspend
 * first checks the resumed result for failure, then resets the input and index states. It then
 * hands the same states to a ScanSessionsLoader launched in the captured scope, so the loader's
 * work continues after this body has returned.
 */
package app.assistant;

import app.navigation.SessionRepository;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.MutableIntState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlin.ResultKt;
import kotlin.Unit;

// Clears the input, resets the index and launches the loader in the captured scope.
public final class ChatCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Scope in which invokeSuspend launches the loader; create passes it unchanged to each copy.
     */
    public final CoroutineScope source;
    public final MutableState inputState;
    /**
     * Set to 0 before the loader is built and then passed to the loader as its channel argument,
     * so the loader always starts from index 0.
     */
    public final MutableIntState stateA;
    public final SessionRepository navigator;
    public final MutableIntState stateB;
    public final MutableState errorState;

    public ChatCoroutine(CoroutineScope source, MutableState inputState, MutableIntState stateA, SessionRepository navigator, MutableIntState stateB, MutableState errorState, Continuation completion) {
        // Arity 2 matches Function2: invoke receives the scope and the continuation.
        super(2, completion);
        this.source = source;
        this.inputState = inputState;
        this.stateA = stateA;
        this.navigator = navigator;
        this.stateB = stateB;
        this.errorState = errorState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        CoroutineScope source = this.source;
        SessionRepository navigator = this.navigator;
        // The value argument is ignored, so the scope handed to invoke never replaces source;
        // every captured field is copied into the new instance.
        return new ChatCoroutine(source, inputState, stateA, navigator, stateB, errorState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Runs invokeSuspend directly and returns Unit.INSTANCE whatever it produced.
        ChatCoroutine coroutine = (ChatCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed result, so neither state is touched after an exception.
        ResultKt.throwOnFailure(result);
        this.inputState.setValue(null);
        MutableIntState channel = this.stateA;
        channel.setIntValue(0);
        ScanSessionsLoader loader = new ScanSessionsLoader(this.navigator, this.stateB, channel, this.inputState, this.errorState, null);
        // launch returns without waiting for the loader, so this body finishes first and the
        // loader's outcome is not seen here.
        BuildersKt.launch(source, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, loader);
        return Unit.INSTANCE;
    }
}

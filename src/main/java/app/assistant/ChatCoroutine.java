package app.assistant;

import app.navigation.SessionRepository;

// Clears the input, resets the index and launches the loader in the captured scope.
public final class ChatCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final kotlinx.coroutines.CoroutineScope source;
    public final androidx.compose.runtime.MutableState inputState;
    public final androidx.compose.runtime.MutableIntState stateA;
    public final SessionRepository navigator;
    public final androidx.compose.runtime.MutableIntState stateB;
    public final androidx.compose.runtime.MutableState errorState;

    public ChatCoroutine(kotlinx.coroutines.CoroutineScope source, androidx.compose.runtime.MutableState inputState, androidx.compose.runtime.MutableIntState stateA, SessionRepository navigator, androidx.compose.runtime.MutableIntState stateB, androidx.compose.runtime.MutableState errorState, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.source = source;
        this.inputState = inputState;
        this.stateA = stateA;
        this.navigator = navigator;
        this.stateB = stateB;
        this.errorState = errorState;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        kotlinx.coroutines.CoroutineScope source = this.source;
        SessionRepository navigator = this.navigator;
        // Copies every captured value into a new instance; the value argument is ignored.
        return new ChatCoroutine(source, inputState, stateA, navigator, stateB, errorState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Runs invokeSuspend directly and returns kotlin.Unit.INSTANCE whatever it produced.
        ChatCoroutine coroutine = (ChatCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // suspended is never returned, because the body has no suspension point.
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        this.inputState.setValue(null);
        androidx.compose.runtime.MutableIntState channel = this.stateA;
        // The index is reset to 0 before the loader captures channel.
        channel.setIntValue(0);
        ScanSessionsLoader loader = new ScanSessionsLoader(this.navigator, this.stateB, channel, this.inputState, this.errorState, null);
        kotlinx.coroutines.BuildersKt.launch(source, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, loader);
        return kotlin.Unit.INSTANCE;
    }
}

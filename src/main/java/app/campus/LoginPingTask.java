/*
 * Sends one GET to a fixed login.awp address with a browser User-Agent, then closes the response
 * without reading it. invoke builds a fresh task through create, runs its invokeSuspend directly
 * and returns Unit. Exceptions from the call propagate to the caller.
 */
package app.campus;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.connection.RealCall;

public final class LoginPingTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EcoleDirecteApi api;

    public LoginPingTask(EcoleDirecteApi api, Continuation continuation) {
        super(2, continuation);
        this.api = api;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LoginPingTask(this.api, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        LoginPingTask task = (LoginPingTask)this.create(((CoroutineScope)scope), ((Continuation)continuation));
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed outcome is rethrown here, before any request is built.
        kotlin.ResultKt.throwOnFailure(outcome);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("https://api.ecoledirecte.com/v3/login.awp?gtk=1&v=4.100.4");
        requestBuilder.method("GET", null);
        requestBuilder.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/109.0.0.0 Safari/537.36");
        Request request = requestBuilder.build();
        OkHttpClient client = this.api.getClient();
        // execute blocks the current thread until the response arrives. Closing it straight away
        // discards the body and frees the connection, so only the fact that the request was sent
        // matters.
        new RealCall(client, request, false).execute().close();
        return Unit.INSTANCE;
    }
}

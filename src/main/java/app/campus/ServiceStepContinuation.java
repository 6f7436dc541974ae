/*
 * Saved step for EcoleDirecteApi.tryAutoLogin. It has slots for the api and a v5.a_2 value.
 * invokeSuspend keeps the outcome in label, sets the top bit of value and re-enters tryAutoLogin.
 */
package app.campus;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServiceStepContinuation extends ContinuationImpl {
    public EcoleDirecteApi savedApi;
    public v5.a_2 lock;
    public Object label;
    public final EcoleDirecteApi api;
    public int value;

    public ServiceStepContinuation(EcoleDirecteApi api, ContinuationImpl continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.label = outcome;
        this.value |= 0x80000000;
        return this.api.tryAutoLogin(this);
    }
}

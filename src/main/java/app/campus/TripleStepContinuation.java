/*
 * Saved step for EcoleDirecteApi.postDoubleAuthProof. invokeSuspend keeps the outcome in request,
 * sets the top bit of value and calls the method again with three nulls and itself.
 */
package app.campus;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TripleStepContinuation extends ContinuationImpl {
    public Object request;
    public final EcoleDirecteApi api;
    public int value;

    public TripleStepContinuation(EcoleDirecteApi api, ContinuationImpl continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.request = outcome;
        this.value |= 0x80000000;
        return this.api.postDoubleAuthProof(null, null, null, this);
    }
}

/*
 * Saved step for getSecurityQuestion on the held api. invokeSuspend records the outcome in parent,
 * sets the top bit of username and calls the method again with two nulls and this continuation.
 */
package app.campus;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CallStepContinuation extends ContinuationImpl {
    public Object parent;
    public final EcoleDirecteApi api;
    public int username;

    public CallStepContinuation(EcoleDirecteApi api, ContinuationImpl continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.parent = outcome;
        this.username |= 0x80000000;
        return this.api.getSecurityQuestion(null, null, this);
    }
}

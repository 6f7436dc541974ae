/*
 * Resumes CloudService.load for the owner passed at construction. The outcome goes into result and
 * the top bit of value is set before load is called with this continuation. The service field is
 * left for load to fill.
 */
package app.campus;

import app.cloud.CloudService;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchStepContinuation extends ContinuationImpl {
    public CloudService service;
    public Object result;
    public int value;
    public final CloudService owner;

    public FetchStepContinuation(CloudService owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        this.value |= 0x80000000;
        return this.owner.load(this);
    }
}

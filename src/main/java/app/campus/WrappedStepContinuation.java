/*
 * Resumes CloudService.execute on the stored service after saving the outcome in id and setting
 * the top bit of value.
 */
package app.campus;

import app.cloud.CloudService;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WrappedStepContinuation extends ContinuationImpl {
    public Object id;
    public final CloudService service;
    public int value;

    public WrappedStepContinuation(CloudService service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.id = outcome;
        this.value |= 0x80000000;
        Object returned = this.service.execute(null, null, this);
        // The suspended marker is passed through untouched. Any other value is wrapped in a
        // kotlin.Result, so the caller always receives the Result form when execute completes.
        return returned == CoroutineSingletons.COROUTINE_SUSPENDED ? returned : new Result(returned);
    }
}

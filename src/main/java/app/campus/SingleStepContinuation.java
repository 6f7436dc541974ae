/*
 * Resumes SchoolService.getCloudUsage. The outcome goes into label and the top bit of result is
 * set before getCloudUsage runs on the stored service with this continuation.
 */
package app.campus;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SingleStepContinuation extends ContinuationImpl {
    public Object label;
    public final SchoolService service;
    public int result;

    public SingleStepContinuation(SchoolService service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.label = outcome;
        this.result |= 0x80000000;
        return this.service.getCloudUsage(this);
    }
}

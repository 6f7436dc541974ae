/*
 * Continuation for SchoolService.getHomework. The outcome goes into data and the top bit of path
 * is set before getHomework runs on the stored service with null and itself.
 */
package app.campus;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NullStepContinuation extends ContinuationImpl {
    public Object data;
    public final SchoolService service;
    public int path;

    public NullStepContinuation(SchoolService service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.data = outcome;
        this.path |= 0x80000000;
        return this.service.getHomework(null, this);
    }
}

/*
 * Resumes SchoolService.getMessage on the stored service. The outcome is saved in data and the top
 * bit of id is set, then getMessage runs with 0, null, false and this continuation.
 */
package app.campus;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class IndexedStepContinuation extends ContinuationImpl {
    public Object data;
    public final SchoolService service;
    public int id;

    public IndexedStepContinuation(SchoolService service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.data = outcome;
        this.id |= 0x80000000;
        return this.service.getMessage(0, null, false, this);
    }
}

/*
 * Lets SchoolService.getGrades pick up after suspending. The outcome goes into data and the top
 * bit of id is set, then getGrades runs on the stored service with this continuation.
 */
package app.campus;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReturnStepContinuation extends ContinuationImpl {
    public Object data;
    public final SchoolService service;
    public int id;

    public ReturnStepContinuation(SchoolService service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.data = outcome;
        this.id |= 0x80000000;
        return this.service.getGrades(this);
    }
}

/*
 * Continuation used by SchoolService.getHomeworkByDate. invokeSuspend puts the outcome in data,
 * sets the top bit of id and re-enters getHomeworkByDate on the stored service.
 */
package app.campus;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FinalStepContinuation extends ContinuationImpl {
    public Object data;
    public final SchoolService service;
    public int id;

    public FinalStepContinuation(SchoolService service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.data = outcome;
        this.id |= 0x80000000;
        return this.service.getHomeworkByDate(this);
    }
}

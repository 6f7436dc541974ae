/*
 * Continuation for SchoolService.getPostIts. invokeSuspend records the outcome in data, sets the
 * top bit of id and re-enters getPostIts on the stored service with itself.
 */
package app.campus;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultStepContinuation extends ContinuationImpl {
    public Object data;
    public final SchoolService service;
    public int id;

    public ResultStepContinuation(SchoolService service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.data = outcome;
        this.id |= 0x80000000;
        return this.service.getPostIts(this);
    }
}

/*
 * Saved step for SchoolService.getTimetable. invokeSuspend records the outcome in data, sets the
 * top bit of id and re-enters getTimetable with two nulls and this continuation.
 */
package app.campus;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PairStepContinuation extends ContinuationImpl {
    public Object data;
    public final SchoolService service;
    public int id;

    public PairStepContinuation(SchoolService service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.data = outcome;
        this.id |= 0x80000000;
        return this.service.getTimetable(null, null, this);
    }
}

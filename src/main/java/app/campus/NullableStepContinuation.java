/*
 * Lets SchoolService.getDocuments resume. invokeSuspend keeps the outcome in id, sets the top bit
 * of some and calls getDocuments on the stored service with null and this continuation.
 */
package app.campus;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NullableStepContinuation extends ContinuationImpl {
    public Object id;
    public final SchoolService service;
    public int some;

    public NullableStepContinuation(SchoolService service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.id = outcome;
        this.some |= 0x80000000;
        return this.service.getDocuments(null, this);
    }
}

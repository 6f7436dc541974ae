/*
 * Carries SchoolService.getCloudEntries across a suspension. invokeSuspend saves the outcome in
 * body, sets the top bit of path and calls getCloudEntries on the stored service with this
 * continuation.
 */
package app.campus;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DelegateStepContinuation extends ContinuationImpl {
    public Object body;
    public final SchoolService service;
    public int path;

    public DelegateStepContinuation(SchoolService service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.body = outcome;
        this.path |= 0x80000000;
        return this.service.getCloudEntries(this);
    }
}

/*
 * Continuation for SchoolService.getCloudItem. invokeSuspend puts the outcome in key, sets the top
 * bit of value and re-enters getCloudItem with two nulls. The text field is left for that method
 * to fill.
 */
package app.campus;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StringStepContinuation extends ContinuationImpl {
    public String text;
    public Object key;
    public final SchoolService service;
    public int value;

    public StringStepContinuation(SchoolService service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.key = outcome;
        this.value |= 0x80000000;
        return this.service.getCloudItem(null, null, this);
    }
}

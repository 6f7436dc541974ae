/*
 * Saved step for SchoolService.getMessages. invokeSuspend puts the outcome in body, sets the top
 * bit of token and calls getMessages on the stored service with two nulls and itself.
 */
package app.campus;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class KeyedStepContinuation extends ContinuationImpl {
    public String text;
    public Object body;
    public final SchoolService service;
    public int token;

    public KeyedStepContinuation(SchoolService service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.body = outcome;
        this.token |= 0x80000000;
        return this.service.getMessages(null, null, this);
    }
}

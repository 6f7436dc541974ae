/*
 * Saved step for SchoolDataParser.sendRequest. invokeSuspend keeps the outcome in data, sets the
 * top bit of path and calls sendRequest with four nulls and this continuation.
 */
package app.campus;

import app.school.api.SchoolDataParser;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class QuadStepContinuation extends ContinuationImpl {
    public Object data;
    public int path;

    public QuadStepContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.data = outcome;
        this.path |= 0x80000000;
        return SchoolDataParser.sendRequest(null, null, null, null, this);
    }
}

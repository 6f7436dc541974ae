/*
 * Continuation for SchoolDataParser.fetchAccountData. invokeSuspend records the outcome in label,
 * sets the top bit of value and calls fetchAccountData with null and itself.
 */
package app.campus;

import app.school.api.SchoolDataParser;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SimpleStepContinuation extends ContinuationImpl {
    public Object label;
    public int value;

    public SimpleStepContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.label = outcome;
        this.value |= 0x80000000;
        return SchoolDataParser.fetchAccountData(null, this);
    }
}

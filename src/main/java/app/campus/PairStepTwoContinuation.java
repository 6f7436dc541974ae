/*
 * Continuation for SchoolDataParser.fetchHomework. invokeSuspend puts the outcome in attrs, sets
 * the top bit of data and calls fetchHomework with two nulls and itself.
 */
package app.campus;

import app.school.api.SchoolDataParser;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PairStepTwoContinuation extends ContinuationImpl {
    public Object attrs;
    public int data;

    public PairStepTwoContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.attrs = outcome;
        this.data |= 0x80000000;
        return SchoolDataParser.fetchHomework(null, null, this);
    }
}

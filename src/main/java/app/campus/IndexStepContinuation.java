/*
 * Saved step for SchoolDataParser.fetchActivities. invokeSuspend keeps the outcome in data, sets
 * the top bit of id and calls fetchActivities with null, 0 and this continuation.
 */
package app.campus;

import app.school.api.SchoolDataParser;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class IndexStepContinuation extends ContinuationImpl {
    public Object data;
    public int id;

    public IndexStepContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.data = outcome;
        this.id |= 0x80000000;
        return SchoolDataParser.fetchActivities(null, 0, this);
    }
}

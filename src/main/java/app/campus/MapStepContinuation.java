/*
 * Saved step for SchoolDataParser.fetchTopics. invokeSuspend stores the outcome in query, sets the
 * top bit of result and calls fetchTopics with null, 0 and this continuation.
 */
package app.campus;

import app.school.api.SchoolDataParser;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MapStepContinuation extends ContinuationImpl {
    public Object query;
    public int result;

    public MapStepContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.query = outcome;
        this.result |= 0x80000000;
        return SchoolDataParser.fetchTopics(null, 0, this);
    }
}

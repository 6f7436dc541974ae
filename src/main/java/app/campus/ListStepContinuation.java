/*
 * Continuation for SchoolDataParser.fetchMembers. The outcome is kept in path and the top bit of
 * pairs is set, then fetchMembers is called with null, 0 and this continuation.
 */
package app.campus;

import app.school.api.SchoolDataParser;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ListStepContinuation extends ContinuationImpl {
    public Object path;
    public int pairs;

    public ListStepContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.path = outcome;
        this.pairs |= 0x80000000;
        return SchoolDataParser.fetchMembers(null, 0, this);
    }
}

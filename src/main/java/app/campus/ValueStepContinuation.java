/*
 * Continuation for SchoolDataParser.fetchWorkspaces. invokeSuspend stores the outcome in userId,
 * sets the top bit of value and re-enters fetchWorkspaces with null and this continuation.
 */
package app.campus;

import app.school.api.SchoolDataParser;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ValueStepContinuation extends ContinuationImpl {
    public Object userId;
    public int value;

    public ValueStepContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.userId = outcome;
        this.value |= 0x80000000;
        return SchoolDataParser.fetchWorkspaces(null, this);
    }
}

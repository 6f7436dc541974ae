/*
 * Continuation for SchoolDataParser.fetchCloudFiles. On resumption it keeps the outcome in data,
 * sets the top bit of id and re-enters fetchCloudFiles with null, 0 and itself.
 */
package app.campus;

import app.school.api.SchoolDataParser;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CountStepContinuation extends ContinuationImpl {
    public Object data;
    public int id;

    public CountStepContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.data = outcome;
        this.id |= 0x80000000;
        return SchoolDataParser.fetchCloudFiles(null, 0, this);
    }
}

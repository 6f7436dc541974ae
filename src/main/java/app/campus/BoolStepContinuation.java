/*
 * Lets SchoolDataParser.fetchContacts pick up again after suspending. invokeSuspend stores the
 * outcome in keys, sets the top bit of names and calls fetchContacts with a null argument and this
 * continuation.
 */
package app.campus;

import app.school.api.SchoolDataParser;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BoolStepContinuation extends ContinuationImpl {
    public Object keys;
    public int names;

    public BoolStepContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.keys = outcome;
        this.names |= 0x80000000;
        return SchoolDataParser.fetchContacts(null, this);
    }
}

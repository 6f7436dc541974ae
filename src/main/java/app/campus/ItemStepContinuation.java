/*
 * Continuation for SchoolDataParser.fetchTeacherContacts. invokeSuspend records the outcome in
 * attributes, sets the top bit of data and re-enters fetchTeacherContacts with a null argument.
 */
package app.campus;

import app.school.api.SchoolDataParser;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ItemStepContinuation extends ContinuationImpl {
    public Object attributes;
    public int data;

    public ItemStepContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.attributes = outcome;
        this.data |= 0x80000000;
        return SchoolDataParser.fetchTeacherContacts(null, this);
    }
}

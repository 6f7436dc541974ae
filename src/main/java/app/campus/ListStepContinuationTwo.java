/*
 * Resumes the AiStatus ask method named in the field comment below. invokeSuspend stores the
 * outcome in value, sets the top bit of result and calls that method with null, null, null, false,
 * 0 and this continuation.
 */
package app.campus;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ListStepContinuationTwo extends ContinuationImpl {
    /**
     * Spilled locals of askGemini, including the list, flag and counter, kept across its suspension
     * points.
     */
    public String text;
    public List items;
    public boolean label;
    public int count;
    public Object value;
    public int result;
    public final AiStatus status;

    public ListStepContinuationTwo(AiStatus status, ContinuationImpl continuation) {
        super(continuation);
        this.status = status;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.value = outcome;
        this.result |= 0x80000000;
        return this.status.askGemini(null, null, null, false, 0, this);
    }
}

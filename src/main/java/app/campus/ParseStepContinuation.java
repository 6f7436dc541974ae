/*
 * Resumes AiConnector.createToken on the stored connector. The savedConnector and text fields give
 * it room between steps. The outcome is stored in result and the top bit of value is set before
 * the call.
 */
package app.campus;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ParseStepContinuation extends ContinuationImpl {
    public AiConnector savedConnector;
    public String text;
    public Object result;
    public final AiConnector connector;
    public int value;

    public ParseStepContinuation(AiConnector connector, ContinuationImpl continuation) {
        super(continuation);
        this.connector = connector;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        this.value |= 0x80000000;
        return this.connector.createToken(this);
    }
}

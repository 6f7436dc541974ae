/*
 * Carries AiConnector.revoke across a suspension. invokeSuspend stores the outcome in result, sets
 * the top bit of value and calls revoke on the stored connector with this continuation.
 * savedConnector is left for revoke to fill.
 */
package app.campus;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServiceCallContinuation extends ContinuationImpl {
    public AiConnector savedConnector;
    public Object result;
    public final AiConnector connector;
    public int value;

    public ServiceCallContinuation(AiConnector connector, ContinuationImpl continuation) {
        super(continuation);
        this.connector = connector;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        this.value |= 0x80000000;
        return this.connector.revoke(this);
    }
}

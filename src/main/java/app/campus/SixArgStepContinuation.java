/*
 * Saved step for PushClient.fetchChatToken. invokeSuspend stores the outcome in data, sets the top
 * bit of token and calls fetchChatToken on the stored client with six nulls and this continuation.
 */
package app.campus;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SixArgStepContinuation extends ContinuationImpl {
    public Object data;
    public final PushClient client;
    public int token;

    public SixArgStepContinuation(PushClient client, ContinuationImpl continuation) {
        super(continuation);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.data = outcome;
        this.token |= 0x80000000;
        return this.client.fetchChatToken(null, null, null, null, null, null, this);
    }
}

/*
 * Lets AiConnector.sync continue after suspending. The key, payload and text fields give sync room
 * between steps. invokeSuspend stores the outcome in result, sets the top bit of label and calls
 * sync with null and this continuation.
 */
package app.campus;

import org.json.JSONObject;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class JsonStepContinuation extends ContinuationImpl {
    public AiConnector savedConnector;
    public String key;
    public JSONObject payload;
    public String text;
    public Object result;
    public int label;
    public final AiConnector connector;

    public JsonStepContinuation(AiConnector connector, ContinuationImpl continuation) {
        super(continuation);
        this.connector = connector;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        this.label |= 0x80000000;
        return this.connector.sync(null, this);
    }
}

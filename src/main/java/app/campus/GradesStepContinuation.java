/*
 * Carries AiConnector.buildSnapshot between its steps. It has slots for the connector and service,
 * a JSON root and item object, an iterator and the collected values. invokeSuspend stores the
 * outcome in result, sets the top bit of value and calls buildSnapshot again with this
 * continuation.
 */
package app.campus;

import java.util.Collection;
import java.util.Iterator;

import org.json.JSONObject;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GradesStepContinuation extends ContinuationImpl {
    public AiConnector savedConnector;
    public SchoolService schoolService;
    public JSONObject root;
    public Object data;
    public Object item;
    public Object entry;
    public Iterator iterator;
    public Collection collected;
    public JSONObject itemJson;
    public Object result;
    public int value;
    public final AiConnector connector;

    public GradesStepContinuation(AiConnector connector, ContinuationImpl continuation) {
        super(continuation);
        this.connector = connector;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        this.value |= 0x80000000;
        return this.connector.buildSnapshot(this);
    }
}

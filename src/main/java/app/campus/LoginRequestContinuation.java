/*
 * Carries EcoleDirecteApi.requestWithReauth across suspensions. It has slots for the api, path,
 * verb, JSON body and a first EdResponse. invokeSuspend records the outcome in result, sets the
 * top bit of label and re-enters requestWithReauth with three nulls.
 */
package app.campus;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoginRequestContinuation extends ContinuationImpl {
    public EcoleDirecteApi savedApi;
    public String path;
    public String verb;
    public kotlinx.serialization.json.JsonObject body;
    public EdResponse response;
    public Object result;
    public int label;
    public final EcoleDirecteApi api;

    public LoginRequestContinuation(EcoleDirecteApi api, ContinuationImpl continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        this.label |= 0x80000000;
        return this.api.requestWithReauth(null, null, null, this);
    }
}

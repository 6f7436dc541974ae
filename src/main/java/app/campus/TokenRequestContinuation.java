/*
 * Carries EcoleDirecteApi.login across suspensions. It has slots for the api, username, password
 * and an N4.j_2 value. invokeSuspend records the outcome in result, sets the top bit of label and
 * calls login with three nulls, false and this continuation.
 */
package app.campus;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TokenRequestContinuation extends ContinuationImpl {
    public EcoleDirecteApi savedApi;
    public String username;
    public String password;
    public N4.j_2 credentials;
    public Object result;
    public int label;
    public final EcoleDirecteApi api;

    public TokenRequestContinuation(EcoleDirecteApi api, ContinuationImpl continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        this.label |= 0x80000000;
        return this.api.login(null, null, null, false, this);
    }
}

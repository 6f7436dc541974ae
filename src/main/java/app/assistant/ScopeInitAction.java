package app.assistant;

import app.navigation.CachedValue;
import app.navigation.SessionRepository;

import kotlin.jvm.functions.Function0;

// Launches the save coroutine in the captured scope.
public final class ScopeInitAction implements Function0 {
    public final r5.c_2 scopeProvider;
    public final C5.m_2 json;
    public final SessionRepository session;
    public final O.Z_2 stateA;
    public final O.Z_2 stateB;
    public final CachedValue cache;
    public final O.Z_2 stateC;
    public final O.Z_2 stateD;

    /**
     * scopeProvider comes last in the constructor, after session and cache; this differs from the
     * field order.
     */
    public ScopeInitAction(C5.m_2 json, O.Z_2 stateA, O.Z_2 stateB, O.Z_2 stateC, O.Z_2 stateD, SessionRepository session, CachedValue cache, r5.c_2 scopeProvider) {
        this.scopeProvider = scopeProvider;
        this.json = json;
        this.session = session;
        this.stateA = stateA;
        this.stateB = stateB;
        this.cache = cache;
        this.stateC = stateC;
        this.stateD = stateD;
    }

    @Override
    public final Object invoke() {
        C5.m_2 json = this.json;
        CachedValue cache = this.cache;
        O.Z_2 stateC = this.stateC;
        O.Z_2 stateD = this.stateD;
        // Each invoke builds a fresh SaveAccountCoroutine, so two clicks give two separate
        // coroutines over the same states.
        m5.E_2.y(this.scopeProvider, null, null, new SaveAccountCoroutine(json, this.session, this.stateA, this.stateB, cache, stateC, stateD, null), 3);
        // Returns N4.A_2.a at once; the save outcome is not reported here.
        return N4.A_2.a;
    }
}

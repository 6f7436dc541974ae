/*
 * Composable lambda that emits one button and remembers its click action across recompositions.
 * The action is rebuilt only when the scope provider, JSON value, session or cache differs from
 * the last call, or when no action is stored yet. The four O.Z_2 states are captured but not
 * compared. Clicking runs ScopeInitAction, which launches the save coroutine.
 */
package app.assistant;

import app.navigation.CachedValue;
import app.navigation.SessionRepository;

import K.M1_2;

import kotlin.jvm.functions.Function0;

// Button whose click runs the remembered save action.
public final class ComposableCallback implements a5.d_2 {
    public final r5.c_2 scopeProvider;
    public final C5.m_2 json;
    public final SessionRepository session;
    public final CachedValue cache;
    public final O.Z_2 stateA;
    public final O.Z_2 stateB;
    public final O.Z_2 stateC;
    public final O.Z_2 stateD;

    public ComposableCallback(C5.m_2 json, O.Z_2 stateA, O.Z_2 stateB, O.Z_2 stateC, O.Z_2 stateD, SessionRepository session, CachedValue cache, r5.c_2 scopeProvider) {
        this.scopeProvider = scopeProvider;
        this.json = json;
        this.session = session;
        this.cache = cache;
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
        this.stateD = stateD;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        O.p_2 composer = (O.p_2) composerArg;
        int changedFlags = ((Number) changedArg).intValue();
        // When the low two flag bits equal 2 and composer.C() is true, the whole body is skipped
        // and only composer.P() runs.
        if ((changedFlags & 3) == 2 && composer.C()) {
            composer.P();
        } else {
            composer.U(-226213444);
            // changed accumulates the result of composer.i for each of four keys; later calls
            // still run after an earlier one returns true, so every key is passed.
            boolean changed = composer.i(this.scopeProvider);
            C5.m_2 json = this.json;
            changed |= composer.i(json);
            SessionRepository session = this.session;
            changed |= composer.i(session);
            CachedValue cache = this.cache;
            changed |= composer.i(cache);
            Object slot = composer.L();
            // A new action is built when any key changed or the slot holds the O.l_2.a marker;
            // otherwise the stored one is reused. A change to stateA..stateD alone therefore keeps
            // the older action.
            if (changed || slot == O.l_2.a) {
                // stateA to stateD become, in order, ScopeInitAction's email, phone, editing and
                // error states.
                slot = new ScopeInitAction(json, this.stateA, this.stateB, this.stateC, this.stateD, session, cache, this.scopeProvider);
                composer.e0(slot);
            }
            Function0 onClick = (Function0) slot;

            composer.q(false);
            M1_2.h(onClick, null, false, null, null, null, null, null, null, ComposableCache3.cacheK, composer, 805306368, 510);
        }

        return N4.A_2.a;
    }
}

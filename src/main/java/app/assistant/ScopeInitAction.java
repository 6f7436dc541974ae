package app.assistant;

import app.navigation.CachedValue;
import app.navigation.SessionRepository;

import kotlin.jvm.functions.Function0;

// Launches the save coroutine in the captured scope.
public final class ScopeInitAction implements Function0 {
    public final kotlinx.coroutines.CoroutineScope scopeProvider;
    public final kotlinx.serialization.json.JsonElement json;
    public final SessionRepository session;
    public final androidx.compose.runtime.MutableState stateA;
    public final androidx.compose.runtime.MutableState stateB;
    public final CachedValue cache;
    public final androidx.compose.runtime.MutableState stateC;
    public final androidx.compose.runtime.MutableState stateD;

    /**
     * scopeProvider comes last in the constructor, after session and cache; this differs from the
     * field order.
     */
    public ScopeInitAction(kotlinx.serialization.json.JsonElement json, androidx.compose.runtime.MutableState stateA, androidx.compose.runtime.MutableState stateB, androidx.compose.runtime.MutableState stateC, androidx.compose.runtime.MutableState stateD, SessionRepository session, CachedValue cache, kotlinx.coroutines.CoroutineScope scopeProvider) {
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
        kotlinx.serialization.json.JsonElement json = this.json;
        CachedValue cache = this.cache;
        androidx.compose.runtime.MutableState stateC = this.stateC;
        androidx.compose.runtime.MutableState stateD = this.stateD;
        // Each invoke builds a fresh SaveAccountCoroutine, so two clicks give two separate
        // coroutines over the same states.
        kotlinx.coroutines.BuildersKt.launch(this.scopeProvider, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SaveAccountCoroutine(json, this.session, this.stateA, this.stateB, cache, stateC, stateD));
        // Returns N4.A_2.a at once; the save outcome is not reported here.
        return kotlin.Unit.INSTANCE;
    }
}

package app.assistant;

import app.navigation.CachedValue;
import app.navigation.SessionRepository;

import kotlin.jvm.functions.Function0;

// Launches the save coroutine in the captured scope.
public final class ScopeInitAction implements Function0 {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final kotlinx.serialization.json.JsonElement json;
    public final SessionRepository session;
    public final androidx.compose.runtime.MutableState emailState;
    public final androidx.compose.runtime.MutableState phoneState;
    public final CachedValue cache;
    public final androidx.compose.runtime.MutableState editingState;
    public final androidx.compose.runtime.MutableState errorState;

    /**
     * scope comes last in the constructor, after session and cache; this differs from the
     * field order.
     */
    public ScopeInitAction(kotlinx.serialization.json.JsonElement json, androidx.compose.runtime.MutableState emailState, androidx.compose.runtime.MutableState phoneState, androidx.compose.runtime.MutableState editingState, androidx.compose.runtime.MutableState errorState, SessionRepository session, CachedValue cache, kotlinx.coroutines.CoroutineScope scope) {
        this.scope = scope;
        this.json = json;
        this.session = session;
        this.emailState = emailState;
        this.phoneState = phoneState;
        this.cache = cache;
        this.editingState = editingState;
        this.errorState = errorState;
    }

    @Override
    public final Object invoke() {
        // Each invoke builds a fresh SaveAccountCoroutine, so two clicks give two separate
        // coroutines over the same states.
        kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SaveAccountCoroutine(this.json, this.session, this.emailState, this.phoneState, this.cache, this.editingState, this.errorState));
        // Returns Unit at once; the save outcome is not reported here.
        return kotlin.Unit.INSTANCE;
    }
}

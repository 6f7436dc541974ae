/*
 * Starts one of two background jobs from a no-argument action; which job depends on the
 * constructor used. The first constructor sets mode 0 with a String payload and HapticFeedback.
 * The second sets mode 1 with a Context and a Function1. In mode 0, invoke records the string,
 * clears the error, plays haptic feedback and launches a SaveHomeworkCoroutine. In mode 1, it sets
 * loading to TRUE, clears the error and launches an AiAskCoroutine. Both coroutines receive the
 * same scope, repository and three states.
 */
package app.ui;

import android.content.Context;

import kotlin.Unit;
import androidx.compose.runtime.MutableState;
import app.navigation.SessionRepository;
import app.assistant.AiAskCoroutine;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import androidx.compose.ui.hapticfeedback.HapticFeedback;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

public final class LoadInitialStateAction implements Function0 {
    public final int mode;
    public final CoroutineScope scope;
    public final SessionRepository repository;
    public final MutableState loadedState;
    public final MutableState errorState;
    public final MutableState progressState;
    /**
     * payload and store are untyped because their types differ by mode: String and HapticFeedback
     * in mode 0, Context and Function1 in mode 1. invoke casts them back according to mode.
     */
    public final Object payload;
    public final Object store;

    public LoadInitialStateAction(String payload, HapticFeedback store, CoroutineScope scope, MutableState loadedState, MutableState errorState, SessionRepository repository, MutableState progressState) {
        this.mode = 0;
        this.payload = payload;
        this.store = store;
        this.scope = scope;
        this.loadedState = loadedState;
        this.errorState = errorState;
        this.repository = repository;
        this.progressState = progressState;
    }

    public LoadInitialStateAction(CoroutineScope scope, MutableState loadedState, MutableState errorState, SessionRepository repository, Context context, Function1 callback, MutableState progressState) {
        this.mode = 1;
        this.scope = scope;
        this.loadedState = loadedState;
        this.errorState = errorState;
        this.repository = repository;
        this.payload = context;
        this.store = callback;
        this.progressState = progressState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                MutableState loadedState = this.loadedState;
                // While loadedState already holds a non-null String, invoke does nothing, so
                // repeated calls start no further save. If the state holds a non-String, the cast
                // throws ClassCastException.
                if (((String) loadedState.getValue()) == null) {
                    String value = (String) this.payload;
                    // Both states are written before launching, so the coroutine starts with the
                    // value recorded and the error already cleared.
                    loadedState.setValue(value);
                    this.errorState.setValue(null);
                    HapticFeedback mutableStore = (HapticFeedback) this.store;
                    HapticsKt.performHaptic(mutableStore, 9);
                    // An empty context with DEFAULT start runs the coroutine in the scope's own
                    // context and schedules it immediately.
                    BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SaveHomeworkCoroutine(this.repository, value, mutableStore, this.progressState, this.errorState, this.loadedState));
                }
                return Unit.INSTANCE;
            default:
                // Unlike mode 0, this branch has no guard: every call sets loadedState to TRUE and
                // launches another AiAskCoroutine.
                this.loadedState.setValue(Boolean.TRUE);
                this.errorState.setValue(null);
                BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AiAskCoroutine(this.repository, (Context) this.payload, (Function1) this.store, this.progressState, this.errorState, this.loadedState));
                return Unit.INSTANCE;
        }
    }
}

/*
 * Turns a call into a launched coroutine: invoke reads the repository's scope at call time,
 * launches DetailAction there and returns Unit at once.
 */
package app.ui;

import app.navigation.SessionRepository;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Each invoke builds a new DetailAction from the stored repository, index, label and onComplete.
 * It is passed to BuildersKt.launch on the repository's scope.
 */
public final class LaunchDetailAction implements Function0 {
    public final SessionRepository repository;
    public final int index;
    public final String label;
    /**
     * Handed to DetailAction unchanged; this class never calls it.
     */
    public final Function0 onComplete;

    public LaunchDetailAction(SessionRepository repository, int index, String label, Function0 onComplete) {
        this.repository = repository;
        this.index = index;
        this.label = label;
        this.onComplete = onComplete;
    }

    @Override
    public final Object invoke() {
        SessionRepository sessionRepository = this.repository;
        // getScope is called on each invoke, not kept in a field.
        CoroutineScope scope = sessionRepository.getScope();
        String label = this.label;
        Function0 onComplete = this.onComplete;
        int index = this.index;
        // launch does not wait, so invoke returns before DetailAction runs; each call starts a
        // separate coroutine, so two quick calls start two.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DetailAction(sessionRepository, index, label, onComplete));
        return Unit.INSTANCE;
    }
}

/*
 * Wraps a SessionRepository call in a Function0: invoke launches ArchiveMessagesAction on the
 * repository's scope and returns Unit without waiting for it.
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
 * Each invoke builds a new ArchiveMessagesAction from the stored fields and passes it to BuildersKt.launch
 * with the repository's scope. Nothing else runs here.
 */
public final class LaunchTaskAction implements Function0 {
    public final SessionRepository repository;
    public final boolean enabled;
    public final int index;
    public final String label;
    public final Function0 onComplete;

    /**
     * The parameter order (index, label, onComplete, repository, enabled) differs from both the
     * field order and ArchiveMessagesAction's argument order, so callers must match it by
     * position.
     */
    public LaunchTaskAction(int index, String label, Function0 onComplete, SessionRepository repository, boolean enabled) {
        this.repository = repository;
        this.enabled = enabled;
        this.index = index;
        this.label = label;
        this.onComplete = onComplete;
    }

    @Override
    public final Object invoke() {
        SessionRepository sessionRepository = this.repository;
        CoroutineScope scope = sessionRepository.getScope();
        String label = this.label;
        Function0 onComplete = this.onComplete;
        boolean enabled = this.enabled;
        int index = this.index;
        // Each invoke starts a new coroutine, so repeated calls launch the action once per call,
        // each time with the same arguments.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ArchiveMessagesAction(sessionRepository, enabled, index, label, onComplete));
        return Unit.INSTANCE;
    }
}

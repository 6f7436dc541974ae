package app.ui;

import app.navigation.SessionRepository;
import kotlin.jvm.functions.Function0;

/**
 * Each invoke builds a new ArchiveMessagesAction from the stored fields and passes it to m5.E_2.y
 * with the repository's scope. Nothing else runs here.
 */
public final class LaunchTaskAction implements Function0 {
    public final SessionRepository repository;
    public final boolean enabled;
    public final int index;
    public final String label;
    public final Function0 onComplete;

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
        t1.a_2 scope = sessionRepository.scope;
        String label = this.label;
        Function0 onComplete = this.onComplete;
        boolean enabled = this.enabled;
        int index = this.index;
        m5.E_2.y(scope, null, null, new ArchiveMessagesAction(sessionRepository, enabled, index, label, onComplete, null), 3);
        return N4.A_2.a;
    }
}

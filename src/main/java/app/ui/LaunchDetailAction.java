package app.ui;

import app.navigation.SessionRepository;
import kotlin.jvm.functions.Function0;

/**
 * Each invoke builds a new DetailAction from the stored repository, index, label and onComplete.
 * It is passed to m5.E_2.y on the repository's scope.
 */
public final class LaunchDetailAction implements Function0 {
    public final SessionRepository repository;
    public final int index;
    public final String label;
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
        t1.a_2 scope = sessionRepository.scope;
        String label = this.label;
        Function0 onComplete = this.onComplete;
        int index = this.index;
        m5.E_2.y(scope, null, null, new DetailAction(sessionRepository, index, label, onComplete, null), 3);
        return N4.A_2.a;
    }
}

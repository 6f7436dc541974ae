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
        kotlinx.coroutines.CoroutineScope scope = sessionRepository.getScope();
        String label = this.label;
        Function0 onComplete = this.onComplete;
        boolean enabled = this.enabled;
        int index = this.index;
        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ArchiveMessagesAction(sessionRepository, enabled, index, label, onComplete, null));
        return kotlin.Unit.INSTANCE;
    }
}

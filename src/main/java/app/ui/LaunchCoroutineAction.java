package app.ui;

import app.campus.AiConnector;
import kotlin.jvm.functions.Function0;

/**
 * Kind 0 uses RefreshSuspendLambda and any other kind uses RefreshCoroutine2. Each invoke builds a
 * new lambda over state and launches it in scope, so repeated calls are never merged.
 */
public final class LaunchCoroutineAction implements Function0 {
    public final int kind;

    public LaunchCoroutineAction(int kind, kotlinx.coroutines.CoroutineScope scope, AiConnector state) {
        this.kind = kind;
        this.scope = scope;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                RefreshSuspendLambda refresh = new RefreshSuspendLambda(this.state, null);
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, refresh);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                RefreshCoroutine2 refresh = new RefreshCoroutine2(this.state, null);
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, refresh);
                return kotlin.Unit.INSTANCE;
            }
        }
    }

    public final kotlinx.coroutines.CoroutineScope scope;
    public final AiConnector state;
}

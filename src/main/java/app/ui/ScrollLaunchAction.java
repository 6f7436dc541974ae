package app.ui;

import kotlin.jvm.functions.Function0;

/**
 * Kind 0 launches PullRefreshCoroutine with -1. Every other kind launches it with 1, on the same
 * scope and list state.
 */
public final class ScrollLaunchAction implements Function0 {
    public final int kind;
    public final m5.C_2 scope;
    public final w.d_2 listState;

    public ScrollLaunchAction(m5.C_2 scope, w.d_2 listState, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.listState = listState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                w.d_2 listState = this.listState;
                PullRefreshCoroutine coroutine = new PullRefreshCoroutine(listState, -1, null);
                // A new coroutine object is built on every invocation, so repeated taps each
                // launch their own.
                m5.E_2.y(scope, null, null, coroutine, 3);
                return N4.A_2.a;
            }
            default: {
                w.d_2 listState = this.listState;
                PullRefreshCoroutine coroutine = new PullRefreshCoroutine(listState, 1, null);
                m5.E_2.y(scope, null, null, coroutine, 3);
                return N4.A_2.a;
            }
        }
    }
}

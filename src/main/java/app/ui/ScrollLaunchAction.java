/*
 * Starts a PullRefreshCoroutine on the captured PagerState in the captured CoroutineScope and
 * returns without waiting for it. Kind 0 constructs it with -1, and any other kind constructs it
 * with 1.
 */
package app.ui;

import kotlin.jvm.functions.Function0;

public final class ScrollLaunchAction implements Function0 {
    public final int kind;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final androidx.compose.foundation.pager.PagerState listState;

    public ScrollLaunchAction(kotlinx.coroutines.CoroutineScope scope, androidx.compose.foundation.pager.PagerState listState, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.listState = listState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                androidx.compose.foundation.pager.PagerState listState = this.listState;
                PullRefreshCoroutine coroutine = new PullRefreshCoroutine(listState, -1, null);
                // launch gets an empty extra context and default start, so the coroutine runs in
                // the scope's own context; the returned Job is not kept, so this class cannot
                // cancel it and only the scope can.
                kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, coroutine);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                androidx.compose.foundation.pager.PagerState listState = this.listState;
                PullRefreshCoroutine coroutine = new PullRefreshCoroutine(listState, 1, null);
                kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, coroutine);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}

/*
 * Stores a t.v_2 state, two a5.b_2 callbacks, two a5.d_2 values and flags. On invoke it passes
 * them in that order to HomeScreens.screenScaffold, with the first argument cast to O.p_2 and
 * flags sent as O.d_2.a0(flags | 1).
 */
package app.ui;

public final class ScaffoldAction implements a5.d_2 {
    public ScaffoldAction(t.v_2 state, a5.b_2 onBack, a5.b_2 onNext, a5.d_2 content, a5.d_2 topBar, int flags) {
        this.state = state;
        this.onBack = onBack;
        this.onNext = onNext;
        this.content = content;
        this.topBar = topBar;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        O.p_2 composer = (O.p_2) first;
        ((Integer) second).intValue();
        int flags = O.d_2.a0(this.flags | 1);
        HomeScreens.screenScaffold(this.state, this.onBack, this.onNext, this.content, this.topBar, composer, flags);
        return N4.A_2.a;
    }

    public final t.v_2 state;
    public final a5.b_2 onBack;
    public final a5.b_2 onNext;
    public final a5.d_2 content;
    public final a5.d_2 topBar;
    public final int flags;
}

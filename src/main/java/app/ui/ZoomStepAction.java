package app.ui;

import java.util.List;
import kotlin.jvm.functions.Function0;

/**
 * Direction 0 steps down by 0.5 with bound 5.0. Any other value steps up by 0.5 with bound 20.0.
 */
public final class ZoomStepAction implements Function0 {
    public final int direction;
    public final O.c0_2 state;

    public ZoomStepAction(O.c0_2 state, int direction) {
        this.direction = direction;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        N4.A_2 unit = N4.A_2.a;
        O.c0_2 state = this.state;
        switch (this.direction) {
            case 0: {
                List coefficients = ClassStatsUi.coefficients;
                // For example, h() of 6.0 passes 5.5 to k together with 5.0.
                state.i(L1.s_2.k(state.h() - 0.5f, 5.0f));
                return unit;
            }
            default: {
                List coefficients = ClassStatsUi.coefficients;
                state.i(L1.s_2.n(state.h() + 0.5f, 20.0f));
                return unit;
            }
        }
    }
}

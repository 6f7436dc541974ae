/*
 * Steps a float state by 0.5 within the bounds 5.0 and 20.0. Direction 0 subtracts and clamps from
 * below at 5.0, and any other direction adds and clamps from above at 20.0.
 */
package app.ui;

import java.util.List;
import kotlin.jvm.functions.Function0;

public final class ZoomStepAction implements Function0 {
    public final int direction;
    public final androidx.compose.runtime.MutableFloatState state;

    public ZoomStepAction(androidx.compose.runtime.MutableFloatState state, int direction) {
        this.direction = direction;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        androidx.compose.runtime.MutableFloatState state = this.state;
        switch (this.direction) {
            case 0: {
                List coefficients = ClassStatsUi.coefficients;
                // 5.3 becomes 4.8 and is raised to 5.0; only the lower bound is applied on this
                // side.
                state.setFloatValue(kotlin.ranges.RangesKt.coerceAtLeast(state.getFloatValue() - 0.5f, 5.0f));
                return unit;
            }
            default: {
                List coefficients = ClassStatsUi.coefficients;
                // 19.8 becomes 20.3 and is lowered to 20.0; only the upper bound is applied on
                // this side.
                state.setFloatValue(kotlin.ranges.RangesKt.coerceAtMost(state.getFloatValue() + 0.5f, 20.0f));
                return unit;
            }
        }
    }
}

package app.ui;

import java.util.List;

import app.options.OptionListsKt;

/**
 * Stores an int derived from its argument into intState. Every variant except 1 stores the
 * argument as given.
 */
public final class IntegerSelectAction implements a5.b_2 {
    public final int variant;
    public final O.d0_2 intState;

    public IntegerSelectAction(int variant, O.d0_2 intState) {
        this.variant = variant;
        this.intState = intState;
    }

    @Override
    public final Object invoke(Object obj) {
        N4.A_2 unit = N4.A_2.a;
        O.d0_2 intState = this.intState;
        int variant = this.variant;
        int value = (Integer) obj;
        switch (variant) {
            case 0: {
                List coefficients = ClassStatsUi.coefficients;
                intState.i(value);
                return unit;
            }
            case 1: {
                // Here the argument is a position, not a duration. The stored int is taken from
                // the list built from {30, 60, 90}.
                Integer[] durations = {30, 60, 90};
                intState.i(((Number) O4.n_2.o0(durations).get(value)).intValue());
                return unit;
            }
            default: {
                List entries = OptionListsKt.entries;
                intState.i(value);
                return unit;
            }
        }
    }
}

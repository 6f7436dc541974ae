package app.ui;

import java.util.List;

import app.options.OptionListsKt;

/**
 * Stores an int derived from its argument into intState. Every variant except 1 stores the
 * argument as given.
 */
public final class IntegerSelectAction implements kotlin.jvm.functions.Function1 {
    public final int variant;
    public final androidx.compose.runtime.MutableIntState intState;

    public IntegerSelectAction(int variant, androidx.compose.runtime.MutableIntState intState) {
        this.variant = variant;
        this.intState = intState;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        androidx.compose.runtime.MutableIntState intState = this.intState;
        int variant = this.variant;
        int value = (Integer) obj;
        switch (variant) {
            case 0: {
                List coefficients = ClassStatsUi.coefficients;
                intState.setIntValue(value);
                return unit;
            }
            case 1: {
                // Here the argument is a position, not a duration. The stored int is taken from
                // the list built from {30, 60, 90}.
                Integer[] durations = {30, 60, 90};
                intState.setIntValue(((Number) kotlin.collections.CollectionsKt.listOf(durations).get(value)).intValue());
                return unit;
            }
            default: {
                List entries = OptionListsKt.entries;
                intState.setIntValue(value);
                return unit;
            }
        }
    }
}

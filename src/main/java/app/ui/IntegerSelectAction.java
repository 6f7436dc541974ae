/*
 * Stores an Integer argument into a MutableIntState, either as given or, for variant 1, mapped
 * through a fixed three-entry list.
 */
package app.ui;

import java.util.List;

import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class IntegerSelectAction implements Function1 {
    public final int variant;
    public final MutableIntState intState;

    public IntegerSelectAction(int variant, MutableIntState intState) {
        this.variant = variant;
        this.intState = intState;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        MutableIntState intState = this.intState;
        int variant = this.variant;
        // obj must be a non-null Integer, or the unboxing throws.
        int value = (Integer) obj;
        switch (variant) {
            case 0: {
                List coefficients = ClassStatsUi.coefficients;
                intState.setIntValue(value);
                return unit;
            }
            case 1: {
                Integer[] durations = {30, 60, 90};
                // value is an index here, not the stored number: 0, 1 and 2 store 30, 60 and 90,
                // and any other index makes get throw IndexOutOfBoundsException.
                intState.setIntValue(((Number) CollectionsKt.listOf(durations).get(value)).intValue());
                return unit;
            }
            default: {
                intState.setIntValue(value);
                return unit;
            }
        }
    }
}

package app.ui;

import kotlin.jvm.functions.Function0;

/**
 * Each invoke stores the same fixed value into intState.
 */
public final class SetIntValueAction implements Function0 {
    public final int value;
    public final O.d0_2 intState;

    public SetIntValueAction(int value, O.d0_2 intState) {
        this.value = value;
        this.intState = intState;
    }

    @Override
    public final Object invoke() {
        this.intState.i(this.value);
        return N4.A_2.a;
    }
}

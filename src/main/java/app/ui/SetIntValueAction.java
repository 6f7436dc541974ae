/*
 * Writes a fixed int into a MutableIntState each time it is invoked; repeated calls keep writing
 * the same value.
 */
package app.ui;

import kotlin.jvm.functions.Function0;

public final class SetIntValueAction implements Function0 {
    public final int value;
    public final androidx.compose.runtime.MutableIntState intState;

    public SetIntValueAction(int value, androidx.compose.runtime.MutableIntState intState) {
        this.value = value;
        this.intState = intState;
    }

    @Override
    public final Object invoke() {
        this.intState.setIntValue(this.value);
        return kotlin.Unit.INSTANCE;
    }
}

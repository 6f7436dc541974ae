/*
 * Stores a fixed string into a MutableState on invoke; both variants write the text unchanged, so
 * the variant does not alter the stored value.
 */
package app.ui;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class SetStringValueAction implements Function0 {
    public final int variant;
    public final String text;
    public final androidx.compose.runtime.MutableState state;

    public SetStringValueAction(String text, androidx.compose.runtime.MutableState state, int variant) {
        this.variant = variant;
        this.text = text;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        String text = this.text;
        androidx.compose.runtime.MutableState state = this.state;
        switch (this.variant) {
            case 0:
                state.setValue(text);
                return unit;
            // Any variant other than 0 ends here and writes the same text as case 0.
            default: {
                List coefficients = ClassStatsUi.coefficients;
                state.setValue(text);
                return unit;
            }
        }
    }
}

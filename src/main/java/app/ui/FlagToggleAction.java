/*
 * Zero-argument action that writes one value into a Compose MutableState, chosen by the variant,
 * and returns Unit. Most variants store Boolean.TRUE or Boolean.FALSE. Variants 5, 9, 10 and 26
 * store null, 27 stores HomeworkFilter.TESTS, and 25 and 28 flip the current Boolean. Any number
 * above 28 or below 0 falls to the default and stores false, so many variants have the same
 * effect.
 */
package app.ui;

import java.time.format.DateTimeFormatter;

import app.school.api.SchoolDataParser;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FlagToggleAction implements Function0 {
    // Selects which value is written to the state
    public final int variant;
    /**
     * The state belongs to the creator of the action. Each invoke replaces its whole value and
     * never merges with the old one.
     */
    public final androidx.compose.runtime.MutableState state;

    public FlagToggleAction(int variant, androidx.compose.runtime.MutableState state) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        androidx.compose.runtime.MutableState state = this.state;
        // The variant number alone decides the effect: for example, 1 stores true, 2 stores false
        // and 5 stores null. Renumbering a case changes what every caller using that number does.
        switch (this.variant) {
            case 0:
                state.setValue(Boolean.FALSE);
                return unit;
            case 1:
                state.setValue(Boolean.TRUE);
                return unit;
            case 2:
                state.setValue(Boolean.FALSE);
                return unit;
            case 3:
                state.setValue(Boolean.TRUE);
                return unit;
            case 4:
                state.setValue(Boolean.FALSE);
                return unit;
            case 5:
                state.setValue(null);
                return unit;
            case 6:
                state.setValue(Boolean.TRUE);
                return unit;
            case 7:
                state.setValue(Boolean.FALSE);
                return unit;
            case 8:
                state.setValue(Boolean.FALSE);
                return unit;
            case 9:
                state.setValue(null);
                return unit;
            case 10:
                state.setValue(null);
                return unit;
            case 11:
                state.setValue(Boolean.TRUE);
                return unit;
            case 12:
                state.setValue(Boolean.TRUE);
                return unit;
            case 13:
                state.setValue(Boolean.FALSE);
                return unit;
            case 14:
                state.setValue(Boolean.FALSE);
                return unit;
            case 15:
                {
                    int zero = 0;
                    state.setValue(Boolean.FALSE);
                    return unit;
                }
            case 16:
                state.setValue(Boolean.FALSE);
                return unit;
            case 17:
                state.setValue(Boolean.TRUE);
                return unit;
            case 18:
                state.setValue(Boolean.FALSE);
                return unit;
            case 19:
                state.setValue(Boolean.TRUE);
                return unit;
            case 20:
                state.setValue(Boolean.FALSE);
                return unit;
            case 21:
                state.setValue(Boolean.TRUE);
                return unit;
            case 22:
                state.setValue(Boolean.FALSE);
                return unit;
            case 23:
                state.setValue(Boolean.TRUE);
                return unit;
            case 24:
                state.setValue(Boolean.FALSE);
                return unit;
            case 25:
                // Reads the state, unboxes it as a Boolean and stores its negation, so true
                // becomes false and false becomes true. The state must hold a Boolean when this
                // runs.
                state.setValue(!(Boolean) state.getValue());
                return unit;
            case 26:
                state.setValue(null);
                return unit;
            case 27:
                {
                    // Stores an enum constant rather than a Boolean, so this variant suits only a
                    // state that holds a HomeworkFilter.
                    HomeworkFilter tab = HomeworkFilter.TESTS;
                    DateTimeFormatter formatter = HomeworkScreensKt.dateFormatter;
                    state.setValue(tab);
                    return unit;
                }
            case 28:
                state.setValue(!(Boolean) state.getValue());
                return unit;
            // Catches every unlisted number, such as 29 or -1, and stores false.
            default:
                state.setValue(Boolean.FALSE);
                return unit;
        }
    }
}

/*
 * Zero-argument action with three untyped slots whose meaning depends on the variant. Variant 0
 * sends a period code and a grade id to a two-argument callback. Variant 1 fires a haptic effect,
 * then sends a period code to a one-argument callback. Any other variant puts a TeacherContact
 * into one MutableState and sets another to false. It always returns Unit.
 */
package app.ui;

import app.campus.Grade;
import app.campus.Period;
import app.campus.TeacherContact;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ResultSetAction implements Function0 {
    // Selects which action this lambda runs
    public final int variant;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    /**
     * For variant 0, primary must be a Function2, secondary a Period and tertiary a Grade. For
     * other non-1 variants, primary is a TeacherContact and both others are MutableState objects.
     */
    public ResultSetAction(Object primary, Object secondary, Object tertiary, int variant) {
        this.variant = variant;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * Typed shortcut that fixes variant 1.
     */
    public ResultSetAction(androidx.compose.ui.hapticfeedback.HapticFeedback primary, Function1 tertiary, Period secondary) {
        variant = 1;
        this.primary = primary;
        this.tertiary = tertiary;
        this.secondary = secondary;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                {
                    String code = ((Period) secondary).getCode();
                    Integer id = ((Grade) tertiary).getId();
                    ((Function2) primary).invoke(code, id);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    // The haptic runs before the callback, so feedback happens even if the
                    // callback throws.
                    HapticsKt.performHaptic((androidx.compose.ui.hapticfeedback.HapticFeedback) primary, 9);
                    String code = ((Period) secondary).getCode();
                    ((Function1) tertiary).invoke(code);
                    return Unit.INSTANCE;
                }
            // The contact is stored first and the flag is cleared after it, so the contact is
            // already set when the flag turns false.
            default:
                ((androidx.compose.runtime.MutableState) secondary).setValue((TeacherContact) primary);
                ((androidx.compose.runtime.MutableState) tertiary).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}

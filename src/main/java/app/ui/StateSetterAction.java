/*
 * Zero-argument action that passes one captured value to a target, with the role of each slot
 * depending on the variant. Variant 0 writes a NamedOption's name into a MutableState. Variant 1
 * calls a two-argument callback with a Grade's period code and id. Any other variant calls a
 * one-argument callback with a Shortcut's key.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import app.campus.Grade;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StateSetterAction implements Function0 {
    // Selects which action this lambda runs
    public final int variant;
    public final Object first;
    public final Object second;

    /**
     * In variant 0, first is the data and second the target. In every other variant, first is the
     * callback and second the data.
     */
    public StateSetterAction(int variant, Object first, Object second) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                {
                    String name = ((NamedOption) first).name;
                    ((MutableState) this.second).setValue(name);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Grade grade = (Grade) this.second;
                    // Unlike ResultSetAction, the period code is taken from the grade itself, not
                    // from a separate Period.
                    String periodCode = grade.getPeriodCode();
                    Integer id = grade.getId();
                    ((Function2) first).invoke(periodCode, id);
                    return Unit.INSTANCE;
                }
            default:
                {
                    String key = ((Shortcut) this.second).key;
                    ((Function1) first).invoke(key);
                    return Unit.INSTANCE;
                }
        }
    }
}

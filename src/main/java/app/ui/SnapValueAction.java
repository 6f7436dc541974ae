/*
 * Runs one of two value updates, chosen by mode. Mode 0 treats the target as a ThreeDpValues pair.
 * It rescales first to a new maximum, rounded to a half step and capped at that maximum, then
 * stores the maximum in second. Any other mode treats the target as a Function1 and passes it the
 * boxed value.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

public final class SnapValueAction implements Function0 {
    public final int mode;
    public final float value;
    public final Object target;

    public SnapValueAction(Object target, float value, int mode) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                ThreeDpValues threeDpValues = (ThreeDpValues) this.target;
                // Scales the first value to the new maximum, rounded to the nearest half step.
                float min = Math.min(this.value, Math.round((threeDpValues.first.getValue() / threeDpValues.second.getValue()) * this.value * 2) / 2.0f);
                threeDpValues.first.setValue(min);
                // second is overwritten only after min was computed from its old value.
                threeDpValues.second.setValue(this.value);
                return Unit.INSTANCE;
            // If target is not a Function1, the cast throws ClassCastException.
            default:
                ((Function1) this.target).invoke(Float.valueOf(this.value));
                return Unit.INSTANCE;
        }
    }
}

/*
 * Applies a new float to a ThreeDpValues holder in one of three ways chosen by kind. Kind 0 sets
 * third. Kind 1 scales first while setting second. Any other kind rounds the input into first.
 */
package app.ui;

public final class SliderChangeHandler2 implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final ThreeDpValues state;

    public SliderChangeHandler2(ThreeDpValues threeDpValues, int kind) {
        this.kind = kind;
        this.state = threeDpValues;
    }

    @Override
    public final Object invoke(Object input) {
        ThreeDpValues threeDpValues = this.state;
        float floatValue = (Float) input;
        switch (this.kind) {
            case 0:
                threeDpValues.third.setFloatValue(floatValue);
                return kotlin.Unit.INSTANCE;
            case 1:
                androidx.compose.runtime.MutableFloatState first = threeDpValues.first;
                float value = first.getFloatValue();
                androidx.compose.runtime.MutableFloatState second = threeDpValues.second;
                // first keeps its ratio to the old second, capped at the new value. For example,
                // first 10, second 20 and input 30 give min(30, 0.5 * 30) = 15. An old second of 0
                // makes the division Infinity or NaN, so first becomes the input or NaN.
                float min = Math.min(floatValue, (value / second.getFloatValue()) * floatValue);
                first.setFloatValue(min);
                second.setFloatValue(floatValue);
                return kotlin.Unit.INSTANCE;
            default:
                // whole steps above 20, half steps otherwise
                float round = threeDpValues.second.getFloatValue() > 20.0f ? Math.round(floatValue) : Math.round(floatValue * 2) / 2.0f;
                threeDpValues.first.setFloatValue(round);
                return kotlin.Unit.INSTANCE;
        }
    }
}

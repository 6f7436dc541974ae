/*
 * Renders GradeComponents.gradeSlider with the stored float and the Compose Composer taken from
 * the first argument. The stored flags are passed with the lowest bit set through
 * updateChangedFlags, and the slider value is fixed when the object is built.
 */
package app.ui;

public final class SliderValueHandler implements kotlin.jvm.functions.Function2 {
    public SliderValueHandler(int flags, float value) {
        this.value = value;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) first;
        ((Integer) second).intValue();
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        float sliderValue = this.value;
        GradeComponents.INSTANCE.gradeSlider(sliderValue, composer, flags);
        return kotlin.Unit.INSTANCE;
    }

    public final float value;
    public final int flags;
}

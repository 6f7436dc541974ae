package app.ui;

public final class SliderValueHandler implements a5.d_2 {
    public SliderValueHandler(int flags, float value) {
        this.value = value;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        O.p_2 composer = (O.p_2) first;
        ((Integer) second).intValue();
        // Bit 0 is always set on the stored flags before they are passed on. The Integer argument
        // is only unboxed.
        int flags = O.d_2.a0(this.flags | 1);
        float sliderValue = this.value;
        GradeComponents.gradeSlider(sliderValue, composer, flags);
        return N4.A_2.a;
    }

    public final float value;
    public final int flags;
}

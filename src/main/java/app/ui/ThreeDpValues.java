package app.ui;

public final class ThreeDpValues {
    public final O.c0_2 firstValue;
    public final O.c0_2 secondValue;
    public final O.c0_2 thirdValue;

    /**
     * Each float is wrapped separately by O.d_2.K into its own field.
     */
    public ThreeDpValues(float first, float second, float third) {
        this.firstValue = O.d_2.K(first);
        this.secondValue = O.d_2.K(second);
        this.thirdValue = O.d_2.K(third);
    }
}

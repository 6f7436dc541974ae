/*
 * Groups three float values, each in its own snapshot float state, so each can be read and changed
 * on its own.
 */
package app.ui;

public final class ThreeDpValues {
    /**
     * The references are final, but the float inside each state can still change through it.
     */
    public final androidx.compose.runtime.MutableFloatState first;
    public final androidx.compose.runtime.MutableFloatState second;
    public final androidx.compose.runtime.MutableFloatState third;

    /**
     * Each float is wrapped separately by mutableFloatStateOf into its own field.
     */
    public ThreeDpValues(float first, float second, float third) {
        this.first = androidx.compose.runtime.PrimitiveSnapshotStateKt.mutableFloatStateOf(first);
        this.second = androidx.compose.runtime.PrimitiveSnapshotStateKt.mutableFloatStateOf(second);
        this.third = androidx.compose.runtime.PrimitiveSnapshotStateKt.mutableFloatStateOf(third);
    }
}

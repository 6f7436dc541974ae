/*
 * Two-argument function that redraws a sized item with the composer it receives. Variant 0 passes
 * the item as a String to GradeComponents.labeledTextField. Any other variant passes it as an
 * AppIcon to SettingsComponents.themeSwatch. The flags are the stored changed value with bit 0
 * set, run through O.d_2.a0.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextFieldFunction implements Function2 {
    // Selects which composable this lambda calls
    public final int variant;
    public final Object item;
    public final float size;
    public final int changed;

    public TextFieldFunction(Object item, float size, int changed, int variant) {
        this.variant = variant;
        this.item = item;
        this.size = size;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.variant;
        O.p_2 composer = (O.p_2) composerArg;
        Integer changedValue = (Integer) changedArg;
        switch (variant) {
            case 0:
                {
                    // getClass here and intValue in the other branch both throw
                    // NullPointerException on a null argument, so a null changed value fails
                    // before anything is drawn.
                    changedValue.getClass();
                    int flags = O.d_2.a0(this.changed | 1);
                    // item must be a String for this variant, or the cast throws
                    // ClassCastException.
                    GradeComponents.labeledTextField((String) item, size, composer, flags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    changedValue.intValue();
                    int flags = O.d_2.a0(this.changed | 1);
                    SettingsComponents.themeSwatch((AppIcon) item, size, composer, flags);
                    return Unit.INSTANCE;
                }
        }
    }
}

/*
 * Two-argument function that redraws a text-and-icon item with the composer it receives. Variant 0
 * calls GradeComponents.infoCard, and any other variant calls HomeComponents.infoRow with the same
 * arguments. In both, the flags are the stored changed value with its lowest bit set, run through
 * O.d_2.a0. The second argument is only unboxed, which checks that it is a non-null Integer.
 */
package app.ui;

import app.ui.compose.HomeComponents;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LabelFunction implements Function2 {
    // Selects which composable this lambda calls
    public final int variant;
    public final String text;
    public final m0.f_2 icon;
    public final int changed;

    public LabelFunction(String text, m0.f_2 icon, int changed, int variant) {
        this.variant = variant;
        this.text = text;
        this.icon = icon;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.variant;
        O.p_2 composer = (O.p_2) composerArg;
        ((Integer) changedArg).intValue();
        switch (variant) {
            case 0:
                {
                    int flags = O.d_2.a0(changed | 1);
                    GradeComponents.infoCard(text, icon, composer, flags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int flags = O.d_2.a0(changed | 1);
                    HomeComponents.infoRow(text, icon, composer, flags);
                    return Unit.INSTANCE;
                }
        }
    }
}

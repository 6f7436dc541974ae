/*
 * Bundles text, a label, a weight, an f5.d_2 value, a Function0, an a5.b_2 and flags. On invoke it
 * forwards them in that order to ClassStatsUi.sliderField, with the first argument cast to O.p_2,
 * and returns N4.A_2.a.
 */
package app.ui;

import kotlin.jvm.functions.Function0;

public final class TextFieldAction implements a5.d_2 {
    public TextFieldAction(String text, String label, float weight, f5.d_2 modifier, Function0 onValueChange, a5.b_2 keyboard, int flags) {
        this.text = text;
        this.label = label;
        this.weight = weight;
        this.modifier = modifier;
        this.onValueChange = onValueChange;
        this.keyboard = keyboard;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        O.p_2 composer = (O.p_2) first;
        ((Integer) second).intValue();
        // The lowest bit is forced on before O.d_2.a0, so a stored 6 is sent as O.d_2.a0(7) and a
        // stored 7 is unchanged.
        int flags = O.d_2.a0(this.flags | 1);
        ClassStatsUi.sliderField(this.text, this.label, this.weight, this.modifier, this.onValueChange, this.keyboard, composer, flags);
        return N4.A_2.a;
    }

    public final String text;
    public final String label;
    public final float weight;
    public final f5.d_2 modifier;
    public final Function0 onValueChange;
    public final a5.b_2 keyboard;
    public final int flags;
}

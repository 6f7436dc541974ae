/*
 * Routes a stored text and value to one of three functions by kind: GradeComponents.caption for 0,
 * ClassStatsUi.Content for 1, and AgendaBlock.TitledText for 2 and any other kind. Each call gets
 * the composer from the first argument, one int run through O.d_2.a0 with the lowest bit set, and
 * one int passed unchanged. Which of flags and mask plays which role depends on the kind.
 */
package app.ui;

import agenda.AgendaBlock;
import java.util.List;

// kind selects which composable is called with the stored text and value
public final class TextLambda implements a5.d_2 {
    public final int kind, flags, mask;
    public final Object text, value;

    /**
     * Fixes kind 1. Here text holds a List and value an a5.b_2, and at invoke mask is the field
     * given the low bit, while flags is passed as a plain int.
     */
    public TextLambda(List text, int flags, a5.b_2 value, int mask) {
        this.kind = 1;
        this.text = text;
        this.flags = flags;
        this.value = value;
        this.mask = mask;
    }

    /**
     * Used for kind 0 and for kind 2 or above. text must be a String, and value must be an a0.q_2
     * for kind 0 or a String for the rest, or the casts in invoke throw.
     */
    public TextLambda(String text, Object value, int flags, int mask, int kind) {
        this.kind = kind;
        this.text = text;
        this.value = value;
        this.flags = flags;
        this.mask = mask;
    }

    @Override
    public final java.lang.Object invoke(Object call, Object values) {
        int item = this.kind;
        O.p_2 composer = (O.p_2) call;
        java.lang.Integer integer = (java.lang.Integer) values;
        switch (item) {
            case 0:
                integer.getClass();
                int index = O.d_2.a0(this.flags | 1);
                java.lang.String text = (java.lang.String) this.text;
                a0.q_2 modifier = (a0.q_2) this.value;
                GradeComponents.caption(text, modifier, composer, index, this.mask);
                return N4.A_2.a;
            case 1:
                integer.intValue();
                // The roles are reversed from the other branches: with flags 7 and mask 4, Content
                // receives 7 as its plain int and O.d_2.a0(5) as its last argument.
                var value = O.d_2.a0(this.mask | 1);
                ClassStatsUi.Content((java.util.List) this.text, this.flags, (a5.b_2) this.value, composer, value);
                return N4.A_2.a;
            default:
                integer.getClass();
                int state = O.d_2.a0(this.flags | 1);
                java.lang.String content = (java.lang.String) this.text;
                String placeholder = (java.lang.String) this.value;
                // TitledText receives content and placeholder from text and value, then the
                // low-bit flags value and the raw mask.
                AgendaBlock.TitledText(content, placeholder, composer, state, this.mask);
                return N4.A_2.a;
        }
    }
}

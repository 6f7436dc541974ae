/*
 * Captures width, state, modifier, spacing, flags and mask, and on invoke forwards them to
 * GradeComponents.SpacedRow with the composer from the first argument. Only flags goes through
 * O.d_2.a0 with its lowest bit set, while mask is passed unchanged as the last argument.
 */
package app.ui;

public final class SliderLambda implements a5.d_2 {
    public final float width;
    public final a0.q_2 state;
    public final T0.e modifier;
    public final float spacing;
    public final int flags;
    public final int mask;

    public SliderLambda(float width, a0.q_2 state, T0.e modifier, float spacing, int flags, int mask) {
        this.width = width;
        this.state = state;
        this.modifier = modifier;
        this.spacing = spacing;
        this.flags = flags;
        this.mask = mask;
    }

    @Override
    public final java.lang.Object invoke(Object call, Object values) {
        O.p_2 cmd = (O.p_2) call;
        java.lang.Integer gen = (java.lang.Integer) values;
        // values must be a non-null Integer: the cast above fails on other types, and getClass
        // throws NullPointerException on null.
        gen.getClass();

        int a10 = O.d_2.a0(this.flags | 1);
        float spacing = this.spacing;
        int mask = this.mask;

        GradeComponents.SpacedRow(this.width, this.state, this.modifier, spacing,
                cmd, a10, mask);

        return N4.A_2.a;
    }
}

/*
 * Captures a modifier, a click callback, a width, a height and a shape. On invoke it hands all
 * five to GradeComponents.ClickableBox, together with the composer from the first argument and the
 * stored flags with their lowest bit set, passed through O.d_2.a0.
 */
package app.ui;

import kotlin.jvm.functions.Function0;

public final class BoxLambda implements a5.d_2 {
    public final int flags;
    public final a0.q_2 modifier;
    public final Function0 onClick;
    public final float width;
    public final float height;
    public final W.a_2 shape;

    public BoxLambda(a0.q_2 modifier, Function0 onClick, float width, float height, W.a_2 shape, int flags) {
        this.modifier = modifier;
        this.onClick = onClick;
        this.width = width;
        this.height = height;
        this.shape = shape;
        this.flags = flags;
    }

    @Override
    public final java.lang.Object invoke(Object call, Object values) {
        // values must be a non-null Integer: the cast fails on any other type, and getClass throws
        // NullPointerException on null.
        O.p_2 composer = (O.p_2) call;
        ((java.lang.Integer) values).getClass();
        var itemCharged = O.d_2.a0(this.flags | 1);
        a0.q_2 modifier = this.modifier;
        Function0 onClick = this.onClick;
        float width = this.width;
        float height = this.height;
        W.a_2 shape = this.shape;
        GradeComponents.ClickableBox(modifier, onClick, width, height, shape, composer, itemCharged);
        return N4.A_2.a;
    }
}

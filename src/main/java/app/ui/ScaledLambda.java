/*
 * Captures a scale, content, modifier and label, and on invoke passes them in that order to
 * GradeComponents.labeledTextField. The call also gets the composer from the first argument and
 * the flags with their lowest bit set via O.d_2.a0.
 */
package app.ui;

public final class ScaledLambda implements a5.d_2 {
    public final float scale;
    public final a5.b_2 content;
    public final String label;
    public final int flags;
    public final f5.d_2 modifier;

    public ScaledLambda(float scale, a5.b_2 content, f5.d_2 modifier, String label, int flags) {
        this.scale = scale;
        this.content = content;
        this.modifier = modifier;
        this.label = label;
        this.flags = flags;
    }

    @Override
    public final java.lang.Object invoke(Object call, Object gen) {
        O.p_2 cmd = (O.p_2) call;
        ((java.lang.Integer) gen).intValue();
        // flags 2 gives O.d_2.a0(3), and flags 3 gives O.d_2.a0(3) as well.
        int changed = O.d_2.a0(this.flags | 1);

        GradeComponents.labeledTextField(this.scale, this.content, this.modifier, this.label,
                cmd, changed);

        return N4.A_2.a;
    }
}

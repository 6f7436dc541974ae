/*
 * Forwards a stored m0.f_2 source and the long millis to SettingsComponents.drawTimed. The call
 * also gets the composer from the first invoke argument and the stored flags with their lowest bit
 * set via O.d_2.a0.
 */
package app.ui;

public final class TimedLambda implements a5.d_2 {
    public final m0.f_2 source;
    public final long millis;
    public final int flags;

    public TimedLambda(m0.f_2 source, long millis, int flags) {
        this.source = source;
        this.millis = millis;
        this.flags = flags;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object index, java.lang.Object flags) {
        O.p_2 index2 = (O.p_2) index;
        ((java.lang.Integer) flags).intValue();
        // this.flags is needed here because the parameter named flags shadows the field.
        int changed = O.d_2.a0(this.flags | 1);

        SettingsComponents.drawTimed(this.source, this.millis, index2, changed);
        return N4.A_2.a;
    }
}

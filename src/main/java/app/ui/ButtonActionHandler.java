/*
 * Holds a label, a PlannerPreset and two ints, and on invoke passes them, with the first argument
 * cast to O.p_2, to ClassStatsUi.presetLabel, then returns N4.A_2.a. The kind value picks a switch
 * branch, but every branch, default included, makes the same call, so kind does not change what
 * happens.
 */
package app.ui;

public final class ButtonActionHandler implements a5.d_2 {
    public final int kind;
    public final String label;
    public final PlannerPreset config;
    public final int flags;
    public final int count;

    public ButtonActionHandler(String label, PlannerPreset config, int flags, int count, int kind) {
        this.kind = kind;
        this.label = label;
        this.config = config;
        this.flags = flags;
        this.count = count;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        O.p_2 composer = (O.p_2) first;
        ((Integer) second).intValue();
        switch (this.kind) {
            case 0:
                // flags reaches O.d_2.a0 with its lowest bit forced on, so a stored 4 is sent as
                // O.d_2.a0(5) and a stored 5 stays 5.
                ClassStatsUi.presetLabel(this.label, this.config, composer, O.d_2.a0(this.flags | 1), this.count);
                return N4.A_2.a;
            case 1:
                ClassStatsUi.presetLabel(this.label, this.config, composer, O.d_2.a0(this.flags | 1), this.count);
                return N4.A_2.a;
            case 2:
                ClassStatsUi.presetLabel(this.label, this.config, composer, O.d_2.a0(this.flags | 1), this.count);
                return N4.A_2.a;
            default:
                ClassStatsUi.presetLabel(this.label, this.config, composer, O.d_2.a0(this.flags | 1), this.count);
                return N4.A_2.a;
        }
    }
}

/*
 * Renders a single Grade through ClassStatsUi.gradeItem, passing the first argument as O.p_2 and
 * O.d_2.a0(flags | 1). Both switch branches make this same call, so kind does not change the
 * output.
 */
package app.ui;

import app.campus.Grade;

public final class ItemAction implements a5.d_2 {
    public final int kind;

    public ItemAction(Grade item, int flags, int kind) {
        this.kind = kind;
        this.item = item;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int i = this.kind;
        O.p_2 composer = (O.p_2) first;
        ((Integer) second).intValue();
        switch (i) {
            case 0:
                ClassStatsUi.gradeItem(this.item, composer, O.d_2.a0(this.flags | 1));
                return N4.A_2.a;
            default:
                ClassStatsUi.gradeItem(this.item, composer, O.d_2.a0(this.flags | 1));
                return N4.A_2.a;
        }
    }

    public final Grade item;
    public final int flags;
}

/*
 * Passes a title, an ArrayList of items and a float weight to ClassStatsUi.titledList, with the
 * first argument cast to O.p_2 and flags sent as O.d_2.a0(flags | 1). Kind 0 and default are
 * identical. The constructor stores the list reference as given, so changes the caller makes to
 * the list later are seen at invoke.
 */
package app.ui;

import java.util.ArrayList;

public final class ListItemAction implements a5.d_2 {
    public final int kind;

    public ListItemAction(String title, ArrayList items, float weight, int flags, int kind) {
        this.kind = kind;
        this.title = title;
        this.items = items;
        this.weight = weight;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int i = this.kind;
        O.p_2 composer = (O.p_2) first;
        ((Integer) second).getClass();
        switch (i) {
            case 0:
                ClassStatsUi.titledList(this.title, this.items, this.weight, composer, O.d_2.a0(this.flags | 1));
                return N4.A_2.a;
            default:
                ClassStatsUi.titledList(this.title, this.items, this.weight, composer, O.d_2.a0(this.flags | 1));
                return N4.A_2.a;
        }
    }

    public final String title;
    public final ArrayList items;
    public final float weight;
    public final int flags;
}

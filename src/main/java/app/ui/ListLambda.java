/*
 * Two constructors each fix the kind and lay out the list, second value, amount and callback for
 * one ClassStatsUi function. invoke casts them back and makes the call with the composer from the
 * first argument and the flags with their lowest bit set via O.d_2.a0. amount is passed unchanged
 * in both branches.
 */
package app.ui;

import java.util.List;

// kind selects which composable is called with the stored list and amount
public final class ListLambda implements a5.d_2 {
    public final int kind, flags;
    public final java.lang.Object list, second, callback;
    public final long amount;

    /**
     * Fixes kind 1, which takes the default branch to SelectableList.
     */
    public ListLambda(List list, long amount, Integer second, a5.b_2 callback, int flags) {
        kind = 1;
        this.list = list;
        this.amount = amount;
        this.second = second;
        this.callback = callback;
        this.flags = flags;
    }

    /**
     * Fixes kind 0 for InfoRow; here the list field holds a String, not a List.
     */
    public ListLambda(String list, String second, long amount, a0.q_2 callback, int flags) {
        kind = 0;
        this.list = list;
        this.second = second;
        this.amount = amount;
        this.callback = callback;
        this.flags = flags;
    }

    @Override
    public final java.lang.Object invoke(Object call, Object values) {
        O.p_2 cmd = (O.p_2) call;
        java.lang.Integer gen = (java.lang.Integer) values;

        switch (kind) {
            case 0: {
                // Kind 0 checks values with getClass and kind 1 with intValue, and either throws
                // NullPointerException when values is null.
                gen.getClass();
                int changed = O.d_2.a0(this.flags | 1);
                ClassStatsUi.InfoRow((String) this.list, (String) this.second, amount,
                        (a0.q_2) this.callback, cmd, changed);
                return N4.A_2.a;
            }
            default: {
                gen.intValue();
                int changed = O.d_2.a0(this.flags | 1);
                ClassStatsUi.SelectableList((List) this.list, amount, (Integer) this.second,
                        (a5.b_2) this.callback, cmd, changed);
                return N4.A_2.a;
            }
        }
    }
}

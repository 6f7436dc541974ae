/*
 * Recomposition callback that stores the arguments of one TimesheetHelper.renderCard call and
 * repeats that call with a composer it is given.
 */
package app.assistant;

import app.agenda.TimesheetHelper;

// Recomposes the card with the captured arguments.
public final class TextCallback implements a5.d_2 {
    public final String first;
    public final String second;
    public final boolean enabled;
    public final String hint;
    public final a5.b_2 action;
    public final int level;

    public TextCallback(String first, String second, boolean enabled, String hint, a5.b_2 action, int level) {
        this.first = first;
        this.second = second;
        this.enabled = enabled;
        this.hint = hint;
        this.action = action;
        this.level = level;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        O.p_2 composer = (O.p_2) composerArg;
        // changedArg is ignored; the flags come from level with its low bit set, passed through
        // O.d_2.a0.
        int updatedFlags = O.d_2.a0(this.level | 1);
        TimesheetHelper.renderCard(this.first, this.second, this.enabled, this.hint, this.action, composer, updatedFlags);
        return N4.A_2.a;
    }
}

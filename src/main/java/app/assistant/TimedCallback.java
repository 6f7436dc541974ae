/*
 * Recomposition callback that repeats one TimesheetHelper.renderTimed call with stored text,
 * timestamp, flags and mode.
 */
package app.assistant;

import app.agenda.TimesheetHelper;

// Recomposes the timed text with the captured arguments.
public final class TimedCallback implements a5.d_2 {
    public final String text;
    public final long timestamp;
    public final int flags;
    public final int mode;

    /**
     * Constructor order is flags, mode, timestamp, text; renderTimed takes text and timestamp
     * first and mode last.
     */
    public TimedCallback(int flags, int mode, long timestamp, String text) {
        this.text = text;
        this.timestamp = timestamp;
        this.flags = flags;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        O.p_2 composer = (O.p_2) composerArg;
        int updatedFlags = O.d_2.a0(this.flags | 1);
        TimesheetHelper.renderTimed(this.text, this.timestamp, composer, updatedFlags, this.mode);
        return N4.A_2.a;
    }
}

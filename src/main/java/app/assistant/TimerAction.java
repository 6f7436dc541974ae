/*
 * Start or stop action for a countdown, chosen by the running value captured at construction.
 * Invoking it twice gives the same writes both times.
 */
package app.assistant;

import androidx.compose.runtime.MutableLongState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Updates the countdown states depending on whether it is running.
public final class TimerAction implements Function0<Unit> {
    public final boolean running;
    public final long duration;
    public final MutableLongState startedAt;
    public final MutableLongState endedAt;
    public final MutableLongState elapsed;

    public TimerAction(boolean running, long duration, MutableLongState startedAt, MutableLongState endedAt, MutableLongState elapsed) {
        this.running = running;
        this.duration = duration;
        this.startedAt = startedAt;
        this.endedAt = endedAt;
        this.elapsed = elapsed;
    }

    @Override
    public final Unit invoke() {
        boolean running = this.running;
        long duration = this.duration;
        MutableLongState startedAt = this.startedAt;
        MutableLongState endedAt = this.endedAt;
        if (running) {
            // When running, duration is written into startedAt and endedAt is zeroed; elapsed is
            // left unchanged.
            startedAt.setLongValue(duration);
            endedAt.setLongValue(0L);
            return Unit.INSTANCE;
        }
        long now = System.currentTimeMillis();
        // With duration 1,500,000 and now 1,000, endedAt becomes 1,501,000.
        endedAt.setLongValue(now + duration);
        // The clock is read a second time, so elapsed can be a few milliseconds later than the now
        // used for endedAt.
        elapsed.setLongValue(System.currentTimeMillis());
        // startedAt is set to -1 only on this branch.
        startedAt.setLongValue(-1L);
        return Unit.INSTANCE;
    }
}

package app.assistant;

import java.util.List;

import kotlin.jvm.functions.Function0;

// Updates the countdown states depending on whether it is running.
public final class TimerAction implements Function0 {
    public final boolean running;
    public final long duration;
    public final O.e0_2 startedAt;
    public final O.e0_2 endedAt;
    public final O.e0_2 elapsed;

    public TimerAction(boolean running, long duration, O.e0_2 startedAt, O.e0_2 endedAt, O.e0_2 elapsed) {
        this.running = running;
        this.duration = duration;
        this.startedAt = startedAt;
        this.endedAt = endedAt;
        this.elapsed = elapsed;
    }

    @Override
    public final Object invoke() {
        boolean running = this.running;
        long duration = this.duration;
        O.e0_2 startedAt = this.startedAt;
        O.e0_2 endedAt = this.endedAt;
        // When running, only startedAt and endedAt change, and elapsed is left as is.
        if (running) {
            Collections2.setDeadline(startedAt, duration);
            endedAt.i(0L);
            return N4.A_2.a;
        }
        // When stopped, endedAt becomes now plus duration; for example, now 1,000,000 and duration
        // 60,000 give 1,060,000.
        long now = System.currentTimeMillis();
        List items = Collections2.items;
        endedAt.i(now + duration);
        // The clock is read a second time here, so elapsed can be slightly later than now.
        elapsed.i(System.currentTimeMillis());
        Collections2.setDeadline(startedAt, -1L);
        return N4.A_2.a;
    }
}

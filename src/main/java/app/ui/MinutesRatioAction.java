/*
 * Returns, as a Float, the whole minutes from the course's start to the stored start, divided by
 * duration.
 */
package app.ui;

import app.campus.Course;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import kotlin.jvm.functions.Function0;

public final class MinutesRatioAction implements Function0 {
    public MinutesRatioAction(Course item, LocalDateTime start, long duration) {
        this.session = item;
        this.start = start;
        this.duration = duration;
    }

    @Override
    public final Object invoke() {
        // For example, a course start of 09:00, a start of 09:45 and a duration of 90 give 45/90 =
        // 0.5. A duration of 0 gives Infinity or NaN from float division, not an exception. A
        // start earlier than the course start gives a negative result.
        return ((float) ChronoUnit.MINUTES.between(this.session.getStart(), this.start)) / ((float) this.duration);
    }

    public final Course session;
    public final LocalDateTime start;
    public final long duration;
}

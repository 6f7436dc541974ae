/*
 * Binds a source, a long minutes value, a date object and flags to one of two renderers chosen by
 * kind. Kinds 0 and 1 cast source to Course and date to LocalDateTime for
 * HomeScreens.courseProgress. Any other kind casts source to m0.f_2 and date to Function0 for
 * MailUiKt.mailIconRow. The casts happen only in invoke, so stored types that do not match the
 * kind fail there with ClassCastException.
 */
package app.ui;

import app.campus.Course;
import app.mail.ui.MailUiKt;
import java.time.LocalDateTime;
import kotlin.jvm.functions.Function0;

public final class DateRangeHandler implements a5.d_2 {
    public final int kind;

    public DateRangeHandler(Object source, long minutes, Object date, int flags, int kind) {
        this.kind = kind;
        this.source = source;
        this.minutes = minutes;
        this.date = date;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0:
                O.p_2 composer = (O.p_2) first;
                ((Integer) second).intValue();
                HomeScreens.courseProgress((Course) this.source, this.minutes, (LocalDateTime) this.date, composer, O.d_2.a0(this.flags | 1));
                return N4.A_2.a;
            case 1:
                O.p_2 composer2 = (O.p_2) first;
                ((Integer) second).intValue();
                HomeScreens.courseProgress((Course) this.source, this.minutes, (LocalDateTime) this.date, composer2, O.d_2.a0(this.flags | 1));
                return N4.A_2.a;
            default:
                O.p_2 composer3 = (O.p_2) first;
                ((Integer) second).getClass();
                MailUiKt.mailIconRow((m0.f_2) this.source, this.minutes, (Function0) this.date, composer3, O.d_2.a0(this.flags | 1));
                return N4.A_2.a;
        }
    }

    public final Object source;
    public final long minutes;
    public final Object date;
    public final int flags;
}

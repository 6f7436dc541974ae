/*
 * Replays one of two composable calls with captured arguments. A LocalDate payload with kind 0
 * goes to HomeworkScreensKt.dayHeader, and an a5.b_2 payload with kind 1 goes to Collections2.m.
 * The constructor used sets both kind and the payload's type, and the matching branch casts the
 * payload back to that type.
 */
package app.ui;

import app.assistant.Collections2;
import java.time.LocalDate;

public final class ContentSwitcher implements a5.d_2 {
    public final int kind;
    public final int value;
    public final Object payload;
    public final int flags;

    public ContentSwitcher(LocalDate date, int value, int flags) {
        this.kind = 0;
        this.payload = date;
        this.value = value;
        this.flags = flags;
    }

    public ContentSwitcher(int value, int flags, a5.b_2 payload) {
        this.kind = 1;
        this.value = value;
        this.payload = payload;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        switch (this.kind) {
            case 0: {
                ((Integer) o2).intValue();
                O.p_2 composer = (O.p_2) o;
                // This class keeps a single flags field, and that value gets bit 0 set before
                // O.d_2.a0, so 2 becomes 3.
                int updatedFlags = O.d_2.a0(this.flags | 1);
                LocalDate date = (LocalDate) this.payload;
                HomeworkScreensKt.dayHeader(date, this.value, composer, updatedFlags);
                return N4.A_2.a;
            }
            default: {
                ((Integer) o2).intValue();
                O.p_2 composer = (O.p_2) o;
                int updatedFlags = O.d_2.a0(this.flags | 1);
                int value = this.value;
                a5.b_2 onSendMail = (a5.b_2) this.payload;
                Collections2.m(value, onSendMail, composer, updatedFlags);
                return N4.A_2.a;
            }
        }
    }
}

package app.ui;

import app.agenda.AgendaKt;
import kotlin.jvm.functions.Function0;

/**
 * Kind 0 renders weekNavButton. Every other kind, not just 1, renders AgendaKt.DayNavButton with
 * the same enabled flag, label and click handler.
 */
public final class LabelledButtonContent implements a5.d_2 {
    public final int kind;
    public final boolean enabled;
    public final String label;
    public final Function0 onClick;
    public final int changedBits;

    public LabelledButtonContent(boolean enabled, String label, Function0 onClick, int changedBits, int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.label = label;
        this.onClick = onClick;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        switch (this.kind) {
            case 0: {
                ((Integer) o2).intValue();
                O.p_2 composer = (O.p_2) o;
                // changedBits always gets bit 1 before a0. For example, 6 becomes 7.
                int updatedFlags = O.d_2.a0(this.changedBits | 1);
                String labelText = this.label;
                Function0 click = this.onClick;
                HomeworkScreensKt.weekNavButton(this.enabled, labelText, click, composer, updatedFlags);
                return N4.A_2.a;
            }
            default: {
                ((Integer) o2).intValue();
                O.p_2 composer = (O.p_2) o;
                int updatedFlags = O.d_2.a0(this.changedBits | 1);
                String labelText = this.label;
                Function0 click = this.onClick;
                AgendaKt.DayNavButton(this.enabled, labelText, click, composer, updatedFlags);
                return N4.A_2.a;
            }
        }
    }
}

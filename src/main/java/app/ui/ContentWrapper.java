/*
 * Captures a theme, three strings and an action callback, and on each invoke passes them to
 * JsonReader.d in the order theme, title, subtitle, hint, action, together with the composer.
 */
package app.ui;

import kotlin.jvm.functions.Function0;

public final class ContentWrapper implements a5.d_2 {
    public final m0.f_2 theme;
    public final String title;
    public final String subtitle;
    public final String hint;
    public final Function0 onAction;
    public final int changedBits;
    public final int flags;

    public ContentWrapper(m0.f_2 theme, String title, String subtitle, String hint, Function0 onAction, int changedBits, int flags) {
        this.theme = theme;
        this.title = title;
        this.subtitle = subtitle;
        this.hint = hint;
        this.onAction = onAction;
        this.changedBits = changedBits;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        ((Integer) o2).getClass();
        O.p_2 composer = (O.p_2) o;
        // changedBits goes through O.d_2.a0 with bit 0 forced on, so a zero value arrives as 1 and
        // 4 as 5; flags is forwarded as captured.
        int updatedFlags = O.d_2.a0(this.changedBits | 1);
        m0.f_2 theme = this.theme;
        String title = this.title;
        Function0 onAction = this.onAction;
        int flags = this.flags;
        JsonReader.d(theme, title, this.subtitle, this.hint, onAction, composer, updatedFlags, flags);
        return N4.A_2.a;
    }
}

/*
 * Two-argument function that repeats a call to GradeComponents.loadingContainer. It uses the
 * composer it receives and the title, subtitle, message, icon, style, click action and defaults
 * captured when it was built. The second argument is only checked to be a non-null Integer. The
 * flags actually passed come from the stored changed value with its lowest bit set, run through
 * O.d_2.a0, and the call returns Unit.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeBodyFunction implements Function2 {
    public final String title;
    public final String subtitle;
    public final String message;
    public final m0.f_2 icon;
    public final h0.v_2 style;
    public final Function0 onClick;
    public final int changed;
    public final int defaults;

    public ComposeBodyFunction(String title, String subtitle, String message, m0.f_2 icon, h0.v_2 style, Function0 onClick, int changed, int defaults) {
        this.title = title;
        this.subtitle = subtitle;
        this.message = message;
        this.icon = icon;
        this.style = style;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        O.p_2 composer = (O.p_2) composerArg;
        ((Integer) changedArg).getClass();
        // Example: a stored changed of 6 becomes 7 before the a0 call, and an odd value such as 5
        // stays as it is.
        int flags = O.d_2.a0(changed | 1);
        Function0 onClick = this.onClick;
        int defaults = this.defaults;
        GradeComponents.loadingContainer(title, subtitle, this.message, icon, style, onClick, composer, flags, defaults);
        return Unit.INSTANCE;
    }
}

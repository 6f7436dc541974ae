/*
 * Two-argument function that redraws a settings action row. It calls SettingsComponents.actionRow
 * with the captured icon, long timestamp, title, subtitle, enabled flag, click action and
 * defaults, and the composer it receives. The second argument is only checked to be a non-null
 * Integer. The flags are the stored changed value with bit 0 set, run through O.d_2.a0.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TimestampFunction implements Function2 {
    public final m0.f_2 icon;
    public final long timestamp;
    public final String title;
    public final String subtitle;
    public final boolean enabled;
    public final Function0 onClick;
    public final int changed;
    public final int defaults;

    public TimestampFunction(m0.f_2 icon, long timestamp, String title, String subtitle, boolean enabled, Function0 onClick, int changed, int defaults) {
        this.icon = icon;
        this.timestamp = timestamp;
        this.title = title;
        this.subtitle = subtitle;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        O.p_2 composer = (O.p_2) composerArg;
        ((Integer) changedArg).getClass();
        // Example: a stored changed of 0 becomes 1 before the a0 call.
        int flags = O.d_2.a0(changed | 1);
        m0.f_2 icon = this.icon;
        String title = this.title;
        Function0 onClick = this.onClick;
        int defaults = this.defaults;
        // The timestamp is forwarded as a raw long; any formatting happens inside actionRow.
        SettingsComponents.actionRow(icon, timestamp, title, subtitle, enabled, onClick, composer, flags, defaults);
        return Unit.INSTANCE;
    }
}

/*
 * Two-argument function that redraws a progress-style item with the composer it receives, passing
 * the captured float value, enabled flag and defaults. Variant 0 calls
 * SettingsComponents.progressBar. Variant 1 and every other value call HomeComponents.progressRing
 * with identical arguments, so they behave alike. Both targets take their arguments in the order
 * value, flags, defaults, composer, enabled.
 */
package app.ui;

import app.ui.compose.HomeComponents;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MessageActionFunction implements Function2 {
    // Selects which composable this lambda calls
    public final int variant;
    /**
     * Forwarded as it is; this class does no range check or scaling on it.
     */
    public final float value;
    public final boolean enabled;
    public final int changed;
    public final int defaults;

    public MessageActionFunction(float value, boolean enabled, int changed, int defaults, int variant) {
        this.variant = variant;
        this.value = value;
        this.enabled = enabled;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.variant;
        O.p_2 composer = (O.p_2) composerArg;
        ((Integer) changedArg).getClass();
        switch (variant) {
            case 0:
                {
                    // Example: a stored changed of 2 becomes 3 before O.d_2.a0; the same
                    // derivation is repeated in each branch.
                    int flags = O.d_2.a0(changed | 1);
                    boolean enabled = this.enabled;
                    int defaults = this.defaults;
                    SettingsComponents.progressBar(value, flags, defaults, composer, enabled);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    int flags = O.d_2.a0(changed | 1);
                    boolean enabled = this.enabled;
                    int defaults = this.defaults;
                    HomeComponents.progressRing(value, flags, defaults, composer, enabled);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int flags = O.d_2.a0(changed | 1);
                    boolean enabled = this.enabled;
                    int defaults = this.defaults;
                    HomeComponents.progressRing(value, flags, defaults, composer, enabled);
                    return Unit.INSTANCE;
                }
        }
    }
}

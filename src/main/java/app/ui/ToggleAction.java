/*
 * May trigger haptic feedback, then runs the stored Function0. Kind 0 calls performHaptic with 9
 * when enabled is true. Any other kind calls it with 0 when enabled is false, so the condition on
 * enabled is reversed between the two kinds.
 */
package app.ui;

import kotlin.jvm.functions.Function0;

public final class ToggleAction implements Function0 {
    public final int kind;

    public ToggleAction(boolean enabled, androidx.compose.ui.hapticfeedback.HapticFeedback preferences, Function0 next, int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.preferences = preferences;
        this.next = next;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                if (this.enabled) {
                    HapticsKt.performHaptic(this.preferences, 9);
                }
                // next runs after the haptic step whatever the value of enabled, so the flag only
                // controls the feedback and never stops the callback.
                this.next.invoke();
                return kotlin.Unit.INSTANCE;
            default:
                if (!this.enabled) {
                    HapticsKt.performHaptic(this.preferences, 0);
                }
                this.next.invoke();
                return kotlin.Unit.INSTANCE;
        }
    }

    public final boolean enabled;
    public final androidx.compose.ui.hapticfeedback.HapticFeedback preferences;
    public final Function0 next;
}

package app.ui;

import kotlin.jvm.functions.Function0;

public final class ToggleAction implements Function0 {
    public final int kind;

    public ToggleAction(boolean enabled, o0.a_2 preferences, Function0 next, int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.preferences = preferences;
        this.next = next;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Kind 0 calls a(9) only when enabled; any other kind calls a(0) only when disabled.
            // In both cases next runs afterwards, whatever enabled is.
            case 0:
                if (this.enabled) {
                    ((o0.b_2) this.preferences).a(9);
                }
                this.next.invoke();
                return N4.A_2.a;
            default:
                if (!this.enabled) {
                    ((o0.b_2) this.preferences).a(0);
                }
                this.next.invoke();
                return N4.A_2.a;
        }
    }

    public final boolean enabled;
    public final o0.a_2 preferences;
    public final Function0 next;
}

package app.ui;

import kotlin.jvm.functions.Function0;

/**
 * Hides the element, then navigates. Kind 0 goes to "school"; any other kind goes to "newchat".
 */
public final class ResetAndNavigateAction implements Function0 {
    public final int kind;
    public final a5.b_2 onNavigate;
    public final O.Z_2 visible;

    public ResetAndNavigateAction(a5.b_2 onNavigate, O.Z_2 visible, int kind) {
        this.kind = kind;
        this.onNavigate = onNavigate;
        this.visible = visible;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                Boolean falseValue = Boolean.FALSE;
                // Set to false before navigating, so the flag is already false when onNavigate
                // runs.
                this.visible.setValue(falseValue);
                this.onNavigate.invoke("school");
                return N4.A_2.a;
            }
            default: {
                Boolean falseValue = Boolean.FALSE;
                this.visible.setValue(falseValue);
                this.onNavigate.invoke("newchat");
                return N4.A_2.a;
            }
        }
    }
}

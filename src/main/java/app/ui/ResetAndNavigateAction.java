/*
 * Sets the captured visible state to false and then passes a route string to onNavigate: kind 0
 * passes "school", and any other kind passes "newchat".
 */
package app.ui;

import kotlin.jvm.functions.Function0;

public final class ResetAndNavigateAction implements Function0 {
    public final int kind;
    public final kotlin.jvm.functions.Function1 onNavigate;
    public final androidx.compose.runtime.MutableState visible;

    public ResetAndNavigateAction(kotlin.jvm.functions.Function1 onNavigate, androidx.compose.runtime.MutableState visible, int kind) {
        this.kind = kind;
        this.onNavigate = onNavigate;
        this.visible = visible;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                Boolean falseValue = Boolean.FALSE;
                // The state is cleared before navigating, so it already reads false when
                // onNavigate runs, and it stays false even if onNavigate throws.
                this.visible.setValue(falseValue);
                this.onNavigate.invoke("school");
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Boolean falseValue = Boolean.FALSE;
                this.visible.setValue(falseValue);
                this.onNavigate.invoke("newchat");
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}

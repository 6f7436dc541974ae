/*
 * Passes the stored float to setGoal on the stored SessionRepository and returns Unit. Every kind
 * does the same, and the value is fixed when the object is built, not read when it is invoked.
 */
package app.ui;

import app.navigation.SessionRepository;
import kotlin.jvm.functions.Function0;

public final class DelayedSliderAction implements Function0 {
    public final int kind;

    public DelayedSliderAction(SessionRepository controller, float value, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.controller.setGoal(this.value);
                return kotlin.Unit.INSTANCE;
            default:
                this.controller.setGoal(this.value);
                return kotlin.Unit.INSTANCE;
        }
    }

    public final SessionRepository controller;
    public final float value;
}

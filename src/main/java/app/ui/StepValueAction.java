/*
 * Moves a subject goal half a step down or up. invoke stores, under the discipline's name, the
 * captured step minus 0.5 in mode 0, and plus 0.5 in any other mode.
 */
package app.ui;

import kotlin.Unit;
import app.navigation.SessionRepository;
import app.campus.Discipline;
import kotlin.jvm.functions.Function0;

public final class StepValueAction implements Function0 {
    public final int mode;
    public final SessionRepository owner;
    public final Discipline item;
    public final float step;

    public StepValueAction(SessionRepository owner, Discipline item, float step, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.item = item;
        this.step = step;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // Example: a step of 14 stores 13.5 in mode 0 and 14.5 in any other mode. The
                // change is always relative to the captured step, not to a value read back from
                // the repository.
                this.owner.setSubjectGoal(this.item.getName(), this.step - 0.5f);
                return Unit.INSTANCE;
            default:
                this.owner.setSubjectGoal(this.item.getName(), this.step + 0.5f);
                return Unit.INSTANCE;
        }
    }
}

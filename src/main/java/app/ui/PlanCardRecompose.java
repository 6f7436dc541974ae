/*
 * Replays a plan card call through the two-argument function interface. It holds the plan, the
 * enabled flag, a duration and a click callback. invoke casts the first argument to a Composer,
 * unboxes the second only as a type check, and calls PlanCards.planCard.
 */
package app.ui;

import kotlin.jvm.functions.Function0;

import core.Unit;
import state.ComposeSetter;
import state.Composer;
import functions.Function2;
import app.campus.PremiumPlan;

public final class PlanCardRecompose implements Function2 {
    public final long duration;
    public final PremiumPlan settings;
    public final boolean enabled;
    public final Function0 onClick;
    public final int changedBits;

    public PlanCardRecompose(PremiumPlan settings, boolean enabled, long duration, Function0 onClick, int changedBits) {
        this.settings = settings;
        this.enabled = enabled;
        this.duration = duration;
        this.onClick = onClick;
        this.changedBits = changedBits;
    }

    @Override // functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // Bit 0 of changedBits is set before updateChangedFlags; for example, 2 becomes 3.
        int updatedFlags = ComposeSetter.updateChangedFlags(this.changedBits | 1);
        PlanCards.planCard(this.settings, this.enabled, this.duration, this.onClick, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}

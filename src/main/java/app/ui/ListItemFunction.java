/*
 * Two-argument function that redraws one grade card by calling GradeComponents.INSTANCE.gradeCard
 * with the grade, selection flag, click action and defaults captured when it was built. It takes
 * the composer from its first argument and uses the second only for a null and type check, since
 * the flags come from the stored changed value.
 */
package app.ui;

import app.campus.Grade;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ListItemFunction implements Function2 {
    public final Grade grade;
    public final boolean selected;
    public final Function0 onClick;
    public final int changed;
    public final int defaults;

    public ListItemFunction(Grade grade, boolean selected, Function0 onClick, int changed, int defaults) {
        this.grade = grade;
        this.selected = selected;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Example: a stored changed of 4 becomes 5 before updateChangedFlags, and an odd value
        // passes through with no change.
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        Function0 onClick = this.onClick;
        int defaults = this.defaults;
        GradeComponents.INSTANCE.gradeCard(grade, selected, onClick, composer, flags, defaults);
        return Unit.INSTANCE;
    }
}

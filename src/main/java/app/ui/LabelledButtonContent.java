/*
 * Holds an enabled flag, a label and a click callback and replays them with a Compose Composer.
 * Kind 0 calls HomeworkScreensKt.weekNavButton, and any other kind calls AgendaKt.DayNavButton,
 * with the same argument order in both cases.
 */
package app.ui;

import app.agenda.AgendaKt;
import kotlin.jvm.functions.Function0;

public final class LabelledButtonContent implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final boolean enabled;
    public final String label;
    public final Function0 onClick;
    public final int changedBits;

    public LabelledButtonContent(boolean enabled, String label, Function0 onClick, int changedBits, int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.label = label;
        this.onClick = onClick;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        switch (this.kind) {
            case 0: {
                ((Integer) o2).intValue();
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
                // changedBits is passed with bit 0 set through updateChangedFlags; the field
                // itself never changes, so each invoke derives the same value, for example 6
                // becomes 7.
                int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                String labelText = this.label;
                Function0 click = this.onClick;
                HomeworkScreensKt.weekNavButton(this.enabled, labelText, click, composer, updatedFlags);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                ((Integer) o2).intValue();
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
                int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                String labelText = this.label;
                Function0 click = this.onClick;
                AgendaKt.DayNavButton(this.enabled, labelText, click, composer, updatedFlags);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}

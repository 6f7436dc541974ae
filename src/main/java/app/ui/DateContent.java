/*
 * Calls one of two date composables in HomeworkScreensKt with the stored date: variant 0 calls
 * sessionsDay, and any other variant calls dayBadge.
 */
package app.ui;

import java.time.LocalDate;

public final class DateContent implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final LocalDate date;
    public final int changedFlags;

    public DateContent(LocalDate date, int changedFlags, int variant) {
        this.variant = variant;
        this.date = date;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // The second argument is ignored; bit 0 is ORed into the stored flags before
                // updateChangedFlags, so captured flags of 6 are passed as 7.
                HomeworkScreensKt.sessionsDay(this.date, (androidx.compose.runtime.Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return kotlin.Unit.INSTANCE;
            default:
                HomeworkScreensKt.dayBadge(this.date, (androidx.compose.runtime.Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return kotlin.Unit.INSTANCE;
        }
    }
}

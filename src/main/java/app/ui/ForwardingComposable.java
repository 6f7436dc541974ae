/*
 * Stores a content object, a boolean and change flags, and on invoke passes them, with the
 * composer from the first argument, to DoneToggle, PageCard or switchRow.
 */
package app.ui;

import kotlin.jvm.functions.Function0;

/**
 * Re-calls one of three composables with the stored arguments. content must be a Function0,
 * TourPage or Function1 to match the variant.
 */
public final class ForwardingComposable implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final Object content;
    public final boolean enabled;
    public final int changedFlags;

    /**
     * Always variant 1, so content is known to be a TourPage for the PageCard branch.
     */
    public ForwardingComposable(TourPage content, boolean enabled, int changedFlags) {
        this.variant = 1;
        this.content = content;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
    }

    /**
     * The caller picks the variant: 0 needs a Function0, and any value other than 0 and 1 reaches
     * switchRow and needs a Function1.
     */
    public ForwardingComposable(boolean enabled, kotlin.Function content, int changedFlags, int variant) {
        this.variant = variant;
        this.enabled = enabled;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // The second invoke argument is never read; each branch sets bit 0 of the stored
                // flags, turning 4 into 5, before updateChangedFlags.
                HomeworkScreensKt.DoneToggle(this.enabled, (Function0) this.content, (androidx.compose.runtime.Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return kotlin.Unit.INSTANCE;
            case 1:
                OnboardingKt.PageCard((TourPage) this.content, this.enabled, (androidx.compose.runtime.Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return kotlin.Unit.INSTANCE;
            default:
                SettingsComponents.INSTANCE.switchRow(this.enabled, (kotlin.jvm.functions.Function1) this.content, (androidx.compose.runtime.Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return kotlin.Unit.INSTANCE;
        }
    }
}

package app.ui;

import kotlin.jvm.functions.Function0;

/**
 * Re-calls one of three composables with the stored arguments. content must be a Function0,
 * TourPage or a5.b_2 to match the variant.
 */
public final class ForwardingComposable implements a5.d_2 {
    public final int variant;
    public final Object content;
    public final boolean enabled;
    public final int changedFlags;

    public ForwardingComposable(TourPage content, boolean enabled, int changedFlags) {
        this.variant = 1;
        this.content = content;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
    }

    public ForwardingComposable(boolean enabled, N4.e content, int changedFlags, int variant) {
        this.variant = variant;
        this.enabled = enabled;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // The low bit is always set on the forwarded flags; for example, changedFlags 6 is
                // passed on as 7.
                HomeworkScreensKt.DoneToggle(this.enabled, (Function0) this.content, (O.p_2) obj, O.d_2.a0(this.changedFlags | 1));
                return N4.A_2.a;
            case 1:
                OnboardingKt.PageCard((TourPage) this.content, this.enabled, (O.p_2) obj, O.d_2.a0(this.changedFlags | 1));
                return N4.A_2.a;
            default:
                SettingsComponents.switchRow(this.enabled, (a5.b_2) this.content, (O.p_2) obj, O.d_2.a0(this.changedFlags | 1));
                return N4.A_2.a;
        }
    }
}

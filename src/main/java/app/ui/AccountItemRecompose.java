/*
 * Captures the arguments of one AccountItem call so the call can be replayed later through the
 * two-argument function interface. invoke casts the first argument to a Composer and checks that
 * the second is an Integer. It then forwards every stored field to MailUiKt.AccountItem, adjusting
 * only the modifier flags.
 */
package app.ui;

import core.Unit;
import state.ComposeSetter;
import state.Composer;
import functions.Function2;
import app.mail.ui.MailUiKt;

public final class AccountItemRecompose implements Function2 {
    public final float weight;
    public final int modifier;
    public final String title;
    public final String subtitle;
    public final boolean enabled;
    public final boolean flag;
    public final byte[] data;
    public final int defaultBits;

    public AccountItemRecompose(String title, String subtitle, float weight, boolean enabled, byte[] data, boolean flag, int modifier, int defaultBits) {
        this.title = title;
        this.subtitle = subtitle;
        this.weight = weight;
        this.enabled = enabled;
        this.data = data;
        this.flag = flag;
        this.modifier = modifier;
        this.defaultBits = defaultBits;
    }

    @Override // functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        // The second argument's value is never read. The cast on the next line only fails fast: it
        // throws ClassCastException for a non-Integer and NullPointerException for null.
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).getClass();
        // Bit 0 is set on the stored modifier before updateChangedFlags, so 6 becomes 7 and 7
        // stays 7. defaultBits is passed through untouched.
        int updatedFlags = ComposeSetter.updateChangedFlags(this.modifier | 1);
        MailUiKt.AccountItem(this.title, this.subtitle, this.weight, this.enabled, this.data, this.flag, composer, updatedFlags, this.defaultBits);
        return Unit.INSTANCE;
    }
}

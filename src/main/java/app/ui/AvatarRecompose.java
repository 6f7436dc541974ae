/*
 * Stores the arguments of one Avatar call and replays them through the two-argument function
 * interface. invoke casts the first argument to a Composer and unboxes the second only to confirm
 * it is an Integer. It then calls MailUiKt.Avatar with the stored values.
 */
package app.ui;

import core.Unit;
import state.ComposeSetter;
import state.Composer;
import functions.Function2;
import app.mail.ui.MailUiKt;

public final class AvatarRecompose implements Function2 {
    public final float weight;
    public final int changed;
    public final String title;
    public final String subtitle;
    public final boolean enabled;
    public final byte[] data;

    public AvatarRecompose(String title, String subtitle, float weight, boolean enabled, byte[] data, int changed) {
        this.title = title;
        this.subtitle = subtitle;
        this.weight = weight;
        this.enabled = enabled;
        this.data = data;
        this.changed = changed;
    }

    @Override // functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // Bit 0 is forced on before updateChangedFlags; for example, a stored changed of 4 is
        // passed in as 5.
        int updatedFlags = ComposeSetter.updateChangedFlags(this.changed | 1);
        MailUiKt.Avatar(this.title, this.subtitle, this.weight, this.enabled, this.data, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}

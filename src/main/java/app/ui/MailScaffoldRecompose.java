/*
 * Replays a MailScaffold call through the two-argument function interface. The constructor stores
 * the level, label, selection and enabled flags, the content lambda and two flag words. invoke
 * casts its first argument to a Composer, checks that the second is an Integer, and forwards
 * everything to MailUiKt.MailScaffold.
 */
package app.ui;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import app.mail.ui.MailUiKt;

public final class MailScaffoldRecompose implements Function2 {
    public final int level;
    public final Function0 content;
    public final String label;
    public final boolean enabled;
    public final boolean selected;
    public final int changed;
    public final int flags;

    public MailScaffoldRecompose(int level, String label, boolean selected, boolean enabled, Function0 content, int flags, int changed) {
        this.level = level;
        this.label = label;
        this.selected = selected;
        this.enabled = enabled;
        this.content = content;
        this.flags = flags;
        this.changed = changed;
    }

    @Override // functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).getClass();
        // Only flags gets bit 0 set before updateChangedFlags, e.g. 8 becomes 9. changed is passed
        // through as stored.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        MailUiKt.MailScaffold(this.level, this.label, this.selected, this.enabled, this.content, composer, updatedFlags, this.changed);
        return Unit.INSTANCE;
    }
}

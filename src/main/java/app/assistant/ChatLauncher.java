/*
 * Recomposition callback that stores the arguments of one AssistantScreen.ProviderCard call and
 * repeats that call with a composer it is given.
 */
package app.assistant;

import kotlin.jvm.functions.Function0;

// Recomposes the provider card with the captured arguments.
public final class ChatLauncher implements kotlin.jvm.functions.Function2 {
    public final String title;
    public final String text;
    public final androidx.compose.ui.graphics.vector.ImageVector icon;
    public final long timeout;
    public final boolean dismissable;
    public final Function0 onClick;
    public final int flags;

    public ChatLauncher(String title, String text, androidx.compose.ui.graphics.vector.ImageVector icon, long timeout, boolean dismissable, Function0 onClick, int flags) {
        this.title = title;
        this.text = text;
        this.icon = icon;
        this.timeout = timeout;
        this.dismissable = dismissable;
        this.onClick = onClick;
        this.flags = flags;
    }

    /**
     * changedArg is ignored; only the composer argument is used.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        // The stored flags with their low bit set pass through updateChangedFlags, so the
        // restarted call uses the caller's saved flags rather than invoke's changedArg.
        int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        AssistantScreen.ProviderCard(this.title, this.text, this.icon, this.timeout, this.dismissable, this.onClick, composer, updatedFlags);
        return kotlin.Unit.INSTANCE;
    }
}

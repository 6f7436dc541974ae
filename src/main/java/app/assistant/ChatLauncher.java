package app.assistant;

import kotlin.jvm.functions.Function0;

// Recomposes the provider card with the captured arguments.
public final class ChatLauncher implements a5.d_2 {
    public final String title;
    public final String text;
    public final m0.f_2 icon;
    public final long timeout;
    public final boolean dismissable;
    public final Function0 onClick;
    public final int flags;

    public ChatLauncher(String title, String text, m0.f_2 icon, long timeout, boolean dismissable, Function0 onClick, int flags) {
        this.title = title;
        this.text = text;
        this.icon = icon;
        this.timeout = timeout;
        this.dismissable = dismissable;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        O.p_2 composer = (O.p_2) composerArg;
        // The low bit of flags is forced on; for example, 6 becomes 7.
        int updatedFlags = O.d_2.a0(this.flags | 1);
        // Arguments reach ProviderCard in constructor order, followed by the composer and the
        // updated flags.
        AssistantScreen.ProviderCard(this.title, this.text, this.icon, this.timeout, this.dismissable, this.onClick, composer, updatedFlags);
        return N4.A_2.a;
    }
}

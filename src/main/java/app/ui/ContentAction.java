/*
 * Routes one stored Function0 and a flags value to one of seven renderers chosen by kind: 0
 * actionRow, 1 onboardingPage, 2 paywall, 3 settingsButton, 4 chatButton, 5 agendaState, and
 * anything else assistantButton. Each receives the first argument cast to O.p_2 and O.d_2.a0 of
 * flags with the lowest bit set. N4.A_2.a is returned.
 */
package app.ui;

import app.agenda.AgendaStates;
import app.assistant.AssistantScreen;
import app.chat.ChatScreens;
import kotlin.jvm.functions.Function0;

public final class ContentAction implements a5.d_2 {
    public final int kind;

    /**
     * The parameter order is flags, kind, content. Swapping the first two ints sends the call to a
     * different renderer.
     */
    public ContentAction(int flags, int kind, Function0 content) {
        this.kind = kind;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        O.p_2 composer = (O.p_2) first;
        ((Integer) second).intValue();
        switch (this.kind) {
            case 0:
                ClassStatsUi.actionRow(this.content, composer, O.d_2.a0(this.flags | 1));
                return N4.A_2.a;
            case 1:
                OnboardingKt.onboardingPage(this.content, composer, O.d_2.a0(this.flags | 1));
                return N4.A_2.a;
            case 2:
                PremiumPaywall.paywall(this.content, composer, O.d_2.a0(this.flags | 1));
                return N4.A_2.a;
            case 3:
                SettingsComponents.settingsButton(this.content, composer, O.d_2.a0(this.flags | 1));
                return N4.A_2.a;
            case 4:
                ChatScreens.chatButton(this.content, composer, O.d_2.a0(this.flags | 1));
                return N4.A_2.a;
            case 5:
                AgendaStates.agendaState(this.content, composer, O.d_2.a0(this.flags | 1));
                return N4.A_2.a;
            // Default covers kind 6 and any other value, including negatives.
            default:
                AssistantScreen.assistantButton(this.content, composer, O.d_2.a0(this.flags | 1));
                return N4.A_2.a;
        }
    }

    public final Function0 content;
    public final int flags;
}

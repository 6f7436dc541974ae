/*
 * Calls one of several screen or row functions, picked by the stored kind. Each call gets the same
 * two values: the composer taken from the first invoke argument, and the stored flags with their
 * lowest bit set, passed through O.d_2.a0. The instance holds nothing else, so the same kind and
 * flags give the same call every time. Kinds 0 to 22 each have a case, and every other kind,
 * negative ones included, reaches AssistantComponents.showHeader. Every branch returns N4.A_2.a.
 */
package app.ui;

import agenda.AgendaBlock;
import agenda.AgendaContent;
import assistant.AssistantComponents;
import app.assistant.AssistantScreen;
import campus.CampusScreens;
import app.chat.ChatScreens;
import app.chat.GradeViews;
import app.school.api.SchoolDataParser;

// kind selects which composable is called with the stored flags
public final class ActionDispatcher implements a5.d_2 {
    /**
     * Both fields are fixed at construction. kind is read only by the switch in invoke, and flags
     * reaches the targets only after an OR with 1, so flags 4 becomes 5 while 5 stays 5.
     */
    public final int kind, flags;

    /**
     * The parameters come as (flags, kind), the reverse of the field order. A call such as new
     * ActionDispatcher(3, 0) stores kind 0 and flags 3, so it reaches AgendaContent.render, not
     * CampusScreens.Screen.
     */
    public ActionDispatcher(int flags, int kind) {
        this.kind = kind;
        this.flags = flags;
    }

    @Override
    public final java.lang.Object invoke(Object call, Object values) {
        int item = this.kind;
        // call must be an O.p_2 and values a non-null Integer. The casts throw ClassCastException
        // for other types, and the intValue call that follows throws NullPointerException when
        // values is null.
        O.p_2 composer = (O.p_2) call;
        ((java.lang.Integer) values).intValue();

        switch (item) {
            case 0: {
                // With flags 0 the argument to O.d_2.a0 is 1, and with flags 6 it is 7, so the low
                // bit is set whatever the caller stored.
                int index = O.d_2.a0(this.flags | 1);
                AgendaContent.render(index, composer);
                return N4.A_2.a;
            }
            case 1: {
                int index = O.d_2.a0(this.flags | 1);
                SchoolDataParser.CloudScreen(index, composer);
                return N4.A_2.a;
            }
            case 2: {
                int index = O.d_2.a0(this.flags | 1);
                ChatScreens.DocumentsScreen(index, composer);
                return N4.A_2.a;
            }
            case 3: {
                int index = O.d_2.a0(this.flags | 1);
                CampusScreens.Screen(index, composer);
                return N4.A_2.a;
            }
            case 4: {
                int index = O.d_2.a0(this.flags | 1);
                OnboardingKt.ProfileSetup(index, composer);
                return N4.A_2.a;
            }
            // Kinds 4, 5 and 6 make the identical ProfileSetup call, so moving among these three
            // kinds gives the same call.
            case 5: {
                int index = O.d_2.a0(this.flags | 1);
                OnboardingKt.ProfileSetup(index, composer);
                return N4.A_2.a;
            }
            case 6: {
                int index = O.d_2.a0(this.flags | 1);
                OnboardingKt.ProfileSetup(index, composer);
                return N4.A_2.a;
            }
            case 7: {
                int index = O.d_2.a0(this.flags | 1);
                OnboardingKt.GoalPicker(index, composer);
                return N4.A_2.a;
            }
            case 8: {
                int index = O.d_2.a0(this.flags | 1);
                PremiumPaywall.comparisonTable(index, composer);
                return N4.A_2.a;
            }
            case 9: {
                int index = O.d_2.a0(this.flags | 1);
                SettingsComponents.reminderTimeRow(index, composer);
                return N4.A_2.a;
            }
            case 10: {
                int index = O.d_2.a0(this.flags | 1);
                SettingsComponents.themeModeRow(index, composer);
                return N4.A_2.a;
            }
            case 11: {
                int index = O.d_2.a0(this.flags | 1);
                SettingsComponents.subjectsSection(index, composer);
                return N4.A_2.a;
            }
            case 12: {
                int index = O.d_2.a0(this.flags | 1);
                SettingsComponents.themePickerRow(index, composer);
                return N4.A_2.a;
            }
            case 13: {
                int index = O.d_2.a0(this.flags | 1);
                SettingsComponents.notificationsRow(index, composer);
                return N4.A_2.a;
            }
            case 14: {
                int index = O.d_2.a0(this.flags | 1);
                SettingsComponents.shareSettingsRow(index, composer);
                return N4.A_2.a;
            }
            case 15: {
                int index = O.d_2.a0(this.flags | 1);
                SettingsComponents.settingsDivider(index, composer);
                return N4.A_2.a;
            }
            case 16: {
                int index = O.d_2.a0(this.flags | 1);
                SettingsComponents.accentColorRow(index, composer);
                return N4.A_2.a;
            }
            case 17: {
                int index = O.d_2.a0(this.flags | 1);
                GradeViews.showAddFriendPrompt(index, composer);
                return N4.A_2.a;
            }
            case 18: {
                int index = O.d_2.a0(this.flags | 1);
                AgendaBlock.EmptyState(index, composer);
                return N4.A_2.a;
            }
            case 19: {
                int index = O.d_2.a0(this.flags | 1);
                AssistantScreen.ProviderSection(index, composer);
                return N4.A_2.a;
            }
            case 20: {
                int index = O.d_2.a0(this.flags | 1);
                AssistantComponents.showSummary(index, composer);
                return N4.A_2.a;
            }
            case 21: {
                int index = O.d_2.a0(this.flags | 1);
                AssistantComponents.showDetails(index, composer);
                return N4.A_2.a;
            }
            case 22: {
                int index = O.d_2.a0(this.flags | 1);
                AssistantComponents.showList(index, composer);
                return N4.A_2.a;
            }
            // Reached by kind 23 and by any value outside 0 to 22, so a mistyped kind calls
            // showHeader instead of failing.
            default: {
                int index = O.d_2.a0(this.flags | 1);
                AssistantComponents.showHeader(index, composer);
                return N4.A_2.a;
            }
        }
    }
}

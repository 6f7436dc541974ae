/*
 * Pairs an a5.b_2 action with flags and, on invoke, passes both and the first argument cast to
 * O.p_2 to one section renderer chosen by kind. The choices are 0 home, 1 campus, 2 timesheet, 3
 * agenda, 4 settings, 5 chat, 6 collectionList, and any other value collectionDetail. Flags reach
 * the renderer as O.d_2.a0(flags | 1), and N4.A_2.a is returned.
 */
package app.ui;

import app.agenda.AgendaKt;
import app.agenda.TimesheetKt;
import app.assistant.Collections2;
import app.chat.ChatScreens;
import app.campus.ui.CampusUiScreens;

public final class DispatchAction implements a5.d_2 {
    public final int kind;

    /**
     * kind is the second parameter, after flags. For example, new DispatchAction(3, 0, a) renders
     * the home section with flags 3, not the agenda.
     */
    public DispatchAction(int flags, int kind, a5.b_2 action) {
        this.kind = kind;
        this.action = action;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        O.p_2 composer = (O.p_2) first;
        Integer num = (Integer) second;
        switch (this.kind) {
            case 0:
                num.intValue();
                HomeScreens.homeSection(this.action, composer, O.d_2.a0(this.flags | 1));
                return N4.A_2.a;
            case 1:
                num.intValue();
                CampusUiScreens.campusSection(this.action, composer, O.d_2.a0(this.flags | 1));
                return N4.A_2.a;
            case 2:
                num.intValue();
                TimesheetKt.timesheetSection(this.action, composer, O.d_2.a0(this.flags | 1));
                return N4.A_2.a;
            case 3:
                // Kind 3 null-checks the second argument through getClass() where the other kinds
                // unbox it. Both throw on null.
                num.getClass();
                AgendaKt.agendaSection(this.action, composer, O.d_2.a0(this.flags | 1));
                return N4.A_2.a;
            case 4:
                num.intValue();
                SettingsComponents.settingsSection(this.action, composer, O.d_2.a0(this.flags | 1));
                return N4.A_2.a;
            case 5:
                num.intValue();
                ChatScreens.chatSection(this.action, composer, O.d_2.a0(this.flags | 1));
                return N4.A_2.a;
            case 6:
                num.intValue();
                Collections2.collectionList(this.action, composer, O.d_2.a0(this.flags | 1));
                return N4.A_2.a;
            default:
                num.intValue();
                Collections2.collectionDetail(this.action, composer, O.d_2.a0(this.flags | 1));
                return N4.A_2.a;
        }
    }

    public final a5.b_2 action;
    public final int flags;
}

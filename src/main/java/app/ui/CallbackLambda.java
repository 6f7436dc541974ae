/*
 * Holds a kind and two untyped arguments, first and second. On invoke it casts them to the
 * parameter types of the function chosen by kind, then calls that function with the composer from
 * the first invoke argument and the flags with their lowest bit set via O.d_2.a0. Because the
 * stored objects carry no type, a kind paired with objects of the wrong types fails only at
 * invoke, with ClassCastException at the cast. Kinds 0 to 12 each have a case, and every other
 * kind reaches showWorkspace.
 */
package app.ui;

import agenda.AgendaContent;
import app.agenda.TimesheetKt;
import assistant.AssistantComponents;
import campus.CampusScreens;
import app.chat.ChatScreens;
import data.NavigationTarget;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function0;
import app.campus.Outcome;
import app.campus.PremiumPlan;
import model.StatsSummary;
import app.campus.Workspace;

// kind selects which composable is called with the two stored arguments
public final class CallbackLambda implements a5.d_2 {
    public final int kind, flags;
    public final java.lang.Object first, second;

    /**
     * This form stores callback into first and b into second, the opposite of the parameter order.
     * A kind built here therefore reads the callback from first, as kinds 4, 5, 7, 8 and the
     * default do when they cast first to Function0.
     */
    public CallbackLambda(java.lang.Object b, kotlin.jvm.functions.Function0 callback, int i, int kind) {
        this.kind = kind;
        this.second = b;
        this.first = callback;
        this.flags = i;
    }

    /**
     * This form stores b into first and the parameter named first into second, so argument order
     * matches field order despite the parameter name.
     */
    public CallbackLambda(Object b, int i, int kind, Object first) {
        this.kind = kind;
        this.first = b;
        this.second = first;
        this.flags = i;
    }

    @Override
    public final java.lang.Object invoke(Object call, Object values) {
        int kind = this.kind;
        O.p_2 composer = (O.p_2) call;
        // values must be a non-null Integer, since each case dereferences it with intValue or
        // getClass, which throws NullPointerException on null.
        Integer integer = (Integer) values;

        switch (kind) {
            case 0: {
                integer.intValue();
                int index = O.d_2.a0(this.flags | 1);
                Function0 firstAction = (Function0) this.first;
                // Kind 0 needs both fields to be Function0: first becomes the first action of
                // ConfirmButtons and second its second action.
                java.lang.Object secondAction = (Function0) this.second;
                AgendaContent.ConfirmButtons(firstAction, (Function0) secondAction, composer, index);
                return N4.A_2.a;
            }
            case 1: {
                integer.intValue();
                var index = O.d_2.a0(this.flags | 1);
                ClassStatsUi.ItemCard((StatsItem) this.first, (a5.b_2) this.second, composer, index);
                return N4.A_2.a;
            }
            case 2: {
                integer.intValue();
                int index = O.d_2.a0(this.flags | 1);
                ClassStatsUi.SummaryCard((StatsSummary) this.first, (java.util.List) this.second, composer, index);
                return N4.A_2.a;
            }
            case 3: {
                integer.intValue();
                var index = O.d_2.a0(this.flags | 1);
                ClassStatsUi.showSectionHeader((java.lang.String) this.first, (java.lang.String) this.second, composer, index);
                return N4.A_2.a;
            }
            case 4: {
                integer.intValue();
                int index = O.d_2.a0(this.flags | 1);
                // ListPreview takes second before first, so second must hold the List and first
                // the Function0, the layout the (b, callback) constructor produces.
                HomeScreens.ListPreview((java.util.List) this.second, (Function0) this.first, composer, index);
                return N4.A_2.a;
            }
            case 5: {
                integer.getClass();
                int index = O.d_2.a0(this.flags | 1);
                // The cast is to ArrayList, so any other List implementation stored in second
                // throws ClassCastException here.
                HomeworkScreensKt.HomeworkList((java.util.ArrayList) this.second, (Function0) this.first, composer, index);
                return N4.A_2.a;
            }
            case 6: {
                integer.intValue();
                int index = O.d_2.a0(this.flags | 1);
                HomeworkScreensKt.FilterBar((HomeworkFilter) this.first, (a5.b_2) this.second, composer, index);
                return N4.A_2.a;
            }
            case 7: {
                integer.intValue();
                int index = O.d_2.a0(this.flags | 1);
                CampusScreens.Card((NavigationTarget) this.second, (Function0) this.first, composer, index);
                return N4.A_2.a;
            }
            case 8: {
                integer.intValue();
                int index = O.d_2.a0(this.flags | 1);
                OnboardingKt.StatusScreen((Outcome) this.second, (Function0) this.first, composer, index);
                return N4.A_2.a;
            }
            case 9: {
                integer.intValue();
                var index = O.d_2.a0(this.flags | 1);
                PremiumPaywall.purchaseSection((PremiumPlan) this.first, (a0.q_2) this.second, composer, index);
                return N4.A_2.a;
            }
            case 10: {
                integer.intValue();
                int index = O.d_2.a0(this.flags | 1);
                TimesheetKt.EditEntryScreen((java.lang.String) this.first, (java.time.LocalDateTime) this.second, composer, index);
                return N4.A_2.a;
            }
            case 11: {
                integer.intValue();
                var read = O.d_2.a0(this.flags | 1);
                // For this kind the second field must itself be an a5.d_2.
                ChatScreens.ReportDialog((Function0) this.first, (a5.d_2) this.second, composer, read);
                return N4.A_2.a;
            }
            case 12: {
                integer.getClass();
                var read = O.d_2.a0(this.flags | 1);
                AssistantComponents.showGroups((java.util.ArrayList) this.first, (a5.b_2) this.second, composer, read);
                return N4.A_2.a;
            }
            // Reached by kind 13 and by any kind outside 0 to 12; second must be a Workspace and
            // first a Function0.
            default: {
                integer.intValue();
                var index = O.d_2.a0(this.flags | 1);
                AssistantComponents.showWorkspace((Workspace) this.second, (Function0) this.first, composer, index);
                return N4.A_2.a;
            }
        }
    }
}

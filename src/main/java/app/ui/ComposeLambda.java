/*
 * Stores a kind, a flags value and four untyped arguments: name, target, items and callback. On
 * invoke it casts the four to the parameter types of the function chosen by kind, then calls it
 * with the composer from the first argument and the flags with their lowest bit set via O.d_2.a0.
 * Two constructors fix the kind themselves, 3 and 2, while the general one takes it from the
 * caller. Kinds 0 to 5 have cases, and all others reach showTile.
 */
package app.ui;

import app.agenda.AgendaKt;
import assistant.AssistantComponents;
import app.navigation.CachedValue;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;
import kotlin.jvm.functions.Function0;
import app.mail.ui.MailUiKt;
import app.campus.GradesData;
import app.campus.Period;

// kind selects which composable is called with the four stored arguments
public final class ComposeLambda implements a5.d_2 {
    public final int kind, flags;
    public final java.lang.Object name;
    public final java.lang.Object target, items, callback;

    /**
     * Fixes kind 3. target holds the a5.d_2 that HomeScreens.ListSection receives last in case 3.
     */
    public ComposeLambda(List items, String name, Function0 callback, a5.d_2 target, int flags) {
        this.kind = 3;
        this.items = items;
        this.name = name;
        this.callback = callback;
        this.target = target;
        this.flags = flags;
    }

    /**
     * Fixes kind 2 and does not follow the parameter names. The List named name goes to items, the
     * String named target goes to name, the LocalDateTime named items goes to target, and
     * cachedValue becomes flags, which is the layout TimelineSection reads in case 2.
     */
    public ComposeLambda(List name, String target, LocalDateTime items, Function0 callback, int cachedValue) {
        this.kind = 2;
        this.items = name;
        this.name = target;
        this.target = items;
        this.callback = callback;
        this.flags = cachedValue;
    }

    /**
     * The caller must put each value in the field the chosen case casts; for example, kind 0 needs
     * GradesData in name and Period in target.
     */
    public ComposeLambda(Object name, Object target, Object items, Object callback, int flags, int kind) {
        this.kind = kind;
        this.name = name;
        this.target = target;
        this.items = items;
        this.callback = callback;
        this.flags = flags;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object call, java.lang.Object values) {
        O.p_2 composer = (O.p_2) call;

        // values is cast inside each case rather than once. Kind 4 checks it with getClass and the
        // rest with intValue, and both throw NullPointerException on null.
        switch (this.kind) {
            case 0: {
                ((java.lang.Integer) values).intValue();
                int index = O.d_2.a0(this.flags | 1);
                ClassStatsUi.PeriodGrades((GradesData) this.name, (Period) this.target, (java.util.List) this.items, (Function0) this.callback, composer, index);
                return N4.A_2.a;
            }
            case 1: {
                ((java.lang.Integer) values).intValue();
                int index = O.d_2.a0(this.flags | 1);
                ClassStatsUi.AverageRow((java.lang.String) this.name, (java.lang.Double) this.target, (java.lang.String) this.items, (a0.q_2) this.callback, composer, index);
                return N4.A_2.a;
            }
            case 2: {
                ((java.lang.Integer) values).intValue();
                int index = O.d_2.a0(this.flags | 1);
                // Fields are passed as items, name, target, callback, matching the layout set by
                // the kind-2 constructor.
                HomeScreens.TimelineSection((java.util.List) this.items, (java.lang.String) this.name, (java.time.LocalDateTime) this.target, (Function0) this.callback, composer, index);
                return N4.A_2.a;
            }
            case 3: {
                ((java.lang.Integer) values).intValue();
                int index = O.d_2.a0(this.flags | 1);
                HomeScreens.ListSection((java.util.List) this.items, (java.lang.String) this.name, (Function0) this.callback, (a5.d_2) this.target, composer, index);
                return N4.A_2.a;
            }
            case 4: {
                ((java.lang.Integer) values).getClass();
                int index = O.d_2.a0(this.flags | 1);
                MailUiKt.LabelButton((m0.f_2) this.name, (java.lang.String) this.target, (a0.q_2) this.items, (Function0) this.callback, composer, index);
                return N4.A_2.a;
            }
            case 5: {
                ((java.lang.Integer) values).intValue();
                int index = O.d_2.a0(this.flags | 1);
                AgendaKt.DayEvents((java.time.LocalDate) this.name, (CachedValue) this.target, (java.time.LocalDateTime) this.items, (a5.b_2) this.callback, composer, index);
                return N4.A_2.a;
            }
            default: {
                ((java.lang.Integer) values).intValue();
                int index = O.d_2.a0(this.flags | 1);
                AssistantComponents.showTile((m0.f_2) this.name, (java.lang.String) this.target, (java.lang.String) this.items, (Function0) this.callback, composer, index);
                return N4.A_2.a;
            }
        }
    }
}

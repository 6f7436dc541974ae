/*
 * Feeds K.M1_2.h with a callback, a hidden flag and nested content for a CloudItem. The callback
 * is a Message2 built from the session, item, restorable flag, scope and both state holders, and
 * it is reused across invokes where possible. The content is a DemoFixtures built from restorable,
 * actions and visibleState. When the low two bits of the second argument equal 2 and composer.C()
 * returns true, composer.P() runs instead and nothing is built.
 */
package app.ui;

import app.campus.CloudItem;
import app.navigation.CachedValue;
import app.navigation.SessionRepository;
import app.subject.AppColors;
import kotlin.jvm.functions.Function0;

public final class ConfirmSheetContent implements a5.d_2 {
    public final SessionRepository state;
    public final CloudItem mail;
    public final boolean restorable;
    public final CachedValue scope;
    public final O.Z_2 visibleState;
    public final O.Z_2 selectedState;
    public final AppColors actions;

    public ConfirmSheetContent(SessionRepository state, CloudItem mail, boolean restorable, CachedValue scope, O.Z_2 visibleState, O.Z_2 selectedState, AppColors actions) {
        this.state = state;
        this.mail = mail;
        this.restorable = restorable;
        this.scope = scope;
        this.visibleState = visibleState;
        this.selectedState = selectedState;
        this.actions = actions;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        O.p_2 composer = (O.p_2) o;
        if ((((Number) o2).intValue() & 3) != 2 || !composer.C()) {
            O.Z_2 visibleState = this.visibleState;
            // visibleState holds a Boolean; K.M1_2.h receives its negation, so a true state passes
            // false.
            boolean hidden = !(Boolean) visibleState.getValue();
            composer.U(-19887889);
            boolean changed = composer.i(state) | composer.i(this.mail);
            boolean restorable = this.restorable;
            boolean changed2 = changed | composer.h(restorable);
            CachedValue scope = this.scope;
            boolean changed3 = changed2 | composer.i(scope);
            Object onDismiss = composer.L();
            // A new Message2 is built and handed to composer.e0 only when a check on state, mail,
            // restorable or scope returns true, or when composer.L() returned O.l_2.a; otherwise
            // the object from composer.L() serves as the callback.
            if (changed3 || onDismiss == O.l_2.a) {
                O.Z_2 selectedState = this.selectedState;
                CloudItem mail = this.mail;
                boolean restorable1 = this.restorable;
                SessionRepository state1 = state;
                O.Z_2 visibleState1 = this.visibleState;
                onDismiss = new Message2(state1, visibleState1, mail, restorable1, scope, selectedState);
                composer.e0(onDismiss);
            }
            Function0 function = (Function0) onDismiss;
            composer.q(false);
            AppColors actions = this.actions;
            K.M1_2.h(function, null, hidden, null, null, null, null, null, null, W.f_2.b(-1151359664, new DemoFixtures(restorable, actions, visibleState), composer), composer, 805306368, 506);
        } else composer.P();
        return N4.A_2.a;
    }

}

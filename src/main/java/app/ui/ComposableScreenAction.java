/*
 * Builds a NavigationAction from the stored SessionRepository and O.Z_2 state, keeps it with the
 * composer, and passes it with a ScreenContentLambda over the stored AppColors to K.M1_2.h. Kind 0
 * uses NavigationAction code 3 and ScreenContentLambda code 1. Any other kind uses codes 5 and 6
 * and its own integer keys. Both branches run the same steps in the same order: the skip check,
 * composer.U, reuse or create of the handler, composer.q(false), then K.M1_2.h.
 */
package app.ui;

import app.navigation.NavigationAction;
import app.navigation.SessionRepository;
import app.subject.AppColors;
import kotlin.jvm.functions.Function0;

public final class ComposableScreenAction implements a5.d_2 {
    public final int kind;

    public ComposableScreenAction(SessionRepository viewModel, O.Z_2 state, AppColors content, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.state = state;
        this.content = content;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0: {
                O.p_2 composer = (O.p_2) first;
                // The skip path is taken only when the low two bits of the second argument equal 2
                // and composer.C() is true. For example, 6 (binary 110) qualifies and 7 (binary
                // 111) does not.
                if ((((Number) second).intValue() & 3) == 2 && composer.C()) {
                    composer.P();
                } else {
                    // composer.U with this branch's fixed key is matched by composer.q(false)
                    // after the handler is settled, so nothing between them may return early.
                    composer.U(315673609);
                    SessionRepository viewModel = this.viewModel;
                    // the click callback is remembered until the view model changes
                    boolean changed = composer.i(viewModel);
                    Object rememberedValue = composer.L();
                    // A new NavigationAction is created and stored through composer.e0 only when
                    // composer.i(viewModel) is true or composer.L() returns the O.l_2.a marker.
                    // Otherwise the instance from composer.L() is reused.
                    if (changed || rememberedValue == O.l_2.a) {
                        rememberedValue = new NavigationAction(viewModel, this.state, 3);
                        composer.e0(rememberedValue);
                    }
                    // Whatever composer.L() yields is cast to Function0, so any other stored type
                    // fails here with ClassCastException.
                    Function0 onClick = (Function0) rememberedValue;
                    composer.q(false);
                    K.M1_2.h(onClick, null, false, null, null, null, null, null, null, W.f_2.b(-645159382, new ScreenContentLambda(this.content, 1), composer), composer, 805306368, 510);
                }
                return N4.A_2.a;
            }
            default: {
                O.p_2 composer = (O.p_2) first;
                if ((((Number) second).intValue() & 3) == 2 && composer.C()) {
                    composer.P();
                } else {
                    composer.U(493790067);
                    SessionRepository viewModel = this.viewModel;
                    boolean changed = composer.i(viewModel);
                    Object rememberedValue = composer.L();
                    if (changed || rememberedValue == O.l_2.a) {
                        // Same steps as kind 0, with NavigationAction code 5 and, below,
                        // ScreenContentLambda code 6.
                        rememberedValue = new NavigationAction(viewModel, this.state, 5);
                        composer.e0(rememberedValue);
                    }
                    Function0 onClick = (Function0) rememberedValue;
                    composer.q(false);
                    K.M1_2.h(onClick, null, false, null, null, null, null, null, null, W.f_2.b(1385630779, new ScreenContentLambda(this.content, 6), composer), composer, 805306368, 510);
                }
                return N4.A_2.a;
            }
        }
    }

    /**
     * viewModel is the value handed to composer.i on each call, so it decides whether the
     * NavigationAction is rebuilt.
     */
    public final SessionRepository viewModel;
    public final O.Z_2 state;
    public final AppColors content;
}

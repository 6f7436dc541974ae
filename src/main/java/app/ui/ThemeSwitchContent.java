/*
 * Draws a button whose click callback and enabled flag come from stored states and repositories,
 * in three variants. Each branch gets an ActionCallback from composer.L(), builds a new one and
 * stores it with composer.e0 when the composer's i or g checks or the L lookup call for it, and
 * passes it with a content value to K.M1_2.h. The Object fields hold different types per variant
 * and are cast back in invoke, so they must keep the types the caller stored.
 */
package app.ui;

import app.campus.CampusModel;
import app.chat2.ChatRepository;
import app.chat2.TextStyles;
import app.navigation.SessionRepository;
import kotlin.jvm.functions.Function0;

public final class ThemeSwitchContent implements a5.d_2 {
    public final int variant;
    public final Object owner;
    public final Object subject;
    public final Object handler;
    public final O.Z_2 firstState;
    public final O.Z_2 secondState;
    public final Object extra;

    /**
     * The caller supplies the variant, and the fields must match it: for 0, owner is a
     * SessionRepository and subject a DateRecord; for the default branch, owner is a CampusModel,
     * subject a ChatRepository, extra a Y.u_2 and handler an a5.b_2.
     */
    public ThemeSwitchContent(Object owner, Object subject, N4.e handler, O.Z_2 firstState, O.Z_2 secondState, Object extra, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.subject = subject;
        this.handler = handler;
        this.firstState = firstState;
        this.secondState = secondState;
        this.extra = extra;
    }

    /**
     * Always variant 1; handler is the last parameter and extra the fifth, both O.Z_2 states.
     */
    public ThemeSwitchContent(SessionRepository owner, String subject, O.Z_2 firstState, O.Z_2 secondState, O.Z_2 extra, O.Z_2 handler) {
        this.variant = 1;
        this.owner = owner;
        this.subject = subject;
        this.firstState = firstState;
        this.secondState = secondState;
        this.extra = extra;
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                O.p_2 composer = (O.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.C()) {
                    // enabled is false when i5.n_2.d0 returns true for the String in either
                    // firstState or secondState, and true only when it returns false for both.
                    boolean enabled = (i5.n_2.d0((String) this.firstState.getValue()) || i5.n_2.d0((String) this.secondState.getValue())) ? false : true;
                    composer.U(1452306232);
                    SessionRepository sessionRepository = (SessionRepository) this.owner;
                    // Only owner, subject and handler feed the rebuild check; a new ActionCallback
                    // is built when composer.i or composer.g returns true for any of them, or when
                    // composer.L() returns O.l_2.a.
                    boolean changed = composer.i(sessionRepository) | composer.g((DateRecord) this.subject) | composer.g((Function0) this.handler);
                    Object cached = composer.L();
                    if (changed || cached == O.l_2.a) {
                        cached = new ActionCallback(sessionRepository, (DateRecord) this.subject, (Function0) this.handler, (O.Z_2) this.extra, this.firstState, this.secondState);
                        composer.e0(cached);
                    }
                    Function0 onClick = (Function0) cached;
                    composer.q(false);
                    K.M1_2.h(onClick, null, enabled, null, null, null, null, null, null, ButtonComposableCache.composableThree, composer, 805306368, 506);
                } else {
                    composer.P();
                }
                return N4.A_2.a;
            }
            case 1: {
                O.p_2 composer = (O.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.C()) {
                    composer.U(540109401);
                    SessionRepository sessionRepository = (SessionRepository) this.owner;
                    boolean changed = composer.i(sessionRepository) | composer.g((String) this.subject) | composer.g(this.firstState) | composer.g(this.secondState) | composer.g((O.Z_2) this.extra);
                    Object cached = composer.L();
                    if (changed || cached == O.l_2.a) {
                        cached = new ActionCallback(sessionRepository, (String) this.subject, this.firstState, this.secondState, (O.Z_2) this.extra, (O.Z_2) this.handler);
                        composer.e0(cached);
                    }
                    Function0 onClick = (Function0) cached;
                    composer.q(false);
                    // Here the third argument is the constant false rather than a computed flag,
                    // and the content is ComposableCacheSeven.composableNine, the value built from
                    // SaveButton.
                    K.M1_2.h(onClick, null, false, null, null, null, null, null, null, ComposableCacheSeven.composableNine, composer, 805306368, 510);
                } else {
                    composer.P();
                }
                return N4.A_2.a;
            }
            default: {
                O.p_2 composer = (O.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.C()) {
                    // Only firstState is checked here: enabled is the inverse of i5.n_2.d0 on its
                    // String.
                    boolean enabled = !i5.n_2.d0((String) this.firstState.getValue());
                    composer.U(922596813);
                    CampusModel campusModel = (CampusModel) this.owner;
                    boolean changed = composer.i(campusModel) | composer.i((ChatRepository) this.subject) | composer.g((a5.b_2) this.handler);
                    Object cached = composer.L();
                    if (changed || cached == O.l_2.a) {
                        cached = new ActionCallback(campusModel, this.secondState, (ChatRepository) this.subject, (Y.u_2) this.extra, this.firstState, (a5.b_2) this.handler);
                        composer.e0(cached);
                    }
                    Function0 onClick = (Function0) cached;
                    composer.q(false);
                    K.M1_2.h(onClick, null, enabled, null, null, null, null, null, null, TextStyles.styleAa, composer, 805306368, 506);
                } else {
                    composer.P();
                }
                return N4.A_2.a;
            }
        }
    }
}

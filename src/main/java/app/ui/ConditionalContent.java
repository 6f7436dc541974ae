/*
 * Draws one icon through K.A1_2.a with the background colour of the stored AppColors, gated by the
 * repository's getComputedAverage flag. Kind 0 draws when the flag is false and any other kind
 * draws when it is true, so of a kind 0 and a kind 1 instance over one repository, exactly one
 * draws. The flag is read on every invoke, not cached.
 */
package app.ui;

import app.navigation.SessionRepository;
import app.subject.AppColors;

// Draws the icon only when the repository flag matches the variant
public final class ConditionalContent implements a5.d_2 {
    public final int kind;
    public final SessionRepository state;
    public final AppColors content;

    /**
     * Parameter names do not match their types: appColors is the SessionRepository kept in state,
     * and session is the AppColors kept in content.
     */
    public ConditionalContent(SessionRepository appColors, AppColors session, int i) {
        this.kind = i;
        this.state = appColors;
        this.content = session;
    }

    @Override
    public final java.lang.Object invoke(Object s, Object content) {
        switch (this.kind) {
            case 0: {
                O.p_2 composer = (O.p_2) s;
                // Only the two low bits are tested. content 2 or 6 gives 2, so composer.P() runs
                // if composer.C() is true; content 3 gives 3 and goes to the draw branch.
                if ((((java.lang.Number) content).intValue() & 3) == 2 && composer.C()) {
                    composer.P();
                } else {
                    if (!this.state.getComputedAverage()) {
                        K.A1_2.a(c5.a_2.z(), null, null,
                                this.content.background, composer, 48, 4);
                    }
                }

                return N4.A_2.a;
            }
            default: {
                O.p_2 composer = (O.p_2) s;
                if ((((java.lang.Number) content).intValue() & 3) == 2 && composer.C()) {
                    composer.P();
                } else {
                    if (this.state.getComputedAverage()) {
                        K.A1_2.a(c5.a_2.z(), null, null,
                                this.content.background, composer, 48, 4);
                    }
                }

                return N4.A_2.a;
            }
        }
    }
}

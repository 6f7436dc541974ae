/*
 * Composable that shows one fixed title text chosen by kind. There are four shared instances, one
 * per kind from 0 to 3. A kind of 3 or higher shows "Portable".
 */
package app.assistant;

import K.Y3_2;

// Renders one of the fixed title texts, picked by kind.
public final class ProfileContentLambda implements a5.d_2 {
    public final int kind;
    public static final ProfileContentLambda PROFILE_TITLE = new ProfileContentLambda(0);
    public static final ProfileContentLambda CONTACT_TITLE = new ProfileContentLambda(1);
    public static final ProfileContentLambda EMAIL_TITLE = new ProfileContentLambda(2);
    public static final ProfileContentLambda PORTABLE_TITLE = new ProfileContentLambda(3);

    public ProfileContentLambda(int kind) { this.kind = kind; }

    @Override public final Object invoke(Object composerArg, Object changedArg) {
        O.p_2 composer = (O.p_2) composerArg;
        int changed = ((Number) changedArg).intValue();
        // When the low two flag bits equal 2 and composer.C() is true, nothing is emitted and only
        // composer.P() runs.
        if ((changed & 3) == 2 && composer.C()) {
            composer.P();
        } else {
            String text;
            switch (this.kind) {
                case 0: text = "Demande à Campus AI"; break;
                case 1: text = "Mes coordonnées"; break;
                case 2: text = "E-mail"; break;
                default: text = "Portable";
            }
            // The chosen literal is the only non-default value passed to Y3_2.b.
            Y3_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
        }
        return N4.A_2.a;
    }
}

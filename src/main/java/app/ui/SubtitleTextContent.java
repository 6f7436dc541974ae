/*
 * Passes one text of a HomeworkDetail to K.Y3_2.b. Kind 0 uses state.text with AppTextStyles.f,
 * and any other kind uses state.sessionText with AppTextStyles.g. All other arguments are the same
 * in both branches.
 */
package app.ui;

import app.campus.HomeworkDetail;
import app.subject.AppTextStyles;

public final class SubtitleTextContent implements a5.d_2 {
    public final int kind;
    public final HomeworkDetail state;

    public SubtitleTextContent(HomeworkDetail state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        switch (this.kind) {
            case 0: {
                O.p_2 composer = (O.p_2) o;
                // The body runs unless the low two bits of the second argument equal 2 and
                // composer.C() returns true; in that case composer.P() is called instead.
                if ((((Number) o2).intValue() & 3) != 2 || !composer.C()) {
                    K.Y3_2.b(this.state.text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, AppTextStyles.f, composer, 0, 1572864, 65534);
                } else composer.P();
                return N4.A_2.a;
            }
            default: {
                O.p_2 composer = (O.p_2) o;
                if ((((Number) o2).intValue() & 3) != 2 || !composer.C()) {
                    K.Y3_2.b(this.state.sessionText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, AppTextStyles.g, composer, 0, 1572864, 65534);
                } else composer.P();
                return N4.A_2.a;
            }
        }

    }
}

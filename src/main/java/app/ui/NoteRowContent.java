/*
 * Renders content for a stored number: variant 0 passes number + 1 and "Retirer la note " to
 * O3.u_2.f for its label, and other variants pass number and 2 to L4.c_2.k.
 */
package app.ui;

public final class NoteRowContent implements a5.d_2 {
    public final int variant;
    public final int number;

    public NoteRowContent(int number, int variant) {
        this.variant = variant;
        this.number = number;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                O.p_2 composer = (O.p_2) obj;
                // When the low two bits of obj2 equal 2 and composer.C() returns true, only
                // composer.P() runs and nothing is drawn.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.C()) {
                    // number is zero-based here: number 0 gives 1 to O3.u_2.f.
                    K.A1_2.a(q0.c_2.E(), O3.u_2.f(this.number + 1, "Retirer la note "), null, ((K.Z_2) composer.l(K.b0_2.a)).s, composer, 0, 4);
                } else {
                    composer.P();
                }
                return N4.A_2.a;
            }
            default: {
                O.p_2 composer = (O.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.C()) {
                    K.Y3_2.b(L4.c_2.k(this.number, 2), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.P();
                }
                return N4.A_2.a;
            }
        }
    }
}

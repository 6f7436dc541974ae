/*
 * Calls K.A1_2.a with c5.a_2.z() and a tint from actions.g only when pagerState.h() equals
 * expectedIndex; otherwise nothing besides the checks is called.
 */
package app.ui;

import app.subject.AppColors;

public final class SelectedIconContent implements a5.d_2 {
    public final int expectedIndex;
    public final AppColors actions;
    public final O.d0_2 pagerState;

    public SelectedIconContent(int expectedIndex, AppColors actions, O.d0_2 pagerState) {
        this.expectedIndex = expectedIndex;
        this.actions = actions;
        this.pagerState = pagerState;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        O.p_2 composer = (O.p_2) o;
        if ((((Number) o2).intValue() & 3) != 2 || !composer.C()) {
            // pagerState.h() is called on every invoke rather than once at construction, so the
            // comparison uses whatever it returns at that moment.
            boolean isSelected = pagerState.h() == this.expectedIndex;
            if (isSelected) {
                AppColors actions = this.actions;
                long tint = actions.g;
                K.A1_2.a(c5.a_2.z(), null, null, tint, composer, 48, 4);
            }
        } else composer.P();
        return N4.A_2.a;
    }
}

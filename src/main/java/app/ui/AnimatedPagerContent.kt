/*
 * Serves as a four-argument composable lambda whose meaning depends on `kind`, with `state` cast
 * to a different type per kind. Kind 0 draws a 24-unit bullet icon whose glyph and tint follow the
 * checked boolean. Any other kind renders the onboarding tour page at the given index and marks it
 * current when the state's j() equals that index.
 */
package app.ui

import app.subject.AppColors

class AnimatedPagerContent(val state: Any?, val kind: Int) : (Any?, Any?, Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        when (kind) {
            0 -> {
                val scope = p1 as l.h_2
                val isChecked = p2 as Boolean
                val composer = p3 as O.p_2
                val bulletIcon = if (isChecked) c5.a_2.z() else c5.a_2.H()
                val bulletModifier = androidx.compose.foundation.layout.c_2.m(a0.n_2.a, 24f)
                composer.U(-478671827)
                // A checked bullet uses the accent of `state`, so kind 0 needs an AppColors there;
                // an unchecked bullet uses the composer-read `s` colour.
                val bulletTint = if (isChecked) (state as AppColors).accent else (composer.l(K.b0_2.a) as K.Z_2).s
                composer.q(false)
                K.A1_2.a(bulletIcon, null, bulletModifier, bulletTint, composer, 432, 0)
            }
            else -> {
                val scope = p1 as w.y_2
                val index = (p2 as Number).toInt()
                val composer = p3 as O.p_2
                // The index must lie within OnboardingScreen.pages, and for this kind `state` must
                // be a w.d_2.
                OnboardingScreen.TourPageView(OnboardingScreen.pages[index], (state as w.d_2).j() == index, composer, 0)
            }
        }
    }
}

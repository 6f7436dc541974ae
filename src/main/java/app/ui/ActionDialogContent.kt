/*
 * Renders one of three small dialog pieces chosen by `variant`, with `flag` deciding the wording,
 * icon or colouring. Variant 0 emits one line of text, variant 1 an icon, and any other value a
 * row node holding a label plus an extra caption. Every branch first checks the incoming flags
 * against composer.C() and, on a match, only calls composer.P(). The row branch opens its node
 * with composer.Y(), writes the measure policy, scope, hash and modifier into it, and closes it
 * with composer.q(true).
 */
package app.ui

import app.subject.AppTextStyles

class ActionDialogContent(val variant: Int, val flag: Boolean) : (O.p_2, Int) -> Unit {
    override fun invoke(composer: O.p_2, flags: Int) {
        when (variant) {
            0 -> {
                // The low two bits of flags must equal 2 and composer.C() must return true for
                // only composer.P() to run. For example, flags 6 (binary 110) has low bits 2,
                // while flags 3 has low bits 3 and always emits content.
                if ((flags and 3) == 2 && composer.C()) {
                    composer.P()
                } else {
                    // A true flag gives the sentence saying the item returns to the Cloud. A false
                    // flag gives the one about restoring it from the Cloud trash.
                    K.Y3_2.b(if (flag) "L'élément retournera dans ton Cloud."
                            else "Tu pourras le restaurer depuis la corbeille de ton Cloud.", null, 0L, 0L, null, null,
                            null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            1 -> {
                if ((flags and 3) == 2 && composer.C()) {
                    composer.P()
                } else {
                    // The flag picks the icon source: Q2.d_2.a0() when true, L1.s_2.C() when
                    // false.
                    K.A1_2.a(if (flag) Q2.d_2.a0() else L1.s_2.C(), null, null, 0L, composer, 48, 12)
                }
            }
            else -> {
                if ((flags and 3) == 2 && composer.C()) {
                    composer.P()
                } else {
                    // Row layout node holding the label and, when disabled, the explanation.
                    val modifier = a0.n_2.a
                    val rowMeasurePolicy = s.t_2.a(s.k_2.c, a0.b_2.s, composer, 0)
                    val compositeHash = composer.P_3
                    val compositionScope = composer.n()
                    val modifierObj = a0.a_2.d(composer, modifier)
                    val factory = y0.j_2.b
                    // composer.Y() opens the node that composer.q(true) closes at the end of this
                    // branch, so the label and caption calls between them land inside it.
                    composer.Y()
                    if (composer.O_3) {
                        composer.m(factory)
                    } else {
                        composer.h0()
                    }
                    O.d_2.W(composer, y0.j_2.f, rowMeasurePolicy)
                    O.d_2.W(composer, y0.j_2.e, compositionScope)
                    val setHash = y0.j_2.g
                    // The hash is written on the O_3 path or whenever the value from composer.L()
                    // no longer equals compositeHash.
                    if (composer.O_3 || composer.L() != compositeHash) {
                        kotlin.jvm.internal.k_2.k(compositeHash, composer, compositeHash, setHash)
                    }
                    O.d_2.W(composer, y0.j_2.d, modifierObj)
                    composer.U(-2110345672)
                    // When enabled, the label takes h0.v_2.h. Otherwise it takes the `s` colour of
                    // the K.Z_2 read through composer.l, the same colour the caption uses.
                    val color = if (flag) h0.v_2.h else (composer.l(K.b0_2.a) as K.Z_2).s
                    composer.q(false)
                    K.Y3_2.b("Mail à un professeur", null, color, 0L, null, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, null, composer, 6, 0, 131066)
                    composer.U(-2110343125)
                    // The caption appears only when flag is false, and it uses the shared caption
                    // text style.
                    if (!flag) {
                        val style = AppTextStyles.caption
                        K.Y3_2.b("Fermé par ton établissement", null, (composer.l(K.b0_2.a) as K.Z_2).s, 0L,
                                null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 6, 1572864,
                                65530)
                    }
                    composer.q(false)
                    composer.q(true)
                }
            }
        }
    }
}

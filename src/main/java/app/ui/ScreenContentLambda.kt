/*
 * Renders one of several composable contents chosen by variant. Variant 0, called on a
 * LazyItemScope, builds a rounded header card: a column over a gradient that starts at
 * theme.primary, holding a row with an icon and a title, then a body text. Every other variant is
 * called on an s.U_2 receiver and emits one fixed French label through K.Y3_2.b in theme.danger or
 * theme.accent; variant 4 draws the l4.M_2.q() icon before its label. Variants 1 and 6 give the
 * same logout label, and any variant outside 0 to 6, negatives included, falls to the delete-model
 * label.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import app.subject.AppColors
import app.subject.AppTextStyles

/**
 * Contenus composables regroup&#233;s : [variant] choisit la carte d'en-t&#234;te
 * ou le libell&#233; de bouton &#224; afficher.
 */
class ScreenContentLambda(
    @JvmField val theme: AppColors,
    @JvmField val variant: Int,
) : a5.e {

    /**
     * In every branch, when changed has the 0x10 bit set, the 0x01 bit is clear and composer.C()
     * returns true, only composer.P() runs and no content is built. A receiver of another type
     * fails the as cast with ClassCastException.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any {
        when (variant) {
            0 -> {
                receiver as LazyItemScope
                val composer = composerArg as O.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.C()) {
                    composer.P()
                } else {
                    // Carte d'en-t&#234;te : colonne sur fond d&#233;grad&#233;, arrondie.
                    val modifierBase = a0.n_2.a
                    val cardShape = L1.s_2.i(androidx.compose.foundation.layout.c_2.d(modifierBase, 1.0f), z.e.a(24f))
                    // Only the first gradient stop follows the theme; the second is a constant
                    // color that stays the same in every theme.
                    val gradientColors = listOf(h0.v_2(theme.primary), h0.v_2(h0.M_2.d(4289680094L)))
                    val cardModifier = androidx.compose.foundation.layout.a_2.k(
                        androidx.compose.foundation.a_2.a(
                            cardShape,
                            h0.E_2(gradientColors, null, 0L, 9187343241974906880L, 0),
                        ),
                        20f,
                    )
                    // spacing goes both to the column's s.k_2.g arrangement and to the c_2.q
                    // spacer between the icon and the title, so changing it moves both.
                    val spacing = 8f
                    val columnPolicy = s.t_2.a(s.k_2.g(spacing), a0.b_2.s, composer, 6)
                    val columnKeyHash = composer.P_3
                    val columnLocals = composer.n()
                    val columnModifier = a0.a_2.d(composer, cardModifier)
                    // The column and the nested row share nodeConstructor, the setters and
                    // setKeyHash. Each node calls composer.Y(), then creates through composer.m
                    // when composer.O_3 is true or calls composer.h0() otherwise. It then sets
                    // policy, locals and modifier with O.d_2.W, and runs kotlin.jvm.internal.k_2.k
                    // only when O_3 is true or composer.L() differs from its saved key hash.
                    val nodeConstructor = y0.j_2.b
                    composer.Y()
                    if (composer.O_3) {
                        composer.m(nodeConstructor)
                    } else {
                        composer.h0()
                    }
                    val setMeasurePolicy = y0.j_2.f
                    O.d_2.W(composer, setMeasurePolicy, columnPolicy)
                    val setLocals = y0.j_2.e
                    O.d_2.W(composer, setLocals, columnLocals)
                    val setKeyHash = y0.j_2.g
                    if (composer.O_3 || composer.L() != columnKeyHash) {
                        kotlin.jvm.internal.k_2.k(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = y0.j_2.d
                    O.d_2.W(composer, setModifier, columnModifier)

                    // Ligne de titre : ic&#244;ne puis libell&#233;.
                    val verticalAlignment = a0.b_2.q
                    // The row takes modifierBase unchanged, with no size or padding modifier of
                    // its own.
                    val rowPolicy = s.S_2.a(s.k_2.a, verticalAlignment, composer, 48)
                    val rowKeyHash = composer.P_3
                    val rowLocals = composer.n()
                    val rowModifier = a0.a_2.d(composer, modifierBase)
                    composer.Y()
                    if (composer.O_3) {
                        composer.m(nodeConstructor)
                    } else {
                        composer.h0()
                    }
                    O.d_2.W(composer, setMeasurePolicy, rowPolicy)
                    O.d_2.W(composer, setLocals, rowLocals)
                    if (composer.O_3 || composer.L() != rowKeyHash) {
                        kotlin.jvm.internal.k_2.k(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    O.d_2.W(composer, setModifier, rowModifier)
                    val icon = T1.f_2.m()
                    // The icon and both texts use contentColor; the body text passes it through
                    // h0.v_2.c with 0.9f first.
                    val contentColor = h0.v_2.d
                    K.A1_2.a(icon, null, null, contentColor, composer, 3120, 4)
                    s.c_2.b(composer, androidx.compose.foundation.layout.c_2.q(modifierBase, spacing))
                    K.Y3_2.b(
                        "Claude et ChatGPT", null, contentColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, AppTextStyles.cardTitle, composer, 390, 1572864, 65530,
                    )
                    // This composer.q(true) closes the row and the one after the body text closes
                    // the column, so the body sits under the title row inside the card.
                    composer.q(true)
                    val bodyStyle = AppTextStyles.body
                    K.Y3_2.b(
                        "Demande \u00e0 ton assistant \u00ab quels devoirs pour demain ? \u00bb ou \u00ab aide-moi \u00e0 r\u00e9viser mon contr\u00f4le de maths \u00bb : il voit ce que tu choisis ci-dessous, et rien d'autre.",
                        null, h0.v_2.c(0.9f, contentColor), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        bodyStyle, composer, 390, 1572864, 65530,
                    )
                    composer.q(true)
                }
            }
            // Variants 1 to 6 and the else branch differ only in the label text, the theme color
            // passed as the text color and, for variant 4, the extra icon.
            1 -> {
                receiver as s.U_2
                val composer = composerArg as O.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.C()) {
                    composer.P()
                } else {
                    K.Y3_2.b(
                        "Se d\u00e9connecter", null, theme.danger, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 6, 0, 131066,
                    )
                }
            }
            2 -> {
                receiver as s.U_2
                val composer = composerArg as O.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.C()) {
                    composer.P()
                } else {
                    K.Y3_2.b(
                        "Supprimer pour moi", null, theme.danger, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, null, composer, 6, 0, 131066,
                    )
                }
            }
            3 -> {
                receiver as s.U_2
                val composer = composerArg as O.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.C()) {
                    composer.P()
                } else {
                    K.Y3_2.b(
                        "Modifier mes pr\u00e9f\u00e9rences", null, theme.accent, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066,
                    )
                }
            }
            4 -> {
                receiver as s.U_2
                val composer = composerArg as O.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.C()) {
                    composer.P()
                } else {
                    // The icon and the label both take colors.accent.
                    val backIcon = l4.M_2.q()
                    val colors = theme
                    K.A1_2.a(backIcon, null, null, colors.accent, composer, 48, 4)
                    K.Y3_2.b(
                        "Retour", null, colors.accent, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 6, 0, 131066,
                    )
                }
            }
            5 -> {
                receiver as s.U_2
                val composer = composerArg as O.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.C()) {
                    composer.P()
                } else {
                    K.Y3_2.b(
                        "Retirer la photo", null, theme.danger, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, null, composer, 6, 0, 131066,
                    )
                }
            }
            // Emits the same text and color as variant 1, so either index gives identical output.
            6 -> {
                receiver as s.U_2
                val composer = composerArg as O.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.C()) {
                    composer.P()
                } else {
                    K.Y3_2.b(
                        "Se d\u00e9connecter", null, theme.danger, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 6, 0, 131066,
                    )
                }
            }
            else -> {
                // Reached for any variant other than 0 to 6, negatives included.
                receiver as s.U_2
                val composer = composerArg as O.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.C()) {
                    composer.P()
                } else {
                    K.Y3_2.b(
                        "Supprimer le mod\u00e8le", null, theme.danger, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 6, 0, 131066,
                    )
                }
            }
        }
        return Unit
    }
}

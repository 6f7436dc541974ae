/*
 * Content for message and account actions, chosen by kind. Kind 0 draws a box of size 72 with a
 * gradient background from the theme accent to a fixed colour, holding a 36-sized icon. Kinds 1 to
 * 16 each draw either a single French label or a single icon, in the theme content colour. Kind 15
 * and the fallback add a content description. Every branch applies the same skip test before
 * drawing.
 */
package app.ui

import theme.AppState

class MessageActionsContent(
    val state: AppState,
    val kind: Int,
) : a5.d_2 {

    /**
     * Each branch draws unless (changed and 3) equals 2 and composer.C() returns true, in which
     * case it calls composer.P() instead. Example: changed 6 gives 6 and 3 = 2, so it may skip.
     * Changed 5 gives 1, so it draws.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as O.p_2
        val changed = (changedArg as Number).toInt()
        when (kind) {
            0 -> if ((changed and 3) == 2 && composer.C()) {
                composer.P()
            } else {
                val modifierCompanion = a0.n_2.a
                val clipped = L1.s_2.i(androidx.compose.foundation.layout.c_2.m(modifierCompanion, 72f), z.e.a(22))
                // Two gradient stops: the theme accent first, then a colour built from a fixed
                // literal.
                val gradientColors = listOf(h0.v_2(state.accent), h0.v_2(h0.M_2.d(4289680094L)))
                val background = androidx.compose.foundation.a_2.a(
                    clipped,
                    h0.E_2(gradientColors, null, 0L, 9187343241974906880L, 0)
                )
                // Box layout node with the gradient background
                val measurePolicy = s.p_2.e(a0.b_2.e, false)
                val compositeHash = composer.P_3
                val locals = composer.n()
                val materialized = a0.a_2.d(composer, background)
                val nodeFactory = y0.j_2.b
                // The composite hash and locals are read before the node starts. The node is then
                // created with nodeFactory when composer.O_3 is set and reused otherwise. After
                // that the measure policy, locals, hash and modifier are applied in that order.
                composer.Y()
                if (composer.O_3) {
                    composer.m(nodeFactory)
                } else {
                    composer.h0()
                }
                O.d_2.W(composer, y0.j_2.f, measurePolicy)
                O.d_2.W(composer, y0.j_2.e, locals)
                val setCompositeHash = y0.j_2.g
                // The hash is written only when composer.O_3 is set or composer.L() differs from
                // the hash read earlier.
                if (composer.O_3 || composer.L() != compositeHash) {
                    kotlin.jvm.internal.k_2.k(compositeHash, composer, compositeHash, setCompositeHash)
                }
                O.d_2.W(composer, y0.j_2.d, materialized)
                K.A1_2.a(T1.f_2.m(), null, androidx.compose.foundation.layout.c_2.m(modifierCompanion, 36f), h0.v_2.d, composer, 3504, 0)
                composer.q(true)
            }
            1 -> if ((changed and 3) == 2 && composer.C()) {
                composer.P()
            } else {
                // Label branches (kinds 1, 3, 5, 7, 9, 12 and 14) differ only in their string.
                // They all pass state.content as text colour and the same trailing argument masks.
                K.Y3_2.b("Mettre à la corbeille", null, state.content, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066)
            }
            2 -> if ((changed and 3) == 2 && composer.C()) {
                composer.P()
            } else {
                // Icon branches tint with state.content and pass no content description. Kinds 2,
                // 6 and 10 share this icon, and kinds 4 and 11 share another.
                K.A1_2.a(a.a_2.k(), null, null, state.content, composer, 48, 4)
            }
            3 -> if ((changed and 3) == 2 && composer.C()) {
                composer.P()
            } else {
                K.Y3_2.b("Se déconnecter", null, state.content, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066)
            }
            4 -> if ((changed and 3) == 2 && composer.C()) {
                composer.P()
            } else {
                K.A1_2.a(r3.b_2.w(), null, null, state.content, composer, 48, 4)
            }
            5 -> if ((changed and 3) == 2 && composer.C()) {
                composer.P()
            } else {
                K.Y3_2.b("Supprimer", null, state.content, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066)
            }
            6 -> if ((changed and 3) == 2 && composer.C()) {
                composer.P()
            } else {
                K.A1_2.a(a.a_2.k(), null, null, state.content, composer, 48, 4)
            }
            7 -> if ((changed and 3) == 2 && composer.C()) {
                composer.P()
            } else {
                K.Y3_2.b("Supprimer le rappel", null, state.content, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066)
            }
            8 -> if ((changed and 3) == 2 && composer.C()) {
                composer.P()
            } else {
                K.A1_2.a(R4.g_2.m(), null, null, state.content, composer, 48, 4)
            }
            9 -> if ((changed and 3) == 2 && composer.C()) {
                composer.P()
            } else {
                K.Y3_2.b("Supprimer pour moi", null, state.content, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066)
            }
            10 -> if ((changed and 3) == 2 && composer.C()) {
                composer.P()
            } else {
                K.A1_2.a(a.a_2.k(), null, null, state.content, composer, 48, 4)
            }
            11 -> if ((changed and 3) == 2 && composer.C()) {
                composer.P()
            } else {
                K.A1_2.a(r3.b_2.w(), null, null, state.content, composer, 48, 4)
            }
            12 -> if ((changed and 3) == 2 && composer.C()) {
                composer.P()
            } else {
                K.Y3_2.b("Bloquer", null, state.content, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066)
            }
            13 -> if ((changed and 3) == 2 && composer.C()) {
                composer.P()
            } else {
                // Rounded.Block icon, built once and cached
                var blockIcon = l4.M_2.f
                // The vector is stored in the static field l4.M_2.f. The path is therefore built
                // only on a draw that finds the field null, and later draws reuse the stored icon.
                if (blockIcon == null) {
                    // All four dimension arguments are 24.0f.
                    val builder = m0.e("Rounded.Block", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fill = h0.V_2(h0.v_2.b)
                    val path = A.l0_2.d(12.0f, 2.0f)
                    path.c(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                    path.k(4.48f, 10.0f, 10.0f, 10.0f)
                    path.k(10.0f, -4.48f, 10.0f, -10.0f)
                    path.j(17.52f, 2.0f, 12.0f, 2.0f)
                    path.b()
                    path.i(4.0f, 12.0f)
                    path.d(0.0f, -4.42f, 3.58f, -8.0f, 8.0f, -8.0f)
                    path.d(1.85f, 0.0f, 3.55f, 0.63f, 4.9f, 1.69f)
                    path.g(5.69f, 16.9f)
                    path.c(4.63f, 15.55f, 4.0f, 13.85f, 4.0f, 12.0f)
                    path.b()
                    path.i(12.0f, 20.0f)
                    path.d(-1.85f, 0.0f, -3.55f, -0.63f, -4.9f, -1.69f)
                    path.g(18.31f, 7.1f)
                    path.c(19.37f, 8.45f, 20.0f, 10.15f, 20.0f, 12.0f)
                    path.d(0.0f, 4.42f, -3.58f, 8.0f, -8.0f, 8.0f)
                    path.b()
                    m0.e.a(builder, path.b, 0, fill)
                    blockIcon = builder.b()
                    l4.M_2.f = blockIcon
                }
                K.A1_2.a(blockIcon, null, null, state.content, composer, 48, 4)
            }
            14 -> if ((changed and 3) == 2 && composer.C()) {
                composer.P()
            } else {
                K.Y3_2.b("Quitter le groupe", null, state.content, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066)
            }
            15 -> if ((changed and 3) == 2 && composer.C()) {
                composer.P()
            } else {
                // Only this kind and the fallback pass a content description.
                K.A1_2.a(a.a_2.k(), "Annuler le vocal", null, state.content, composer, 48, 4)
            }
            else -> if ((changed and 3) == 2 && composer.C()) {
                composer.P()
            } else {
                // Any kind outside 0 to 15 lands here. It is the only branch tinted with
                // state.primary instead of state.content.
                K.A1_2.a(r3.b_2.q(), "Envoyer une photo", null, state.primary, composer, 48, 4)
            }
        }
        return Unit
    }
}

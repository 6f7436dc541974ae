/*
 * Renders one of three composable contents chosen by variant, each called with a receiver, a
 * composer and a changed flag. Variant 0 emits two items through K.u_2.b whose click actions are
 * MenuActionLambda instances with codes 1 and 2. Variant 1 lays out AppIconSettings.iconOptions in
 * rows of four; each cell runs a SelectionActionLambda and gets the accent border when its id
 * equals selectedState.value. Any other variant wraps a new variant-1 instance, built from the
 * same viewModel, selectedState and theme, inside AppIconSettings.Section.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import app.navigation.MenuActionLambda
import app.navigation.SelectionActionLambda
import app.navigation.SessionRepository
import app.subject.AppColors
import app.subject.AppTextStyles

/**
 * Contenus composables regroup&#233;s : [variant] choisit le menu d&#233;roulant,
 * la grille des ic&#244;nes ou la section qui l'entoure.
 */
class ModelPickerLambda(
    @JvmField val viewModel: SessionRepository,
    @JvmField val selectedState: O.Z_2,
    @JvmField val theme: AppColors,
    @JvmField val variant: Int,
) : a5.e {

    /**
     * Each branch casts the receiver to the type that variant expects, so a receiver of another
     * type throws ClassCastException. When changed has the 0x10 bit set, the 0x01 bit is clear and
     * composer.C() returns true, only composer.P() runs and the branch builds no content.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any {
        when (variant) {
            0 -> {
                receiver as s.v_2
                val composer = composerArg as O.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.C()) {
                    composer.P()
                } else {
                    val firstText = DropdownTexts.firstItemText
                    // This composer.U call is paired with the composer.q(false) below. Between
                    // them the action stored with composer.e0 is reused from composer.L(), and a
                    // new MenuActionLambda is built only when composer.i(vm) reports true or the
                    // stored value is O.l_2.a.
                    composer.U(922460374)
                    val vm = viewModel
                    val firstChanged = composer.i(vm)
                    var firstAction = composer.L()
                    val empty = O.l_2.a
                    val state = selectedState
                    if (firstChanged || firstAction === empty) {
                        // Code 1 tells this action apart from the second item's code 2; both
                        // actions get the same vm and selectedState.
                        firstAction = MenuActionLambda(vm, state, 1)
                        composer.e0(firstAction)
                    }
                    val onFirstClick = firstAction as () -> Unit
                    composer.q(false)
                    val colors = theme
                    // The trailing content is a MenuItemTrailingLambda with index 0, wrapped by
                    // W.f_2.b under its own fixed key; the second item mirrors this with index 1
                    // and a different key.
                    K.u_2.b(
                        firstText, onFirstClick, null, null,
                        W.f_2.b(-1038344793, MenuItemTrailingLambda(vm, colors, 0), composer), false,
                        null, null, null, composer, 24582, 492,
                    )
                    val secondText = DropdownTexts.secondItemText
                    composer.U(922470997)
                    val secondChanged = composer.i(vm)
                    var secondAction = composer.L()
                    if (secondChanged || secondAction === empty) {
                        secondAction = MenuActionLambda(vm, state, 2)
                        composer.e0(secondAction)
                    }
                    val onSecondClick = secondAction as () -> Unit
                    composer.q(false)
                    K.u_2.b(
                        secondText, onSecondClick, null, null,
                        W.f_2.b(2025286032, MenuItemTrailingLambda(vm, colors, 1), composer), false, null,
                        null, null, composer, 24582, 492,
                    )
                }
            }
            1 -> {
                receiver as s.v_2
                val composer = composerArg as O.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.C()) {
                    composer.P()
                } else {
                    val modifierBase = a0.n_2.a
                    val paddedModifier = androidx.compose.foundation.layout.a_2.k(modifierBase, 14f)
                    val sectionSpacing = 18f
                    // sectionSpacing feeds both the column's s.k_2.g arrangement here and the
                    // z.e.a corner shape of every icon frame below, so changing it alters both.
                    val columnPolicy = s.t_2.a(s.k_2.g(sectionSpacing), a0.b_2.s, composer, 6)
                    val columnKeyHash = composer.P_3
                    val columnLocals = composer.n()
                    val columnModifier = a0.a_2.d(composer, paddedModifier)
                    val columnConstructor = y0.j_2.b
                    // Every layout node here follows one sequence. It calls composer.Y(), then
                    // composer.m with the constructor when composer.O_3 is true or composer.h0()
                    // otherwise, then O.d_2.W for the measure policy, locals and modifier.
                    // kotlin.jvm.internal.k_2.k runs only when O_3 is true or composer.L() differs
                    // from the saved key hash. Each Y() is closed by a later composer.q(true) and
                    // each U(...) by composer.q(false), and these pairs stay matched across both
                    // loops.
                    composer.Y()
                    if (composer.O_3) {
                        composer.m(columnConstructor)
                    } else {
                        composer.h0()
                    }
                    O.d_2.W(composer, y0.j_2.f, columnPolicy)
                    O.d_2.W(composer, y0.j_2.e, columnLocals)
                    val columnSetKeyHash = y0.j_2.g
                    if (composer.O_3 || composer.L() != columnKeyHash) {
                        kotlin.jvm.internal.k_2.k(columnKeyHash, composer, columnKeyHash, columnSetKeyHash)
                    }
                    O.d_2.W(composer, y0.j_2.d, columnModifier)
                    composer.U(-1032556164)
                    val options = AppIconSettings.iconOptions
                    // Grille de quatre ic&#244;nes par ligne.
                    for (row in O4.m_2.m1(options, 4, 4) as ArrayList<List<IconOption>>) {
                        val rowModifier = androidx.compose.foundation.layout.c_2.d(modifierBase, 1.0f)
                        val rowPolicy = s.S_2.a(s.k_2.a, a0.b_2.p, composer, 0)
                        val rowKeyHash = composer.P_3
                        val rowLocals = composer.n()
                        val rowMaterialized = a0.a_2.d(composer, rowModifier)
                        val rowConstructor = y0.j_2.b
                        composer.Y()
                        if (composer.O_3) {
                            composer.m(rowConstructor)
                        } else {
                            composer.h0()
                        }
                        O.d_2.W(composer, y0.j_2.f, rowPolicy)
                        O.d_2.W(composer, y0.j_2.e, rowLocals)
                        val rowSetKeyHash = y0.j_2.g
                        if (composer.O_3 || composer.L() != rowKeyHash) {
                            kotlin.jvm.internal.k_2.k(rowKeyHash, composer, rowKeyHash, rowSetKeyHash)
                        }
                        O.d_2.W(composer, y0.j_2.d, rowMaterialized)
                        val rowScope = s.V_2.a
                        composer.U(1817764369)
                        for (option in row) {
                            val optionId = option.id
                            val state: O.S0_2 = selectedState
                            // The stored value is cast to String? before the comparison, so a
                            // value that is neither null nor a String throws ClassCastException.
                            val selected = optionId == (state.value as String?)
                            val clipped = L1.s_2.i(rowScope.a(modifierBase, 1.0f, true), z.e.a(12f))
                            val role = F0.h_2(3)
                            composer.U(-1134688953)
                            val vm = viewModel
                            // The select action is rebuilt when composer.i(vm) or
                            // composer.g(option) reports true, which keeps each cell's action
                            // bound to its own option; 14 is passed unchanged to
                            // SelectionActionLambda.
                            val selectChanged = composer.i(vm) or composer.g(option)
                            var selectAction = composer.L()
                            val empty = O.l_2.a
                            if (selectChanged || selectAction === empty) {
                                selectAction = SelectionActionLambda(vm, option, state, 14)
                                composer.e0(selectAction)
                            }
                            val onSelect = selectAction as () -> Unit
                            composer.q(false)
                            val clickable = androidx.compose.foundation.a_2.f(clipped, false, null, role, onSelect, 3)
                            composer.U(-1134664518)
                            // composer.h(selected) is part of this check, so a cell whose selected
                            // flag flips can get a fresh IconOptionSemanticsLambda carrying the
                            // new value instead of the stored one.
                            val semanticsChanged = composer.g(option) or composer.h(selected)
                            var semanticsAction = composer.L()
                            if (semanticsChanged || semanticsAction === empty) {
                                semanticsAction = IconOptionSemanticsLambda(1, option, selected)
                                composer.e0(semanticsAction)
                            }
                            val semantics = semanticsAction as a5.b_2
                            composer.q(false)
                            // The semantics lambda goes on top of the clipped, clickable cell
                            // modifier, and this combined modifier is the one the option column
                            // uses.
                            val optionModifier = F0.m_2.b(clickable, false, semantics)
                            val horizontalAlignment = a0.b_2.t
                            val optionPolicy = s.t_2.a(s.k_2.g(6f), horizontalAlignment, composer, 54)
                            val optionKeyHash = composer.P_3
                            val optionLocals = composer.n()
                            val optionMaterialized = a0.a_2.d(composer, optionModifier)
                            val optionConstructor = y0.j_2.b
                            composer.Y()
                            if (composer.O_3) {
                                composer.m(optionConstructor)
                            } else {
                                composer.h0()
                            }
                            val setMeasurePolicy = y0.j_2.f
                            O.d_2.W(composer, setMeasurePolicy, optionPolicy)
                            val setLocals = y0.j_2.e
                            O.d_2.W(composer, setLocals, optionLocals)
                            val setKeyHash = y0.j_2.g
                            if (composer.O_3 || composer.L() != optionKeyHash) {
                                kotlin.jvm.internal.k_2.k(optionKeyHash, composer, optionKeyHash, setKeyHash)
                            }
                            val setModifier = y0.j_2.d
                            O.d_2.W(composer, setModifier, optionMaterialized)
                            // Cadre color&#233; seulement autour de l'ic&#244;ne choisie.
                            val borderWidth = 2.5f
                            // The 2.5 border is drawn on every cell and only its color depends on
                            // the selection: theme.accent for the chosen option, h0.v_2.g for the
                            // rest. As a result, the frame width is the same whichever option is
                            // selected.
                            val borderColor = if (selected) {
                                theme.accent
                            } else {
                                h0.v_2.g
                            }
                            val framed = androidx.compose.foundation.layout.a_2.k(
                                h1.o_2.h(modifierBase, borderWidth, borderColor, z.e.a(sectionSpacing)),
                                3f,
                            )
                            val boxPolicy = s.p_2.e(a0.b_2.a, false)
                            val boxKeyHash = composer.P_3
                            val boxLocals = composer.n()
                            val boxMaterialized = a0.a_2.d(composer, framed)
                            composer.Y()
                            if (composer.O_3) {
                                composer.m(optionConstructor)
                            } else {
                                composer.h0()
                            }
                            O.d_2.W(composer, setMeasurePolicy, boxPolicy)
                            O.d_2.W(composer, setLocals, boxLocals)
                            if (composer.O_3 || composer.L() != boxKeyHash) {
                                kotlin.jvm.internal.k_2.k(boxKeyHash, composer, boxKeyHash, setKeyHash)
                            }
                            O.d_2.W(composer, setModifier, boxMaterialized)
                            // The preview is drawn at 58 inside the frame padded by 3.
                            // composer.q(true) then closes the box, and the label follows in the
                            // option column.
                            AppIconSettings.IconPreview(option, 58f, composer, 48)
                            composer.q(true)
                            val labelStyle = AppTextStyles.label
                            // The font weight follows the same selected flag as the border color.
                            val fontWeight = if (selected) M0.z_2.m else M0.z_2.e
                            val textAlign = S0.i_2(3)
                            K.Y3_2.b(
                                option.label, null, 0L, 0L, null, fontWeight, null, 0L, null, textAlign, 0L, 0, false, 2, 0,
                                null, labelStyle, composer, 0, 1575936, 56798,
                            )
                            composer.q(true)
                        }
                        composer.q(false)
                        composer.U(1817820405)
                        // Cases vides pour compl&#233;ter la derni&#232;re ligne.
                        val missing = 4 - row.size
                        for (index in 0 until missing) {
                            s.c_2.b(composer, rowScope.a(modifierBase, 1.0f, true))
                        }
                        composer.q(false)
                        composer.q(true)
                    }
                    composer.q(false)
                    composer.q(true)
                }
            }
            else -> {
                receiver as LazyItemScope
                val composer = composerArg as O.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.C()) {
                    composer.P()
                } else {
                    val colors = theme
                    // Builds a fresh variant-1 ModelPickerLambda with the same viewModel,
                    // selectedState and theme and passes it through W.f_2.b as the section's
                    // content, below the title and the note about the home screen's delay.
                    AppIconSettings.Section(
                        "Ic\u00f4ne de l'application",
                        "L'\u00e9cran d'accueil du t\u00e9l\u00e9phone peut mettre quelques secondes \u00e0 afficher la nouvelle ic\u00f4ne.",
                        W.f_2.b(1810916319, ModelPickerLambda(viewModel, selectedState, colors, 1), composer),
                        composer,
                        438,
                        0,
                    )
                }
            }
        }
        return Unit
    }
}

/*
 * Draws a card of per-subject gains. Case 1 wraps a case-0 instance holding the same grades,
 * state, events and colors in W.f_2.b and passes it to GradeComponents.CampusCard. Case 0 emits a
 * heading, a caption and a spacer, then one clickable block per element of grades, reading each
 * element's a, b and c fields as subject key, average and gain. Each block nests a column, a row
 * and an inner column in a fixed open and close order on the composer, and ends with a bar whose
 * width is the gain divided by a reference gain taken once from the whole list.
 */
package app.ui

import app.navigation.ActionRunner
import app.subject.AppColors
import app.subject.AppTextStyles
import theme.ObjectiveHelpers

/**
 * caseIndex is set once, so an instance always runs the same branch. Case 0 casts every element of
 * grades to N4.p_2, and any other element type makes that cast throw ClassCastException.
 */
class GradeAverageLambda(
    @JvmField val grades: List<*>,
    @JvmField val state: O.Z_2,
    @JvmField val events: O.d0_2,
    @JvmField val colors: AppColors,
    @JvmField val caseIndex: Int,
) : a5.e {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (caseIndex) {
            0 -> {
                val cardScope = p1 as s.v_2
                val composer = p2 as O.p_2
                val changedFlags = (p3 as Number).toInt()
                // Same guard as elsewhere: only flags whose 0x11 bits equal 16, together with
                // composer.C() returning true, lead to composer.P() in place of drawing the card.
                if ((changedFlags and 0x11) == 16 && composer.C()) {
                    composer.P()
                } else {
                    K.Y3_2.b(
                        "Où gagner le plus de points",
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        AppTextStyles.sectionTitle,
                        composer,
                        6,
                        1572864,
                        65534
                    )
                    val captionStyle = AppTextStyles.caption
                    // The caption color comes from the s field of the value read through
                    // composer.l(K.b0_2.a), the same lookup used later for each average line.
                    K.Y3_2.b(
                        "Ce qu'un 20/20 (coef. 1) rapporterait à ta moyenne générale. Les matières avec peu de notes rapportent plus : c'est là que tes efforts comptent le plus.",
                        null,
                        (composer.l(K.b0_2.a) as K.Z_2).s,
                        0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        captionStyle,
                        composer,
                        6,
                        1572864,
                        65530
                    )
                    // The 12f value serves both as the gap below the caption and as the argument
                    // to z.e.a in every row's modifier.
                    val spacing = 12f
                    GradeComponents.VerticalSpace(spacing, composer, 6)
                    val grades = this.grades
                    // The reference gain is computed once, before the loop, from O4.m_2.I0 applied
                    // to the whole list, so every bar in this pass is scaled against the same
                    // value.
                    val referenceGain = ((O4.m_2.I0(grades) as N4.p_2).c as Number).toDouble()
                    for (item in grades) {
                        val grade = item as N4.p_2
                        // The key is cast to a nullable String, so a null key is passed on
                        // unchanged to ActionRunner, SubjectIcon and displayName.
                        val subjectKey = grade.a as String?
                        val average = (grade.b as Number).toDouble()
                        val gain = (grade.c as Number).toDouble()
                        val modifier = a0.n_2.a
                        val rowModifier = L1.s_2.i(
                            androidx.compose.foundation.layout.c_2.d(modifier, 1.0f),
                            z.e.a(spacing)
                        )
                        // The U call here and the q(false) below bracket one cached click handler
                        // per row. It is rebuilt only when composer.g reports a change in state,
                        // subjectKey or events, or when the stored value is the marker O.l_2.a.
                        composer.U(-2120365856)
                        // The non-short-circuit or operator means all three composer.g calls run
                        // on every pass, even after an earlier one has returned true.
                        val subjectChanged = composer.g(state) or composer.g(subjectKey)
                        val changed = subjectChanged or composer.g(events)
                        var rowClick = composer.L()
                        if (changed || rowClick === O.l_2.a) {
                            rowClick = ActionRunner(
                                subjectKey,
                                state,
                                events,
                                4
                            )
                            // The new handler is stored with e0, so later passes read it back
                            // through composer.L() as long as no input is reported changed.
                            composer.e0(rowClick)
                        }
                        val onRowClick = rowClick as () -> Unit
                        composer.q(false)
                        val clickableRow = androidx.compose.foundation.a_2.f(rowModifier, false, null, null, onRowClick, 7)
                        val barHeight = 6f
                        // barHeight (6f) is reused here as the second argument to layout.a_2.m,
                        // and again below for the bar's own offset and height.
                        val paddedRow = androidx.compose.foundation.layout.a_2.m(clickableRow, 0.0f, barHeight, 1)
                        val verticalArrangement = s.k_2.c
                        val startAlignment = a0.b_2.s

                        // Outer column node
                        val columnPolicy = s.t_2.a(verticalArrangement, startAlignment, composer, 0)
                        // This begins the node sequence that is repeated for the row and the inner
                        // column. It reads P_3 and n(), resolves the modifier, calls Y, then calls
                        // m(nodeFactory) when O_3 is true or h0 otherwise. Finally it sets the
                        // measure policy, the locals, the key hash and the modifier through the
                        // y0.j_2 setters. Each node opened this way is closed later by one
                        // composer.q(true).
                        val columnKeyHash = composer.P_3
                        val columnLocals = composer.n()
                        val columnModifier = a0.a_2.d(composer, paddedRow)
                        val nodeFactory = y0.j_2.b
                        composer.Y()
                        if (composer.O_3) {
                            composer.m(nodeFactory)
                        } else {
                            composer.h0()
                        }
                        val setMeasurePolicy = y0.j_2.f
                        O.d_2.W(composer, setMeasurePolicy, columnPolicy)
                        val setLocals = y0.j_2.e
                        O.d_2.W(composer, setLocals, columnLocals)
                        val setKeyHash = y0.j_2.g
                        // The key hash is written only on the O_3 path or when the value read
                        // through L differs from the one captured at node start.
                        if (composer.O_3 || composer.L() != columnKeyHash) {
                            kotlin.jvm.internal.k_2.k(columnKeyHash, composer, columnKeyHash, setKeyHash)
                        }
                        val setModifier = y0.j_2.d
                        O.d_2.W(composer, setModifier, columnModifier)

                        // Row node with icon and texts
                        val centerVertically = a0.b_2.q
                        val rowPolicy = s.S_2.a(s.k_2.a, centerVertically, composer, 48)
                        val rowKeyHash = composer.P_3
                        val rowLocals = composer.n()
                        val rowContentModifier = a0.a_2.d(composer, modifier)
                        composer.Y()
                        if (composer.O_3) {
                            composer.m(nodeFactory)
                        } else {
                            composer.h0()
                        }
                        O.d_2.W(composer, setMeasurePolicy, rowPolicy)
                        O.d_2.W(composer, setLocals, rowLocals)
                        if (composer.O_3 || composer.L() != rowKeyHash) {
                            kotlin.jvm.internal.k_2.k(rowKeyHash, composer, rowKeyHash, setKeyHash)
                        }
                        O.d_2.W(composer, setModifier, rowContentModifier)
                        val rowScope = s.V_2.a
                        // The icon is 28f in size. The element built from layout.c_2.q(modifier,
                        // 8f) sits between it and the text column.
                        GradeComponents.SubjectIcon(subjectKey, 28f, composer, 48)
                        s.c_2.b(composer, androidx.compose.foundation.layout.c_2.q(modifier, 8f))
                        // The inner column's modifier is produced by rowScope.a with 1.0f and
                        // true, applied to the plain modifier.
                        val weightModifier = rowScope.a(modifier, 1.0f, true)

                        // Inner column node for subject name and average
                        val textPolicy = s.t_2.a(verticalArrangement, startAlignment, composer, 0)
                        val textKeyHash = composer.P_3
                        val textLocals = composer.n()
                        val textModifier = a0.a_2.d(composer, weightModifier)
                        composer.Y()
                        if (composer.O_3) {
                            composer.m(nodeFactory)
                        } else {
                            composer.h0()
                        }
                        O.d_2.W(composer, setMeasurePolicy, textPolicy)
                        O.d_2.W(composer, setLocals, textLocals)
                        if (composer.O_3 || composer.L() != textKeyHash) {
                            kotlin.jvm.internal.k_2.k(textKeyHash, composer, textKeyHash, setKeyHash)
                        }
                        O.d_2.W(composer, setModifier, textModifier)
                        val subjectName = ObjectiveHelpers.displayName(subjectKey)
                        val bodyStyle = AppTextStyles.body
                        val semiBold = M0.z_2.m
                        K.Y3_2.b(
                            subjectName,
                            null, 0L, 0L, null,
                            semiBold,
                            null, 0L, null, null, 0L, 0, false,
                            1,
                            0, null,
                            bodyStyle,
                            composer,
                            196608,
                            1575936,
                            57310
                        )
                        // Average and gain both go through formatDecimal with 2 as the first
                        // argument. The gain text is also given a leading "+" and a trailing "
                        // pt".
                        val averageText = "Moyenne " + GradeComponents.formatDecimal(2, average)
                        val averageStyle = AppTextStyles.caption
                        K.Y3_2.b(
                            averageText,
                            null,
                            (composer.l(K.b0_2.a) as K.Z_2).s,
                            0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            averageStyle,
                            composer,
                            0,
                            1572864,
                            65530
                        )
                        // This closes the inner column, so the gain text that follows is placed in
                        // the row after the two-line text block.
                        composer.q(true)
                        val gainText = "+" + GradeComponents.formatDecimal(2, gain) + " pt"
                        val colors = this.colors
                        K.Y3_2.b(
                            gainText,
                            null,
                            colors.accent,
                            0L, null,
                            semiBold,
                            null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            bodyStyle,
                            composer,
                            196608,
                            1572864,
                            65498,
                        )
                        // This closes the row, so the bar sits in the outer column beneath it. For
                        // example, a gain of 0.3 against a reference of 0.6 gives a width fraction
                        // of 0.5. With a reference of 0 the divisor becomes 0.0001, so a gain of
                        // 0.001 yields 10.0.
                        composer.q(true)
                        // Bar length is this gain relative to the reference gain, guarded against division by zero
                        s.p_2.a(
                            androidx.compose.foundation.a_2.b(
                                L1.s_2.i(
                                    androidx.compose.foundation.layout.c_2.f(
                                        androidx.compose.foundation.layout.c_2.d(
                                            androidx.compose.foundation.layout.a_2.o(modifier, 0.0f, barHeight, 0.0f, 0.0f, 13),
                                            (gain / Math.max(referenceGain, 0.0001)).toFloat()
                                        ),
                                        barHeight
                                    ),
                                    z.e.a
                                ),
                                h0.v_2.c(0.35f, colors.accent),
                                h0.M_2.a
                            ),
                            composer,
                            0
                        )
                        // This closes the outer column and pairs with the node opened at the start
                        // of this iteration, so each element of grades leaves the nesting
                        // balanced.
                        composer.q(true)
                    }
                }
            }

            else -> {
                // The item scope is cast but not used further in this branch.
                val itemScope = p1 as androidx.compose.foundation.lazy.a_2
                val composer = p2 as O.p_2
                val changedFlags = (p3 as Number).toInt()
                if ((changedFlags and 0x11) == 16 && composer.C()) {
                    composer.P()
                } else {
                    // A fresh case-0 instance is built on each call from this instance's fields
                    // and wrapped by W.f_2.b under key 1257622425. The card content therefore
                    // reads the grades, state, events and colors passed here.
                    GradeComponents.CampusCard(
                        androidx.compose.foundation.layout.c_2.d(
                            a0.n_2.a,
                            1.0f
                        ),
                        null,
                        0f,
                        0f,
                        W.f_2.b(
                            1257622425,
                            GradeAverageLambda(
                                grades,
                                state,
                                events,
                                colors,
                                0
                            ),
                            composer
                        ),
                        composer,
                        24582,
                    )
                }
            }
        }
        // Both branches return the same N4.A_2.a value.
        return N4.A_2.a
    }
}

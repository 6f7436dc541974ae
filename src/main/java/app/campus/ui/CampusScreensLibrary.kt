// Library code that R8 merged into CampusScreens.kt, moved here unchanged so that the app part stands alone: Compose
// foundation's BorderStroke factory, lazy-layout pager and HorizontalPager bodies, a lazy-layout item wrapper and
// main-axis size, navigation-compose's composable() graph builder, kotlin.text's char helpers (checkRadix, equals,
// isWhitespace, titlecase), androidx.core's debug tag and WindowInsets type index, and the abstract node matcher
// they share. It stays out of the build (the served libraries are the copies built).
package app.campus.ui

import A.k1_2
import A.n_2
import A.x_2

import K.f3_2
import K.s2_2
import K.u4_2

import O.S0_2
import O.T_2
import O.d_2
import O.l_2
import O.p_2

import O3.u_2

import a0.h_2
import a0.q_2

import app.mail.ui.e

import app.agenda.s_2

import g5.g_2

import h0.B_2
import h0.V_2

import java.util.Locale

import app.ui.compose.v_2

import p.W_2

import q.o_2

import s.M_2
import s.f_2
import s.i_2

import app.ui.input.y_2

import t.k_2

import v.L_2

import w.m_2
import w.w_2

import x1.z_2

import z0.g0_2

abstract class CampusScreensLibrary {

    companion object {

        /**
         * Wraps the raw colour Long in V_2 before building v_2. No range check is made on
         * progress, so values outside 0..1 pass straight through.
         */
        @JvmStatic
        fun CreateStroke(progress: Float, color: Long): v_2 = v_2(progress, V_2(color))

        /**
         * Each argument owns a three-bit group in changed, starting with modifier at 0x6/0xe and
         * moving up three bits per argument: state at 0x70, flingBehavior at 0x380, and so on up
         * to pageSize at 0x70000000. pageAlignment, pageNestedScroll and onPageChange fill the low
         * groups of changed1. The defaults bits 0x100, 0x200, 0x400 and 0x800 mark
         * verticalAlignment, pageSize, pageAlignment and pageNestedScroll as omitted, and an
         * omitted argument is resolved to null further down.
         */
        @JvmStatic
        fun PagerLayout(
            modifier: q_2,
            state: t.v_2,
            flingBehavior: M_2,
            userScrollEnabled: Boolean,
            reverseLayout: Boolean,
            contentPadding: W_2,
            beyondBoundsEnabled: Boolean,
            pageSpacing: Int,
            verticalAlignment: a0.c_2?,
            pageSize: i_2?,
            pageAlignment: h_2?,
            pageNestedScroll: f_2?,
            onPageChange: a5.b_2,
            composer: p_2,
            changed: Int,
            changed1: Int,
            defaults: Int
        ) {
            // Mutable copy that is handed to the restart holder at the end. The rebuild branch
            // sets it to 0 before that hand-off.
            var spacing = pageSpacing
            composer.W(620764179)
            // Compose change-tracking bits for every parameter
            var dirty: Int
            // A group is filled from a composer check only when the caller left both of its low
            // bits clear. For example, with changed = 0 a true composer.g(modifier) gives 4 and a
            // false one gives 2, while all other caller bits are kept by the or.
            if ((changed and 6) == 0) {
                dirty = (if (composer.g(modifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.g(state)) 32 else 16)
            }
            // Also used as the "else" value of onPageChange's group when dirty2 is built below.
            val unchangedBit = 128
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.g(flingBehavior)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.h(userScrollEnabled)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.h(reverseLayout)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composer.g(contentPadding)) 131072 else 65536)
            }
            if ((changed and 0x180000) == 0) {
                dirty = dirty or (if (composer.h(beyondBoundsEnabled)) 1048576 else 524288)
            }
            // The 0xc00000 group has no argument check and is forced to both bits. Because bit
            // 0x400000 is one of the bits the skip mask requires, this group never blocks
            // skipping.
            var dirtyAll = dirty or 0xc00000
            val alignmentDefault = defaults and 0x100
            if (alignmentDefault != 0) {
                // An omitted verticalAlignment sets its group to 0x6000000, together with the
                // forced 0xc00000, so it always passes the skip mask. In that case composer.g is
                // never called for it.
                dirtyAll = dirty or 0x6c00000
            } else if ((changed and 0x6000000) == 0) {
                dirtyAll = dirtyAll or (if (composer.g(verticalAlignment)) 67108864 else 33554432)
            }
            val pageSizeDefault = defaults and 0x200
            // An omitted pageSize fills its whole group with 0x30000000 in the same way. Only a
            // supplied pageSize is passed to composer.g.
            if (pageSizeDefault != 0) {
                dirtyAll = dirtyAll or 0x30000000
            } else if ((changed and 0x30000000) == 0) {
                dirtyAll = dirtyAll or (if (composer.g(pageSize)) 536870912 else 268435456)
            }
            val pageAlignmentDefault = defaults and 0x400
            var dirty1: Int
            // pageAlignment starts dirty1. When it is omitted, its group is forced to 6, which
            // passes the dirty2 mask 0x93.
            if (pageAlignmentDefault != 0) {
                dirty1 = changed1 or 6
            } else if ((changed1 and 6) == 0) {
                dirty1 = changed1 or (if (composer.g(pageAlignment)) 4 else 2)
            } else {
                dirty1 = changed1
            }
            val nestedScrollDefault = defaults and 0x800
            // pageNestedScroll's group is 0x30 in dirty1; being omitted forces it to 0x30.
            if (nestedScrollDefault != 0) {
                dirty1 = dirty1 or 0x30
            } else if ((changed1 and 0x30) == 0) {
                dirty1 = dirty1 or (if (composer.g(pageNestedScroll)) 32 else 16)
            }
            // onPageChange is checked with composer.i rather than composer.g. A false result
            // stores 128, which is the unchangedBit value above.
            val dirty2 = if ((changed1 and 0x180) == 0) dirty1 or (if (composer.i(onPageChange)) 256 else unchangedBit) else dirty1
            // These four values are what the restart holder receives. On the skip path they are
            // the raw arguments; otherwise an omitted argument becomes null.
            val resolvedVerticalAlignment: a0.c_2?
            val resolvedPageSize: i_2?
            val resolvedPageAlignment: h_2?
            val resolvedNestedScroll: f_2?
            // Skips recomposition when no parameter changed
            if ((dirtyAll and 0x12492493) == 306783378 && (dirty2 and 0x93) == 146 && composer.C()) {
                // Reached only when all of these hold: bit 0 of dirtyAll is clear; each group's
                // value-2 bit (2, 16, 128, … up to 0x10000000) is set; dirty2 matches 0x92 under
                // mask 0x93; and composer.C() returns true. Nothing else in the function runs on
                // this path.
                composer.P()
                resolvedVerticalAlignment = verticalAlignment
                resolvedPageSize = pageSize
                resolvedPageAlignment = pageAlignment
                resolvedNestedScroll = pageNestedScroll
            } else {
                // Each omitted argument resolves to null. nestedScrollValue starts at null and
                // takes pageNestedScroll only when bit 0x800 of defaults is clear.
                var nestedScrollValue: f_2? = null
                val alignmentValue: a0.c_2?
                if (alignmentDefault != 0) {
                    alignmentValue = null
                } else {
                    alignmentValue = verticalAlignment
                }
                val pageSizeValue: i_2?
                if (pageSizeDefault != 0) {
                    pageSizeValue = null
                } else {
                    pageSizeValue = pageSize
                }
                val pageAlignmentValue: h_2?
                if (pageAlignmentDefault != 0) {
                    pageAlignmentValue = null
                } else {
                    pageAlignmentValue = pageAlignment
                }
                if (nestedScrollDefault == 0) {
                    nestedScrollValue = pageNestedScroll
                }
                // Moves state's group (0x70) down three bits into the 0xe position, so the same
                // test pattern can read it. For example, a state group of 32 becomes 4.
                val stateFlags = (dirtyAll shr 3) and 0xe
                val providerFlags = stateFlags or ((dirty2 shr 3) and 0x70)
                val latestContent = d_2.S(onPageChange, composer)
                val unchangedFlag = 0
                // Trace of the test. A group of 4 counts as changed without any call. A group of 2
                // gives 2 xor 6 = 4, which is not above 4, so it counts as unchanged. A group of 0
                // gives 6, which is above 4, so composer.g(state) decides.
                val stateChanged = if ((((providerFlags and 0xe) xor 6) > 4 && composer.g(state)) || (providerFlags and 6) == 4) 1 else 0
                var providerSlot = composer.L()
                val empty = l_2.a
                // The provider is rebuilt only when state changes or the slot is still l_2.a. A
                // change to onPageChange alone does not rebuild this slot.
                if (stateChanged != 0 || providerSlot == empty) {
                    val intervals = t.b_2()
                    intervals.a = d_2.L(Int.MAX_VALUE)
                    intervals.b = d_2.L(Int.MAX_VALUE)
                    val stateClass = S0_2::class.java
                    val policy = T_2.d
                    // Builds a chain: onPageChange goes into latestContent, which is wrapped by
                    // x_2 into contentState. contentState, state and intervals then feed k1_2
                    // inside providerState, and s2_2 wraps providerState as the stored slot value.
                    val contentState = d_2.D(policy, x_2(4, latestContent))
                    val providerState = d_2.D(policy, k1_2(contentState, state, intervals, 5))
                    providerSlot = s2_2(0, 3, stateClass, providerState, "value", "getValue()Ljava/lang/Object;")
                    composer.e0(providerSlot)
                }
                // This single itemProvider instance is shared by the semantics modifier, the
                // measure policy and the final e.g call.
                val itemProvider = providerSlot as g_2
                // Shifting right by 9 brings reverseLayout's group (0xe000) down to 0x70, next to
                // state's group at 0xe.
                val semanticsFlags = stateFlags or ((dirtyAll shr 9) and 0x70)
                val semanticsStateChanged = if ((((semanticsFlags and 0xe) xor 6) > 4 && composer.g(state)) || (semanticsFlags and 6) == 4) 1 else 0
                // The semantics state is rebuilt when either state or reverseLayout counts as
                // changed under the same 4/2/0 rule used for state.
                val semanticsChanged = (if ((((semanticsFlags and 0x70) xor 0x30) > 32 && composer.h(reverseLayout)) || (semanticsFlags and 0x30) == 32) 1 else 0) or semanticsStateChanged
                var semanticsSlot = composer.L()
                if (semanticsChanged != 0 || semanticsSlot == empty) {
                    semanticsSlot = t.c_2(state, reverseLayout, 0)
                    composer.e0(semanticsSlot)
                }
                val semanticState = semanticsSlot as L_2
                val scopeSlot = composer.L()
                // Takes the stored slot value when one exists, and otherwise builds one from
                // u_2.e(d_2.z(composer), composer). In both cases field a of the O.x_2 is used as
                // the scope.
                val coroutineScope = ((if (scopeSlot == empty) u_2.e(d_2.z(composer), composer) else scopeSlot) as O.x_2).a
                val graphicsContext = composer.l(g0_2.e) as B_2
                // The value read from g0_2.t is negated, so isNotInspecting is true when that
                // local holds false.
                val isNotInspecting = !(composer.l(g0_2.t) as Boolean)
                val shifted = dirtyAll shr 6
                val shifted1 = dirty2 shl 21
                // Moves each group to the position the policy test reads it from. Shifting
                // dirtyAll right by 6 puts verticalAlignment's 0xe000000 group at 0x380000.
                // Shifting dirty2 left by 21 puts pageAlignment at 0x1c00000 and pageNestedScroll
                // at 0xe000000. state, flingBehavior, userScrollEnabled, reverseLayout and
                // pageSize stay where they were.
                val policyFlags = (dirtyAll and 0xfff0) or (shifted and 0x70000) or (shifted and 0x380000) or
                        (shifted1 and 0x1c00000) or (shifted1 and 0xe000000) or (dirtyAll and 0x70000000)
                val userScrollFlags = dirtyAll and 0x1c00
                // Applies the 4/2/0 rule to each policy input in its repacked group. Any single
                // input counting as changed is enough to set the result.
                val policyInputsChanged = ((((policyFlags and 0x70) xor 0x30) > 32 && composer.g(state)) || (policyFlags and 0x30) == 32) or
                        ((((policyFlags and 0x380) xor 0x180) > 256 && composer.g(flingBehavior)) || (policyFlags and 0x180) == 256) or
                        ((((policyFlags and 0x1c00) xor 0xc00) > 2048 && composer.h(userScrollEnabled)) || (policyFlags and 0xc00) == 2048) or
                        ((((0xe000 and policyFlags) xor 0x6000) > 16384 && composer.h(reverseLayout)) || (policyFlags and 0x6000) == 16384) or
                        ((((policyFlags and 0x380000) xor 0x180000) > 1048576 && composer.g(alignmentValue)) || (policyFlags and 0x180000) == 1048576) or
                        ((((policyFlags and 0x1c00000) xor 0xc00000) > 8388608 && composer.g(pageAlignmentValue)) || (policyFlags and 0xc00000) == 8388608) or
                        ((((policyFlags and 0xe000000) xor 0x6000000) > 67108864 && composer.g(nestedScrollValue)) || (policyFlags and 0x6000000) == 67108864)
                val pageSizeChanged: Boolean
                // Written as the negation: pageSizeChanged is true when the group equals
                // 0x20000000, or when the group xor 0x30000000 is above 0x20000000 and
                // composer.g(pageSizeValue) returns true.
                if (((((policyFlags and 0x70000000) xor 0x30000000) <= 536870912) || !composer.g(pageSizeValue)) && (policyFlags and 0x30000000) != 536870912) {
                    pageSizeChanged = false
                } else {
                    pageSizeChanged = true
                }
                // graphicsContext and isNotInspecting have no caller bits, so they are checked
                // with composer on every pass that reaches here.
                val policyChanged = policyInputsChanged or pageSizeChanged or composer.g(graphicsContext) or composer.h(isNotInspecting)
                var policySlot = composer.L()
                // When the policy is reused, only the resolved values are assigned. The cached
                // measure policy is kept as it is.
                if (!policyChanged && policySlot != empty) {
                    resolvedNestedScroll = nestedScrollValue
                    resolvedVerticalAlignment = alignmentValue
                    resolvedPageAlignment = pageAlignmentValue
                    resolvedPageSize = pageSizeValue
                } else {
                    resolvedPageSize = pageSizeValue
                    resolvedNestedScroll = nestedScrollValue
                    resolvedVerticalAlignment = alignmentValue
                    resolvedPageAlignment = pageAlignmentValue
                    // Every input that feeds the change test above is passed to k_2 here, together
                    // with itemProvider and coroutineScope.
                    val measurePolicyImpl = k_2(
                        state, reverseLayout, flingBehavior, userScrollEnabled, itemProvider, resolvedPageSize,
                        resolvedNestedScroll, isNotInspecting, 0, coroutineScope, graphicsContext,
                        resolvedVerticalAlignment, resolvedPageAlignment
                    )
                    composer.e0(measurePolicyImpl)
                    policySlot = measurePolicyImpl
                }
                val measurePolicy = policySlot as a5.d_2
                val orientation = if (reverseLayout) p.Z_2.Vertical else p.Z_2.Horizontal
                // The modifier is extended with state.l and state.m_3 before c_2.a adds the
                // provider, semantics state, orientation and both boolean flags.
                val semanticsModifier = androidx.compose.foundation.lazy.layout.c_2.a(
                    modifier.k(state.l).k(state.m_3), itemProvider, semanticState, orientation, beyondBoundsEnabled, userScrollEnabled
                )
                // Shifting right by 18 brings the forced 0xc00000 group down to 0x30. Since 0x30
                // xor 0x30 is 0, the second term is always 0, and beyondChanged follows state
                // alone.
                val beyondFlags = stateFlags or ((dirtyAll shr 18) and 0x70)
                val beyondChanged = (if ((((beyondFlags and 0xe) xor 6) > 4 && composer.g(state)) || (beyondFlags and 6) == 4) 1 else 0) or
                        (if (((beyondFlags and 0x70) xor 0x30) > 32 && composer.e(0)) 1 else unchangedFlag)
                var beyondSlot = composer.L()
                if (beyondChanged != 0 || beyondSlot == empty) {
                    beyondSlot = t.d_2(state, 0)
                    composer.e0(beyondSlot)
                }
                val beyondBoundsState = beyondSlot as t.d_2
                val layoutDirection = composer.l(g0_2.l) as T0.k_2
                // Assembles the final modifier from inside out: semanticsModifier, then g4.u_2.y
                // with beyondBoundsState and layoutDirection, then state.n_3.i, then s_2.t with
                // contentPadding and state.g. e.g then receives it together with itemProvider,
                // state.p and measurePolicy.
                e.g(
                    itemProvider,
                    s_2.t(
                        g4.u_2.y(
                            semanticsModifier, beyondBoundsState, state.o, userScrollEnabled, layoutDirection, orientation,
                            beyondBoundsEnabled, composer, 0x200 or userScrollFlags or (dirtyAll and 0x380000)
                        ).k(state.n_3.i),
                        state, orientation, beyondBoundsEnabled, userScrollEnabled, contentPadding, state.g, null, composer, 64
                    ),
                    state.p, measurePolicy, composer, 0
                )
                spacing = 0
            }
            // The restart holder gets the original changed and changed1 masks, not the computed
            // dirty values, together with the resolved arguments.
            val scope = composer.u()
            if (scope != null) {
                scope.d = t.h_2(
                    modifier, state, flingBehavior, userScrollEnabled, reverseLayout, contentPadding, beyondBoundsEnabled,
                    spacing, resolvedVerticalAlignment, resolvedPageSize, resolvedPageAlignment, resolvedNestedScroll,
                    onPageChange, changed, changed1, defaults
                )
            }
        }

        /**
         * The argument groups run modifier, state, flingBehavior, userScrollEnabled, orientation,
         * beyondBoundsEnabled, reverseLayout, beyondViewportPageCount, pageSpacing and pageSize in
         * changed. verticalAlignment, horizontalAlignment, defaultAlignment, pageAlignment,
         * pageNestedScroll and pageContent fill changed1. orientation and defaultAlignment are
         * fixed locals, yet they still take groups as if they were arguments.
         */
        @JvmStatic
        fun ViewportPagerLayout(
            modifier: q_2,
            state: w.d_2,
            flingBehavior: M_2,
            userScrollEnabled: Boolean,
            beyondBoundsEnabled: q.h_2,
            reverseLayout: Boolean,
            beyondViewportPageCount: Int,
            pageSpacing: Float,
            pageSize: w.k_2,
            verticalAlignment: r0.a_2,
            horizontalAlignment: a5.b_2,
            pageAlignment: h_2,
            pageNestedScroll: o_2,
            pageContent: W.a_2,
            composer: p_2,
            changed: Int,
            changed1: Int
        ) {
            val orientation = p.Z_2.Horizontal
            val defaultAlignment = a0.b_2.t
            composer.W(538371694)
            val flag2 = 2
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (composer.g(modifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            val flag16 = 16
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.g(state)) 32 else 16)
            }
            val flag128 = 128
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.g(flingBehavior)) 256 else 128)
            }
            val flag1024 = 1024
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.h(userScrollEnabled)) 2048 else 1024)
            }
            val flag8192 = 8192
            if ((changed and 0x6000) == 0) {
                // orientation is always Horizontal here, but it is still compared through
                // composer.g to fill its group.
                dirty = dirty or (if (composer.g(orientation)) 16384 else 8192)
            }
            val flag65536 = 65536
            if ((changed and 0x30000) == 0) {
                dirty = dirty or (if (composer.g(beyondBoundsEnabled)) 131072 else 65536)
            }
            if ((changed and 0x180000) == 0) {
                dirty = dirty or (if (composer.h(reverseLayout)) 1048576 else 524288)
            }
            if ((changed and 0xc00000) == 0) {
                // The Int is checked with composer.e and the Float pageSpacing with composer.d.
                // Object arguments use composer.g.
                dirty = dirty or (if (composer.e(beyondViewportPageCount)) 8388608 else 4194304)
            }
            if ((changed and 0x6000000) == 0) {
                dirty = dirty or (if (composer.d(pageSpacing)) 67108864 else 33554432)
            }
            if ((changed and 0x30000000) == 0) {
                dirty = dirty or (if (composer.g(pageSize)) 536870912 else 268435456)
            }
            var dirty1: Int
            if ((changed1 and 6) == 0) {
                // verticalAlignment, horizontalAlignment and pageContent are checked with
                // composer.i, the same check used for the lambda in PagerLayout.
                dirty1 = changed1 or (if (composer.i(verticalAlignment)) 4 else flag2)
            } else {
                dirty1 = changed1
            }
            if ((changed1 and 0x30) == 0) {
                dirty1 = dirty1 or (if (composer.i(horizontalAlignment)) 32 else flag16)
            }
            if ((changed1 and 0x180) == 0) {
                dirty1 = dirty1 or (if (composer.g(defaultAlignment)) 256 else flag128)
            }
            if ((changed1 and 0xc00) == 0) {
                dirty1 = dirty1 or (if (composer.g(pageAlignment)) 2048 else flag1024)
            }
            if ((changed1 and 0x6000) == 0) {
                dirty1 = dirty1 or (if (composer.g(pageNestedScroll)) 16384 else flag8192)
            }
            if ((changed1 and 0x30000) == 0) {
                dirty1 = dirty1 or (if (composer.i(pageContent)) 131072 else flag65536)
            }
            // Skips recomposition when no parameter changed
            if ((dirty and 0x12492493) == 306783378 && (dirty1 and 0x12493) == 74898 && composer.C()) {
                // Skips only when dirty matches 0x12492492 under 0x12492493, dirty1 matches
                // 0x12492 under 0x12493 (its six groups), and composer.C() returns true.
                composer.P()
            } else {
                // Validation runs only on the non-skip path. For example, -1 throws
                // IllegalArgumentException with the count appended to the message, while 0 is
                // accepted.
                if (beyondViewportPageCount < 0) {
                    val message = u_2.f(beyondViewportPageCount, "beyondViewportPageCount should be greater than or equal to 0, you selected ")
                    throw IllegalArgumentException(message.toString())
                }
                // stateBits is state's group. Both page-count slots depend only on it equalling
                // 32, without a composer.g call.
                val stateBits = dirty and 0x70
                val changedFlag = 1
                val stateChanged = if (stateBits == 32) 1 else 0
                var pageCountSlot = composer.L()
                val empty = l_2.a
                if (stateChanged != 0 || pageCountSlot == empty) {
                    // The two w.f_2 objects differ only in their last argument: 1 here for the
                    // provider, and 0 below for the measure policy.
                    pageCountSlot = w.f_2(state, 1)
                    composer.e0(pageCountSlot)
                }
                @Suppress("UNCHECKED_CAST")
                val pageCount = pageCountSlot as Function0<Int>
                val shifted = dirty shr 3
                val stateFlags = shifted and 0xe
                val shifted1 = dirty1 shr 12
                // Combines state's group at 0xe, pageContent's group (dirty1 shifted right by 12)
                // at 0x70, and verticalAlignment's group (dirty1 shifted left by 3) at 0x380.
                val providerFlags = stateFlags or (shifted1 and 0x70) or ((dirty1 shl 3) and 0x380)
                val latestContent = d_2.S(pageContent, composer)
                val latestKey = d_2.S(horizontalAlignment, composer)
                // The provider is also rebuilt when latestContent, latestKey or pageCount differ
                // according to composer.g, not only when state changes.
                val providerChanged = ((((providerFlags and 0xe) xor 6) > 4 && composer.g(state)) || (providerFlags and 6) == 4) or
                        composer.g(latestContent) or composer.g(latestKey) or composer.g(pageCount)
                var providerSlot = composer.L()
                if (providerChanged || providerSlot == empty) {
                    val stateClass = S0_2::class.java
                    val policy = T_2.d
                    // latestContent, latestKey and pageCount feed k1_2 inside intervalState. n_2
                    // then combines intervalState with state, and s2_2 wraps the result as the
                    // stored slot value.
                    val intervalState = d_2.D(policy, k1_2(latestContent, latestKey, pageCount, 6))
                    val providerState = d_2.D(policy, n_2(20, intervalState, state))
                    providerSlot = s2_2(0, 5, stateClass, providerState, "value", "getValue()Ljava/lang/Object;")
                    composer.e0(providerSlot)
                }
                val itemProvider = providerSlot as g_2
                val scopeSlot = composer.L()
                val coroutineScope = ((if (scopeSlot == empty) u_2.e(d_2.z(composer), composer) else scopeSlot) as O.x_2).a
                val pageCountChanged = if (stateBits == 32) 1 else 0
                var measurePageCountSlot = composer.L()
                if (pageCountChanged != 0 || measurePageCountSlot == empty) {
                    measurePageCountSlot = w.f_2(state, 0)
                    composer.e0(measurePageCountSlot)
                }
                @Suppress("UNCHECKED_CAST")
                val measurePageCount = measurePageCountSlot as Function0<Int>
                val userScrollFlags = dirty and 0x1c00
                val shifted2 = dirty shr 6
                val shifted3 = dirty1 shl 18
                // Repacks the groups for the policy test. Shifting dirty right by 6 moves
                // beyondViewportPageCount to 0x70000, pageSpacing to 0x380000 and pageSize to
                // 0x1c00000. Shifting dirty1 left by 18 moves defaultAlignment to 0xe000000 and
                // pageAlignment to 0x70000000.
                val policyFlags = (0xfff0 and dirty) or (shifted2 and 0x70000) or (shifted2 and 0x380000) or
                        (shifted2 and 0x1c00000) or (shifted3 and 0xe000000) or (shifted3 and 0x70000000)
                val scrollInputsChanged = ((((policyFlags and 0x70) xor 0x30) > 32 && composer.g(state)) || (policyFlags and 0x30) == 32) or
                        ((((policyFlags and 0x380) xor 0x180) > 256 && composer.g(flingBehavior)) || (policyFlags and 0x180) == 256) or
                        ((((policyFlags and 0x1c00) xor 0xc00) > 2048 && composer.h(userScrollEnabled)) || (policyFlags and 0xc00) == 2048) or
                        ((((0xe000 and policyFlags) xor 0x6000) > 16384 && composer.g(orientation)) || (policyFlags and 0x6000) == 16384)
                val layoutInputsChanged = ((((0xe000000 and policyFlags) xor 0x6000000) > 67108864 && composer.g(defaultAlignment)) || (policyFlags and 0x6000000) == 67108864) or
                        scrollInputsChanged or
                        ((((0x70000000 and policyFlags) xor 0x30000000) > 536870912 && composer.g(pageAlignment)) || (policyFlags and 0x30000000) == 536870912) or
                        ((((policyFlags and 0x380000) xor 0x180000) > 1048576 && composer.d(pageSpacing)) || (policyFlags and 0x180000) == 1048576)
                // pageNestedScroll is read from shifted1, where dirty1's 0xe000 group has landed
                // at 0xe. measurePageCount is always checked with composer.g.
                val pageInputsChanged = ((((0x1c00000 and policyFlags) xor 0xc00000) > 8388608 && composer.g(pageSize)) || (policyFlags and 0xc00000) == 8388608) or
                        layoutInputsChanged or
                        ((((shifted1 and 0xe) xor 6) > 4 && composer.g(pageNestedScroll)) || (shifted1 and 6) == 4) or
                        composer.g(measurePageCount)
                val beyondCountChanged: Boolean
                // Same inverted form as pageSize in PagerLayout. It is true when the repacked
                // group equals 0x20000, or when composer.e reports a different
                // beyondViewportPageCount.
                if (((((policyFlags and 0x70000) xor 0x30000) <= 131072) || !composer.e(beyondViewportPageCount)) && (policyFlags and 0x30000) != 131072) {
                    beyondCountChanged = false
                } else {
                    beyondCountChanged = true
                }
                // The measure policy is also rebuilt when coroutineScope differs. That scope is
                // the same one passed to w_2 and to f3_2 below.
                val policyChanged = pageInputsChanged or beyondCountChanged or composer.g(coroutineScope)
                var policySlot = composer.L()
                val resolvedScope: r5.c_2
                if (!policyChanged && policySlot != empty) {
                    resolvedScope = coroutineScope
                } else {
                    resolvedScope = coroutineScope
                    // w_2 receives both the pageSize object and the measurePageCount function,
                    // along with beyondViewportPageCount and the scope.
                    policySlot = w_2(
                        state, flingBehavior, userScrollEnabled, pageSpacing, pageSize, itemProvider, measurePageCount,
                        pageAlignment, beyondViewportPageCount, pageNestedScroll, resolvedScope
                    )
                    composer.e0(policySlot)
                }
                val measurePolicy = policySlot as a5.d_2
                val semanticsChanged = ((((stateFlags xor 6) > 4) && composer.g(state)) || (shifted and 6) == 4) or composer.h(false)
                var semanticsSlot = composer.L()
                if (semanticsChanged || semanticsSlot == empty) {
                    // The reverse flag passed here is fixed at false and the last argument is 1,
                    // whereas PagerLayout passes reverseLayout and 0.
                    semanticsSlot = t.c_2(state, false, 1)
                    composer.e0(semanticsSlot)
                }
                val semanticState = semanticsSlot as L_2
                // Rebuilt when state's group is 32 or when the beyondBoundsEnabled group (0x70000)
                // equals 0x20000. w.L_2 takes both values.
                val flingChanged = (if (stateBits == 32) 1 else 0) or (if ((dirty and 0x70000) == 131072) 1 else 0)
                var flingSlot = composer.L()
                if (flingChanged != 0 || flingSlot == empty) {
                    flingSlot = w.L_2(beyondBoundsEnabled, state)
                    composer.e0(flingSlot)
                }
                val pagerFling = flingSlot as w.L_2
                // Read from p.h_2.a through composer.l on every pass. A new m_2 is built whenever
                // that value differs or state is flagged.
                val bringIntoView = composer.l(p.h_2.a) as p.e
                val bringChanged = (stateBits == 32) or composer.g(bringIntoView)
                var bringSlot = composer.L()
                if (bringChanged || bringSlot == empty) {
                    bringSlot = m_2(state, bringIntoView)
                    composer.e0(bringSlot)
                }
                val bringIntoViewSpec = bringSlot as m_2
                val semanticsModifier = androidx.compose.foundation.lazy.layout.c_2.a(
                    modifier.k(state.y).k(state.w_3), itemProvider, semanticState, orientation, reverseLayout, userScrollEnabled
                )
                val base = a0.n_2.a
                // With reverseLayout set, F0.m_2.b adds f3_2(false, state, resolvedScope) to the
                // chain; otherwise only base is appended.
                val pagerModifier = if (reverseLayout) {
                    semanticsModifier.k(F0.m_2.b(base, false, f3_2(false, state, resolvedScope)))
                } else {
                    semanticsModifier.k(base)
                }
                // Shifting right by 18 brings beyondViewportPageCount's group (0x1c00000) to 0x70.
                // Its test calls composer.e only when the group xor 0x30 is above 0x20.
                val beyondFlags = stateFlags or ((dirty shr 18) and 0x70)
                val beyondChanged = (if ((((beyondFlags and 0xe) xor 6) > 4 && composer.g(state)) || (beyondFlags and 6) == 4) 1 else 0) or
                        (if (((((beyondFlags and 0x70) xor 0x30) <= 32) || !composer.e(beyondViewportPageCount)) && (beyondFlags and 0x30) != 32) 0 else changedFlag)
                var beyondSlot = composer.L()
                if (beyondChanged != 0 || beyondSlot == empty) {
                    beyondSlot = w.l_2(state, beyondViewportPageCount)
                    composer.e0(beyondSlot)
                }
                val beyondBoundsState = beyondSlot as w.l_2
                val layoutDirection = composer.l(g0_2.l) as T0.k_2
                // The modifier chain goes through g4.u_2.y, s_2.t with pagerFling, state.q and
                // bringIntoViewSpec, then y_2.a with w.i_2(state, null), and finally a_2.a with
                // verticalAlignment. e.g receives it with state.u and measurePolicy.
                e.g(
                    itemProvider,
                    androidx.compose.ui.input.nestedscroll.a_2.a(
                        s_2.t(
                            g4.u_2.y(
                                pagerModifier, beyondBoundsState, state.v, userScrollEnabled, layoutDirection, orientation,
                                reverseLayout, composer, 0x200 or userScrollFlags or ((dirty shl 3) and 0x70000) or (dirty and 0x380000)
                            ),
                            state, orientation, reverseLayout, userScrollEnabled, pagerFling, state.q, bringIntoViewSpec, composer, 0
                        ).k(y_2.a(base, state, w.i_2(state, null))),
                        verticalAlignment, null
                    ),
                    state.u, measurePolicy, composer, 0
                )
            }
            val scope = composer.u()
            if (scope != null) {
                scope.d = w.e(
                    modifier, state, flingBehavior, userScrollEnabled, beyondBoundsEnabled, reverseLayout,
                    beyondViewportPageCount, pageSpacing, pageSize, verticalAlignment, horizontalAlignment,
                    pageAlignment, pageNestedScroll, pageContent, changed, changed1
                )
            }
        }

        /**
         * Passes value to stateHolder's a method, together with a lambda built from traceId, value
         * and itemProvider.
         */
        @JvmStatic
        fun InvokeWithValue(
            itemProvider: v.y_2,
            stateHolder: Any?,
            traceId: Int,
            value: Any?,
            composer: p_2,
            changed: Int
        ) {
            composer.W(1439843069)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (composer.g(itemProvider)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.g(stateHolder)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.e(traceId)) 256 else 128)
            }
            // Four argument groups are checked against mask 0x493. traceId uses composer.e and the
            // other three use composer.g.
            if (((if ((changed and 0xc00) == 0) dirty or (if (composer.g(value)) 2048 else 1024) else dirty) and 0x493) == 1170 && composer.C()) {
                composer.P()
            } else {
                (stateHolder as X.c_2).a(value, W.f_2.b(980966366, A.i_2(traceId, value, itemProvider), composer), composer, 48)
            }
            val scope = composer.u()
            if (scope != null) {
                scope.d = u4_2(itemProvider, stateHolder, traceId, value, changed)
            }
        }

        /**
         * Writes "null" for a null object. Otherwise it writes the class name, '{' and the
         * identity hash in hex, for example Foo{1b6d3586.
         */
        @JvmStatic
        fun appendObjectSummary(obj: Any?, sb: StringBuilder) {
            if (obj == null) {
                sb.append("null")
            } else {
                var name = obj.javaClass.simpleName
                // simpleName is empty for anonymous classes. The full name is then cut after its
                // last dot, so a.b.Foo$1 becomes Foo$1, and a name with no dot, or whose only dot
                // is at index 0, stays whole.
                if (name.length <= 0) {
                    name = obj.javaClass.name
                    var lastDot = name.lastIndexOf('.')
                    if (lastDot > 0) {
                        lastDot++
                        name = name.substring(lastDot)
                    }
                }
                sb.append(name)
                sb.append('{')
                sb.append(Integer.toHexString(System.identityHashCode(obj)))
            }
        }

        @JvmStatic
        fun checkRadix(radix: Int) {
            // The accepted range is 2 through 36. For example, 1 and 37 both throw, with a message
            // that includes the range built by f5.g_2(2, 36, 1).
            if (2 > radix || radix >= 37) {
                throw IllegalArgumentException(
                    u_2.k(radix, "radix ", " was not in valid range ").append(f5.g_2(2, 36, 1)).toString()
                )
            }
        }

        /**
         * defaultsMask bit 2 replaces dependsOn with the empty list, bit 8 drops constraints and
         * bit 0x40 drops samplerKeys. The other arguments are always used as given.
         */
        @JvmStatic
        fun addTask(
            graphBuilder: z_2,
            name: String,
            dependsOn: List<*>?,
            constraints: a5.b_2?,
            samplerKeys: a5.b_2?,
            inputData: W.a_2,
            defaultsMask: Int
        ) {
            val emptyList: Iterable<*> = O4.v_2.a
            var items = dependsOn
            var enterValue = constraints
            var exitValue = samplerKeys
            if ((defaultsMask and 2) != 0) {
                items = emptyList as List<*>
            }
            if ((defaultsMask and 8) != 0) {
                enterValue = null
            }
            if ((defaultsMask and 0x40) != 0) {
                exitValue = null
            }
            val navigators = graphBuilder.f
            // Looks up the y1.i_2 entry in graphBuilder.f by its class. The cast throws if that
            // lookup returns a different type.
            val navigator = navigators.b(y1.i_2::class) as y1.i_2
            val destinationBuilder = y1.j_2(navigator, name, inputData)
            @Suppress("UNCHECKED_CAST")
            for (argument in items as List<x1.e>) {
                val argumentName = argument.a
                val navArgument = argument.b
                @Suppress("UNCHECKED_CAST")
                (destinationBuilder.c as LinkedHashMap<String, x1.g_2>).put(argumentName, navArgument)
            }
            // enterValue is stored in both h and j, exitValue in k, and i and l are always
            // cleared.
            destinationBuilder.h = enterValue
            destinationBuilder.i = null
            destinationBuilder.j = enterValue
            destinationBuilder.k = exitValue
            destinationBuilder.l = null
            // The destination is built once, at this point, and appended to graphBuilder.h in call
            // order.
            graphBuilder.h.add(destinationBuilder.a())
        }

        /**
         * Equal characters return true right away. Without ignoreCase, any difference returns
         * false.
         */
        @JvmStatic
        fun charsEqual(first: Char, second: Char, ignoreCase: Boolean): Boolean {
            val matched = true
            if (first == second) {
                return true
            }
            if (!ignoreCase) {
                return false
            }
            val upper = Character.toUpperCase(first)
            val upper1 = Character.toUpperCase(second)
            // Compares the uppercase forms first. The lowercase comparison of those uppercase
            // forms also catches characters whose uppercase forms differ but fold to the same
            // lowercase. For example, 'a' against 'A' matches at the uppercase step.
            return if (upper != upper1 && Character.toLowerCase(upper) != Character.toLowerCase(upper1)) false else matched
        }

        @JvmStatic
        fun intsEqual(a: Int, b: Int): Boolean = a == b

        /**
         * Maps a single-bit value to its bit position, so 1 gives 0, 32 gives 5 and 256 gives 8.
         * Zero, a value with several bits such as 3, and 512 all throw.
         */
        @JvmStatic
        fun toTypeIndex(type: Int): Int = when (type) {
            1 -> 0
            2 -> 1
            4 -> 2
            8 -> 3
            16 -> 4
            32 -> 5
            64 -> 6
            128 -> 7
            256 -> 8
            else -> throw IllegalArgumentException(u_2.f(type, "type needs to be >= FIRST and <= LAST, type="))
        }

        @JvmStatic
        fun isWhitespace(c: Char): Boolean = Character.isWhitespace(c) || Character.isSpaceChar(c)

        /**
         * For example, with p = (300L shl 32) or 500, Vertical yields 500 and any other
         * orientation yields 300.
         */
        @JvmStatic
        fun mainAxisSize(info: u.q_2, orientation: p.Z_2): Int {
            // Packed size: width in the high 32 bits, height in the low 32 bits
            return (if (orientation == p.Z_2.Vertical) info.p and 0xffffffffL else info.p shr 32).toInt()
        }

        /**
         * A multi-character uppercase keeps its first character and lowercases the rest in the
         * root locale. For example, 'ß' uppercases to "SS" and returns "Ss". A single-character
         * result is replaced by the titlecase form, so 'a' gives "A".
         */
        @JvmStatic
        fun capitalize(char: Char): String {
            val text = char.toString()
            val locale = Locale.ROOT
            var uppercase = text.uppercase(locale)
            if (uppercase.length > 1) {
                if (char != '\u0149') {
                    val first = uppercase[0]
                    val substring = uppercase.substring(1)
                    val rest = substring.lowercase(locale)
                    uppercase = first.toString() + rest
                }
            } else {
                uppercase = Character.toTitleCase(char).toString()
            }
            return uppercase
        }

        /**
         * Uses the given locale for uppercasing but the root locale for lowercasing the rest. A
         * single-character result is kept when it differs from the root-locale uppercase: 'i'
         * under a Turkish locale gives "İ", which differs from "I" and is returned. Otherwise the
         * titlecase form is used.
         */
        @JvmStatic
        fun capitalizeInLocale(char: Char, locale: Locale): String {
            val text = char.toString()
            var uppercase = text.uppercase(locale)
            if (uppercase.length > 1) {
                if (char != '\u0149') {
                    val first = uppercase[0]
                    val substring = uppercase.substring(1)
                    val rest = substring.lowercase(Locale.ROOT)
                    uppercase = first.toString() + rest
                }
                return uppercase
            }
            val text1 = char.toString()
            val rootUppercase = text1.uppercase(Locale.ROOT)
            if (uppercase != rootUppercase) {
                return uppercase
            }
            return Character.toTitleCase(char).toString()
        }
    }

    /**
     * Supplied by each subclass. It tests the same x0.h_2 node type that extract takes.
     */
    abstract fun isApplicable(node: x0.h_2): Boolean

    /**
     * Returns Any?, so callers must cast the result and handle null.
     */
    abstract fun extract(node: x0.h_2): Any?
}

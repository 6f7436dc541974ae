/*
 * Builds the campus pager layouts, the grade-edit dialog, the entry card and the reminder button
 * as composable functions, plus a set of small static text, bit and navigation helpers. The two
 * pager functions pack every argument into three-bit change groups and fold them into an item
 * provider, a semantics state and a measure policy, then hand all three to e.g. Each of these
 * objects is kept in a composer slot and rebuilt only when its own inputs change. The screen
 * functions read the session from SessionLocals.LocalSession and colours from
 * AppTheme.LocalAppColors, and keep their menu and dialog flags in slots that are created once.
 * Every composable ends by storing, in scope.d, a restart object built from its original
 * arguments. scheduleReminder queues a delayed ReminderWorker and records the homework id in
 * shared preferences.
 */
package app.campus.ui

import A.k1_2
import A.n_2
import A.x_2

import K.A1_2
import K.M1_2
import K.Y3_2
import K.b0_2
import K.f3_2
import K.l1_2
import K.s2_2
import K.u4_2
import K.z0_2

import O.S0_2
import O.T_2
import O.Z_2
import O.d_2
import O.l_2
import O.p_2

import O3.u_2

import O4.I

import a0.h_2
import a0.q_2

import android.content.Context

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

import com.zalviro.campus.work.ReminderWorker

import app.actions.EntryActions
import app.assistant.ReminderContent
import app.campus.Grade
import app.campus.GradesData
import app.campus.Homework
import app.navigation.AccessibilityConfigurer
import app.navigation.DateConfirmContent
import app.navigation.DismissButtonContent
import app.navigation.SessionLocals
import app.navigation.SessionRepository
import app.navigation.TitleContent
import app.subject.AppColors
import app.theme.AppTheme
import app.theme.AppTypography
import app.theme.TextFormat
import app.ui.CampusLazyListBuilder
import app.ui.ComposeScreenLambda
import app.ui.DateDismissContent
import app.ui.DatePickerLambda
import app.ui.DateRecord
import app.ui.EntryRestart
import app.ui.GradeComponents
import app.ui.HomeworkItemRestart
import app.ui.HomeworkScreensKt
import app.ui.PhotoBackgroundContent
import app.ui.StateToggle
import app.ui.TextLambda2
import app.ui.ThemeSwitchContent

import app.mail.ui.e

import app.agenda.s_2

import g5.g_2

import h0.B_2
import h0.V_2

import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.Locale
import java.util.concurrent.TimeUnit

import app.ui.compose.v_2

import p.W_2

import q.o_2

import s.M_2
import s.f_2
import s.i_2
import s.t_2

import app.ui.input.y_2

import t.k_2

import v.L_2

import w.m_2
import w.w_2

import x1.z_2

import y0.j_2

import z0.g0_2

abstract class CampusScreens {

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
         * Edits a DateRecord. The form fields are seeded from entry once, and the subject choices
         * are offered from the cached grades.
         */
        @JvmStatic
        fun GradesDialog(entry: DateRecord, onClose: () -> Unit, composer: p_2, changed: Int) {
            composer.W(825069022)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (composer.g(entry)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            val dirtyAll = if ((changed and 0x30) == 0) dirty or (if (composer.i(onClose)) 32 else 16) else dirty
            // Skip test for the two groups: entry must be 2 under 0x3 and onClose 16 under 0x10,
            // with bit 0 clear.
            if ((dirtyAll and 0x13) == 18 && composer.C()) {
                composer.P()
            } else {
                val session = composer.l(SessionLocals.LocalSession) as SessionRepository
                val colors = composer.l(AppTheme.LocalAppColors) as AppColors
                composer.U(-787112553)
                var dateSlot = composer.L()
                val empty = l_2.a
                val policy = T_2.f
                // These five slots are filled only while empty. Later changes to entry do not
                // reset the date, subject or description that the user is editing.
                if (dateSlot == empty) {
                    // LocalDate.parse expects ISO text such as year-month-day. Any other format
                    // throws DateTimeParseException while the dialog is being composed.
                    val date = LocalDate.parse(entry.date)
                    dateSlot = d_2.N(date, policy)
                    composer.e0(dateSlot)
                }
                val selectedDate = dateSlot as Z_2
                var subjectSlot = kotlin.jvm.internal.k_2.e(composer, false, -787110507)
                if (subjectSlot == empty) {
                    subjectSlot = d_2.N(entry.subject, policy)
                    composer.e0(subjectSlot)
                }
                val subject = subjectSlot as Z_2
                var descriptionSlot = kotlin.jvm.internal.k_2.e(composer, false, -787108523)
                if (descriptionSlot == empty) {
                    descriptionSlot = d_2.N(entry.description, policy)
                    composer.e0(descriptionSlot)
                }
                val description = descriptionSlot as Z_2
                var datePickerSlot = kotlin.jvm.internal.k_2.e(composer, false, -787106547)
                if (datePickerSlot == empty) {
                    datePickerSlot = d_2.N(false, policy)
                    composer.e0(datePickerSlot)
                }
                val showDatePicker = datePickerSlot as Z_2
                var subjectMenuSlot = kotlin.jvm.internal.k_2.e(composer, false, -787104659)
                if (subjectMenuSlot == empty) {
                    subjectMenuSlot = d_2.N(false, policy)
                    composer.e0(subjectMenuSlot)
                }
                val subjectMenuExpanded = subjectMenuSlot as Z_2
                composer.q(false)
                // Subjects come only from a GradesData stored under the "grades" key. Any other
                // value, or a missing one, leaves subjects null.
                val gradesEntry = session.cache.get("grades")
                val isGrades = gradesEntry is GradesData
                var subjects: List<*>? = null
                val gradesData: GradesData?
                if (isGrades) {
                    gradesData = gradesEntry as GradesData
                } else {
                    gradesData = null
                }
                if (gradesData != null) {
                    val grades = gradesData.grades
                    val names = ArrayList<Any?>(O4.o_2.t0(grades, 10))
                    @Suppress("UNCHECKED_CAST")
                    for (grade in grades as ArrayList<Grade>) {
                        names.add(grade.subject)
                    }
                    subjects = O4.m_2.Y0(O4.m_2.E0(names))
                }
                // Falls back to O4.v_2.a when no grades are cached, so PhotoBackgroundContent
                // always receives a list.
                val subjectList = if (subjects == null) O4.v_2.a else subjects
                // The confirm content (ThemeSwitchContent) holds subject, description and
                // selectedDate and gets the session. The dismiss, title and body contents each get
                // their own lambda. onClose's group is shifted down into the lowest flag bits.
                M1_2.a(
                    onClose,
                    W.f_2.b(-950886762, ThemeSwitchContent(session, entry, onClose, subject, description, selectedDate, 0), composer),
                    null,
                    W.f_2.b(438407252, DismissButtonContent(onClose, 4), composer),
                    null,
                    W.f_2.b(1827701266, TitleContent(entry, 2), composer),
                    W.f_2.b(-1772619023, PhotoBackgroundContent(colors, showDatePicker, selectedDate, subject, subjectList, subjectMenuExpanded, description), composer),
                    null, 0L, 0L, 0L, 0L, 0.0F, null, composer, ((dirtyAll shr 3) and 0xe) or 0x1b0c30, 0, 16276
                )
                // The picker opens seeded from selectedDate at midnight UTC. Because
                // ZoneOffset.UTC is fixed, the same date always gives the same millis, whatever
                // the device zone is.
                if (showDatePicker.value as Boolean) {
                    val datePickerState = l1_2.o(
                        (selectedDate.value as LocalDate).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli(),
                        composer
                    )
                    composer.U(-787029794)
                    var dismissSlot = composer.L()
                    if (dismissSlot == empty) {
                        // StateToggle(16, …) is created once and reused as the dismiss callback,
                        // so showDatePicker is the only state it touches.
                        dismissSlot = StateToggle(16, showDatePicker)
                        composer.e0(dismissSlot)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onDismiss = dismissSlot as Function0<Unit>
                    composer.q(false)
                    z0_2.a(
                        onDismiss,
                        W.f_2.b(-363906741, DateConfirmContent(datePickerState, selectedDate, showDatePicker, 5), composer),
                        null,
                        W.f_2.b(-1646079027, DateDismissContent(2, showDatePicker), composer),
                        null, 0.0F, null, null,
                        W.f_2.b(-882480734, DatePickerLambda(datePickerState, 0), composer),
                        composer, 100666422
                    )
                }
            }
            val scope = composer.u()
            if (scope != null) {
                // The final argument 0 distinguishes this restart from EditItemCard's, which uses
                // 1.
                scope.d = EntryRestart(entry, onClose, changed, 0)
            }
        }

        /**
         * Lays out a row containing the subject badge, a column of texts, the done toggle and a
         * menu button. Tapping the button opens a menu whose content receives onEdit, session and
         * entry.
         */
        @JvmStatic
        fun EditItemCard(entry: DateRecord, onEdit: () -> Unit, composer: p_2, changed: Int) {
            composer.W(-885817811)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (composer.g(entry)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.i(onEdit)) 32 else 16)
            }
            // Skip test for the entry and onEdit groups under mask 0x13, the same as in
            // GradesDialog.
            if ((dirty and 0x13) == 18 && composer.C()) {
                composer.P()
            } else {
                val session = composer.l(SessionLocals.LocalSession) as SessionRepository
                val colors = composer.l(AppTheme.LocalAppColors) as AppColors
                composer.U(-1814158018)
                var menuSlot = composer.L()
                val empty = l_2.a
                if (menuSlot == empty) {
                    menuSlot = d_2.N(false, T_2.f)
                    composer.e0(menuSlot)
                }
                val menuExpanded = menuSlot as Z_2
                composer.q(false)
                val base = a0.n_2.a
                val fullWidth = androidx.compose.foundation.layout.c_2.d(base, 1.0F)
                val radius = 16f
                // Rounds the full-width base with radius 16 through L1.s_2.i, fills it with
                // colors.background, and adds a 0.7 border coloured from h0.v_2.c(0.4F,
                // colors.border) using the same radius.
                val cardModifier = h1.o_2.h(
                    androidx.compose.foundation.a_2.b(L1.s_2.i(fullWidth, z.e.a(radius)), colors.background, h0.M_2.a),
                    0.7f, h0.v_2.c(0.4F, colors.border), z.e.a(radius)
                )
                val verticalPadding = 9f
                val paddedModifier = androidx.compose.foundation.layout.a_2.o(cardModifier, 12f, verticalPadding, 0.0F, verticalPadding, 4)
                val centerVertically = a0.b_2.q
                val rowPolicy = s.S_2.a(s.k_2.a, centerVertically, composer, 48)
                val rowHash = composer.P_3
                val rowLocals = composer.n()
                val rowModifier = a0.a_2.d(composer, paddedModifier)
                val constructor = j_2.b
                composer.Y()
                // For each nested layout, composer.O_3 selects composer.m(constructor) or
                // composer.h0(). The setters then run in the same order every time: measure
                // policy, locals, hash (only when O_3 is set or the stored hash differs), then
                // modifier.
                if (composer.O_3) {
                    composer.m(constructor)
                } else {
                    composer.h0()
                }
                val setMeasurePolicy = j_2.f
                d_2.W(composer, setMeasurePolicy, rowPolicy)
                val setLocals = j_2.e
                d_2.W(composer, setLocals, rowLocals)
                val setHash = j_2.g
                if (composer.O_3 || composer.L() != rowHash) {
                    kotlin.jvm.internal.k_2.k(rowHash, composer, rowHash, setHash)
                }
                val setModifier = j_2.d
                d_2.W(composer, setModifier, rowModifier)
                val rowScope = s.V_2.a
                val subject = entry.subject
                // Badge size 42, followed by an 11-wide spacer before the weighted column takes
                // the remaining width.
                GradeComponents.SubjectBadge(subject, 42, composer, 48)
                s.c_2.b(composer, androidx.compose.foundation.layout.c_2.q(base, 11f))
                // The weighted column is the only child with weight 1.0 and fill true, so the
                // badge, toggle and menu keep their own sizes.
                val weighted = rowScope.a(base, 1.0F, true)
                val columnPolicy = t_2.a(s.k_2.g(4f), a0.b_2.s, composer, 6)
                val columnHash = composer.P_3
                val columnLocals = composer.n()
                val columnModifier = a0.a_2.d(composer, weighted)
                composer.Y()
                if (composer.O_3) {
                    composer.m(constructor)
                } else {
                    composer.h0()
                }
                d_2.W(composer, setMeasurePolicy, columnPolicy)
                d_2.W(composer, setLocals, columnLocals)
                if (composer.O_3 || composer.L() != columnHash) {
                    kotlin.jvm.internal.k_2.k(columnHash, composer, columnHash, setHash)
                }
                d_2.W(composer, setModifier, columnModifier)
                val formattedSubject = TextFormat.formatSubject(subject)
                val subjectStyle = AppTypography.titleStyle
                val done = entry.done
                val subjectColor: Long
                // A done entry takes colour s from the K.Z_2 scheme and passes S0.j_2.d as a text
                // argument. An open entry takes colour q and passes null in that place.
                if (done) {
                    composer.U(2105049098)
                    subjectColor = (composer.l(b0_2.a) as K.Z_2).s
                    composer.q(false)
                } else {
                    composer.U(2105050627)
                    subjectColor = (composer.l(b0_2.a) as K.Z_2).q
                    composer.q(false)
                }
                Y3_2.b(
                    formattedSubject, null, subjectColor, 0L, null, null, null, 0L, if (done) S0.j_2.d else null, null,
                    0L, 0, false, 0, 0, null, subjectStyle, composer, 0, 1572864, 65274
                )
                val bodyStyle = AppTypography.bodyStyle
                val colorScheme = b0_2.a
                val descriptionColor = (composer.l(colorScheme) as K.Z_2).s
                Y3_2.b(
                    entry.description, null, descriptionColor, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 3, 0, null, bodyStyle, composer, 0, 1575936, 57338
                )
                // The chip text "Perso" is fixed and is shown for every entry.
                GradeComponents.TagChip("Perso", colors.accent, null, null, false, composer, 6, 28)
                // Closes the column opened with columnPolicy. The later composer.q(true) calls
                // close the center box, the outer box and the row, in that order.
                composer.q(true)
                composer.U(-516740386)
                // Rebuilt when entry's group equals 4 or when composer.i reports a different
                // session. EntryActions(11, …) then captures the current session and entry.
                val toggleChanged = ((dirty and 0xe) == 4) or composer.i(session)
                var toggleSlot = composer.L()
                if (toggleChanged || toggleSlot == empty) {
                    toggleSlot = EntryActions(11, session, entry)
                    composer.e0(toggleSlot)
                }
                @Suppress("UNCHECKED_CAST")
                val onToggle = toggleSlot as Function0<Unit>
                composer.q(false)
                HomeworkScreensKt.DoneToggle(done, onToggle, composer, 0)
                val boxPolicy = s.p_2.e(a0.b_2.a, false)
                val boxHash = composer.P_3
                val boxLocals = composer.n()
                val boxModifier = a0.a_2.d(composer, base)
                composer.Y()
                if (composer.O_3) {
                    composer.m(constructor)
                } else {
                    composer.h0()
                }
                d_2.W(composer, setMeasurePolicy, boxPolicy)
                d_2.W(composer, setLocals, boxLocals)
                if (composer.O_3 || composer.L() != boxHash) {
                    kotlin.jvm.internal.k_2.k(boxHash, composer, boxHash, setHash)
                }
                d_2.W(composer, setModifier, boxModifier)
                // The button area is 36 by 44, larger than the icon inside it.
                val menuButton = androidx.compose.foundation.layout.c_2.n(base, 36f, 44f)
                composer.U(2105063753)
                var openSlot = composer.L()
                val menuState: Z_2
                if (openSlot == empty) {
                    menuState = menuExpanded
                    // The same menuExpanded slot is captured by the open toggle StateToggle(17)
                    // and the close toggle StateToggle(18), so both act on one flag.
                    openSlot = StateToggle(17, menuState)
                    composer.e0(openSlot)
                } else {
                    menuState = menuExpanded
                }
                @Suppress("UNCHECKED_CAST")
                val onOpen = openSlot as Function0<Unit>
                composer.q(false)
                val clickable = androidx.compose.foundation.a_2.f(menuButton, false, null, null, onOpen, 7)
                composer.U(2105064604)
                var semanticsSlot = composer.L()
                if (semanticsSlot == empty) {
                    // TextLambda2(11) is created once and supplies the semantics for the button.
                    semanticsSlot = TextLambda2(11)
                    composer.e0(semanticsSlot)
                }
                val semantics = semanticsSlot as a5.b_2
                composer.q(false)
                val buttonModifier = F0.m_2.b(clickable, false, semantics)
                val centerPolicy = s.p_2.e(a0.b_2.e, false)
                val centerHash = composer.P_3
                val centerLocals = composer.n()
                val centerModifier = a0.a_2.d(composer, buttonModifier)
                composer.Y()
                if (composer.O_3) {
                    composer.m(constructor)
                } else {
                    composer.h0()
                }
                d_2.W(composer, setMeasurePolicy, centerPolicy)
                d_2.W(composer, setLocals, centerLocals)
                if (composer.O_3 || composer.L() != centerHash) {
                    kotlin.jvm.internal.k_2.k(centerHash, composer, centerHash, setHash)
                }
                d_2.W(composer, setModifier, centerModifier)
                A1_2.a(q0.c_2.B(), null, null, (composer.l(colorScheme) as K.Z_2).s, composer, 48, 4)
                composer.q(true)
                // expanded is read from menuState.value on each pass, so changes made by the
                // toggles take effect on the next composition.
                val expanded = menuState.value as Boolean
                composer.U(2105072330)
                var closeSlot = composer.L()
                if (closeSlot == empty) {
                    closeSlot = StateToggle(18, menuState)
                    composer.e0(closeSlot)
                }
                @Suppress("UNCHECKED_CAST")
                val onDismissMenu = closeSlot as Function0<Unit>
                composer.q(false)
                // The menu body, ComposeScreenLambda(…, 2), also receives menuState, which lets it
                // close the menu after an action.
                K.u_2.a(
                    expanded, onDismissMenu, null, 0L, null, null, null, 0L, 0.0F, 0.0F, null,
                    W.f_2.b(-2017781634, ComposeScreenLambda(onEdit, session, entry, menuState, colors, 2), composer),
                    composer, 48, 48
                )
                composer.q(true)
                composer.q(true)
            }
            val scope = composer.u()
            if (scope != null) {
                // The final argument 1 marks this restart as EditItemCard's, as opposed to
                // GradesDialog's 0.
                scope.d = EntryRestart(entry, onEdit, changed, 1)
            }
        }

        /**
         * Shows a reminder button for a homework. A done homework that has no stored reminder gets
         * only an 8-wide spacer instead.
         */
        @JvmStatic
        fun ReminderSection(homework: Homework, composer: p_2, changed: Int) {
            composer.W(-580738374)
            // Only homework's group exists. It skips when the group is 2 under mask 0x3 and
            // composer.C() returns true.
            if (((if ((changed and 6) == 0) (if (composer.i(homework)) 4 else 2) or changed else changed) and 3) == 2 && composer.C()) {
                composer.P()
            } else {
                val session = composer.l(SessionLocals.LocalSession) as SessionRepository
                val colors = composer.l(AppTheme.LocalAppColors) as AppColors
                val context = composer.l(AndroidCompositionLocals_androidKt.b) as Context
                composer.U(-1240777323)
                var menuSlot = composer.L()
                val empty = l_2.a
                val policy = T_2.f
                if (menuSlot == empty) {
                    menuSlot = d_2.N(false, policy)
                    composer.e0(menuSlot)
                }
                val menuExpanded = menuSlot as Z_2
                var refreshSlot = kotlin.jvm.internal.k_2.e(composer, false, -1240775599)
                if (refreshSlot == empty) {
                    refreshSlot = d_2.N(0, policy)
                    composer.e0(refreshSlot)
                }
                // refreshCount starts at 0. Any increment of it makes the stored-reminder check
                // below run again.
                val refreshCount = refreshSlot as Z_2
                composer.q(false)
                val refreshValue = (refreshCount.value as Number).toInt()
                composer.U(-1240774116)
                val refreshChanged = composer.e(refreshValue)
                var scheduledSlot = composer.L()
                // Re-read the stored reminders whenever the counter changes
                if (refreshChanged || scheduledSlot == empty) {
                    // Membership is tested with homework.id.toString(), so stored ids must be
                    // their toString text. For example, id 42 matches the string "42".
                    scheduledSlot = session.prefs.stringSet("reminders").contains(homework.id.toString())
                    composer.e0(scheduledSlot)
                }
                val hasReminder = scheduledSlot as Boolean
                composer.q(false)
                composer.U(-1240771170)
                var pendingSlot = composer.L()
                // pendingChoice starts as null and is shared with both the permission callback and
                // the menu content.
                if (pendingSlot == empty) {
                    pendingSlot = d_2.N(null, policy)
                    composer.e0(pendingSlot)
                }
                val pendingChoice = pendingSlot as Z_2
                composer.q(false)
                val permissionContract = g.d_2(1, false)
                composer.U(-1240757370)
                // The callback is rebuilt when context, homework or session differ. pendingChoice
                // and refreshCount are slot objects that stay the same across passes.
                val callbackChanged = composer.i(context) or composer.i(homework) or composer.i(session)
                var callbackSlot = composer.L()
                if (callbackChanged || callbackSlot == empty) {
                    val callback = CampusLazyListBuilder(pendingChoice, session, context, homework, refreshCount)
                    composer.e0(callback)
                    callbackSlot = callback
                }
                val onPermissionResult = callbackSlot as a5.b_2
                composer.q(false)
                // The launcher comes from the permission contract and the callback. It is then
                // handed to ReminderContent, where the menu can use it.
                val permissionLauncher = R4.g_2.v(permissionContract, onPermissionResult, composer, 0)
                composer.U(-1240751601)
                val done = homework.done
                val base = a0.n_2.a
                // This early exit must close its group with composer.q(false) and register its own
                // restart, here with tag 1, because it returns before the common restart at the
                // end.
                if (done && !hasReminder) {
                    s.c_2.b(composer, androidx.compose.foundation.layout.c_2.q(base, 8f))
                    composer.q(false)
                    val earlyScope = composer.u()
                    if (earlyScope != null) {
                        earlyScope.d = HomeworkItemRestart(homework, changed, 1)
                    }
                    return
                }
                composer.q(false)
                val boxPolicy = s.p_2.e(a0.b_2.a, false)
                val boxHash = composer.P_3
                val boxLocals = composer.n()
                val boxModifier = a0.a_2.d(composer, base)
                val constructor = j_2.b
                composer.Y()
                if (composer.O_3) {
                    composer.m(constructor)
                } else {
                    composer.h0()
                }
                val setMeasurePolicy = j_2.f
                d_2.W(composer, setMeasurePolicy, boxPolicy)
                val setLocals = j_2.e
                d_2.W(composer, setLocals, boxLocals)
                val setHash = j_2.g
                if (composer.O_3 || composer.L() != boxHash) {
                    kotlin.jvm.internal.k_2.k(boxHash, composer, boxHash, setHash)
                }
                val setModifier = j_2.d
                d_2.W(composer, setModifier, boxModifier)
                val buttonSize = androidx.compose.foundation.layout.c_2.n(base, 40f, 48f)
                composer.U(-1194045823)
                var openSlot = composer.L()
                if (openSlot == empty) {
                    openSlot = StateToggle(19, menuExpanded)
                    composer.e0(openSlot)
                }
                @Suppress("UNCHECKED_CAST")
                val onOpen = openSlot as Function0<Unit>
                composer.q(false)
                val clickable = androidx.compose.foundation.a_2.f(buttonSize, false, null, null, onOpen, 7)
                composer.U(-1194044927)
                val reminderChanged = composer.h(hasReminder)
                var semanticsSlot = composer.L()
                if (reminderChanged || semanticsSlot == empty) {
                    semanticsSlot = AccessibilityConfigurer(3, hasReminder)
                    composer.e0(semanticsSlot)
                }
                val semantics = semanticsSlot as a5.b_2
                composer.q(false)
                val buttonModifier = F0.m_2.b(clickable, false, semantics)
                val centerPolicy = s.p_2.e(a0.b_2.e, false)
                val centerHash = composer.P_3
                val centerLocals = composer.n()
                val centerModifier = a0.a_2.d(composer, buttonModifier)
                composer.Y()
                if (composer.O_3) {
                    composer.m(constructor)
                } else {
                    composer.h0()
                }
                d_2.W(composer, setMeasurePolicy, centerPolicy)
                d_2.W(composer, setLocals, centerLocals)
                if (composer.O_3 || composer.L() != centerHash) {
                    kotlin.jvm.internal.k_2.k(centerHash, composer, centerHash, setHash)
                }
                d_2.W(composer, setModifier, centerModifier)
                // The icon choice and the tint both follow hasReminder: a stored reminder gets the
                // O2 icon in colors.accent, and no reminder gets the Q2 icon in scheme colour s.
                val icon = if (hasReminder) O2.a_2.O() else Q2.d_2.W()
                val iconModifier = androidx.compose.foundation.layout.c_2.m(base, 21f)
                composer.U(2107230226)
                val tint = if (hasReminder) colors.accent else (composer.l(b0_2.a) as K.Z_2).s
                composer.q(false)
                A1_2.a(icon, null, iconModifier, tint, composer, 432, 0)
                composer.q(true)
                val expanded = menuExpanded.value as Boolean
                composer.U(-1194033086)
                var closeSlot = composer.L()
                if (closeSlot == empty) {
                    closeSlot = StateToggle(20, menuExpanded)
                    composer.e0(closeSlot)
                }
                @Suppress("UNCHECKED_CAST")
                val onDismissMenu = closeSlot as Function0<Unit>
                composer.q(false)
                // ReminderContent receives every piece of shared state: the launcher, the menu
                // flag, refreshCount and pendingChoice. This lets it close the menu and trigger a
                // refresh.
                K.u_2.a(
                    expanded, onDismissMenu, null, 0L, null, null, null, 0L, 0.0F, 0.0F, null,
                    W.f_2.b(
                        -857154193,
                        ReminderContent(homework, hasReminder, context, session, permissionLauncher, menuExpanded, refreshCount, pendingChoice, colors),
                        composer
                    ),
                    composer, 48, 48
                )
                composer.q(true)
            }
            val scope = composer.u()
            if (scope != null) {
                // Tag 0 marks the full layout path, while the early return above uses 1.
                scope.d = HomeworkItemRestart(homework, changed, 0)
            }
        }

        /**
         * customDate true schedules the reminder for the due day itself; false schedules it for
         * the day before. For example, homework due on a Thursday with customDate false triggers
         * on Wednesday at 18:00.
         */
        @JvmStatic
        fun scheduleReminder(
            context: Context, homework: Homework, session: SessionRepository,
            displayName: Z_2, customDate: Boolean
        ) {
            val subject = homework.subject
            var dueDate = homework.dueDate
            // Same-day reminder at 8 h, otherwise the evening before at 18 h
            val triggerHour: Int
            if (customDate) {
                triggerHour = 8
            } else {
                dueDate = dueDate.minusDays(1L)
                triggerHour = 18
            }
            val scheduledDate = dueDate.atTime(triggerHour, 0)
            // The delay is measured from the device's local clock to a local date-time. For
            // example, at 17:30 a target of 18:00 gives 1 800 000 ms.
            val delayMillis = Duration.between(LocalDateTime.now(), scheduledDate).toMillis()
            // A zero delay also counts as past. Nothing is queued or stored then, but the counter
            // below is still incremented.
            if (delayMillis <= 0L) {
                session.showMessage("Cette heure est déjà passée.")
            } else {
                // The ReminderWorker request starts with the computed delay in milliseconds. Input
                // data and a tag are attached before it is built.
                val builder: A1.v_2 = K1.w_2(ReminderWorker::class.java).h(delayMillis, TimeUnit.MILLISECONDS) as K1.w_2
                // The worker receives three keys: "subject", "morning" (the customDate flag) and
                // "id".
                val pairs = arrayOfNulls<N4.j_2<*, *>>(3)
                pairs[0] = N4.j_2("subject", subject)
                pairs[1] = N4.j_2("morning", customDate)
                val id = homework.id
                pairs[2] = N4.j_2("id", id)
                val data = K1.g_2(0)
                for (index in 0 until 3) {
                    val pair = pairs[index]!!
                    val key = pair.a as String
                    // Each value is written under its String key through data.b. Putting the same
                    // key twice would replace the earlier value.
                    data.b(pair.b, key)
                }
                val inputData = data.a()
                (builder.b as T1.o_2).e = inputData
                @Suppress("UNCHECKED_CAST")
                (builder.c as MutableSet<String>).add("reminder")
                val request = builder.b() as K1.x_2
                val workManager = L1.q_2.C(context)
                // The unique name contains the homework id, so scheduling again for the same
                // homework reuses "reminder-" plus that id. The policy argument 1 decides what
                // happens to the earlier request.
                val uniqueName = "reminder-" + id
                val requests = Q2.d_2.b0(request)
                L1.n_2(workManager, uniqueName, 1, requests).k0()
                val prefs = context.getSharedPreferences("campus.prefs", 0)
                val emptySet = O4.x_2.a
                val stored = prefs.getStringSet("reminders", emptySet)
                // I.K builds a new set from the stored set and the id text. That new set, not the
                // one returned by getStringSet, is written back.
                val updated = I.K(if (stored != null) stored else emptySet, id.toString())
                // apply() commits the change in memory at once and writes it to disk later.
                prefs.edit().putStringSet("reminders", updated).apply()
                session.showMessage(if (customDate) "Rappel le jour même à 8 h" else "Rappel la veille à 18 h")
            }
            // The counter rises on both the success path and the past-time path. Whatever reads
            // this value recomposes either way.
            displayName.value = (displayName.value as Number).toInt() + 1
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

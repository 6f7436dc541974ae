package app.chat

import A.a0_2
import A.l0_2
import K.A1_2
import K.M1_2
import K.Y3_2
import K.Z_2
import K.b0_2
import O.n0_2
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import android.os.Build
import android.view.View
import android.view.Window
import androidx.compose.foundation.BorderModifierNodeElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.P_2
import h0.M_2
import h0.V_2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import p.W_2
import s.N_2
import s.S_2
import app.campus.m0_2
import app.campus.u0_2
import app.ui.M5
import app.ui.Q0_2
import app.ui.R0_2
import app.ui.S0_2
import app.ui.c1_2
import app.ui.e5_2
import app.ui.f2_2
import app.ui.h0_2
import app.ui.p0_2
import app.ui.w3
import app.ui.x4_2
import app.chat2.P0_2

abstract class GradeViews {

    abstract fun render()

    companion object {

    // ─── Moyenne matière (période sélectionnée) ───────────────────────────────

    @JvmStatic
    fun showSubjectSummary(subject: String, average: M5, subjectLabel: Boolean, modifier: a0.q_2, composer: O.p_2, changed: Int) {
        composer.W(-359374286)
        var dirty = if ((changed and 6) == 0) (if (composer.g(subject)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.g(average)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.h(subjectLabel)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.g(modifier)) 2048 else 1024)
        }
        // dirty gives each parameter a 3-bit slot: subject bits 1-3, average 4-6, subjectLabel
        // 7-9, modifier 10-12. Each slot gets 4 when the composer reports the value changed and 2
        // when not. 0x493 == 1170 (0x492) holds only when all four slots read 2 and bit 0 is
        // clear; the body is skipped only then and when composer.C() allows it.
        if ((dirty and 0x493) == 1170 && composer.C()) {
            composer.P()
        } else {
            val colors = composer.l(x4.i_2.b) as x4.a_2
            val accent = if (subjectLabel) colors.f else colors.e
            val columnModifier = androidx.compose.foundation.layout.a_2.k(p0_2.v(modifier), 14f)
            val spacing = 6f
            val columnPolicy = s.t_2.a(s.k_2.g(spacing), a0.b_2.s, composer, 6)
            val columnHash = composer.P_3
            val columnLocals = composer.n()
            val columnMaterialized = a0.a_2.d(composer, columnModifier)
            val constructor = y0.j_2.b
            // Emit the layout node, then set its policy, locals, hash and modifier
            composer.Y()
            if (composer.O_3) {
                composer.m(constructor)
            } else {
                composer.h0()
            }
            val setPolicy = y0.j_2.f
            O.d_2.W(composer, setPolicy, columnPolicy)
            val setLocals = y0.j_2.e
            O.d_2.W(composer, setLocals, columnLocals)
            val setHash = y0.j_2.g
            if (composer.O_3 || composer.L() != columnHash) {
                kotlin.jvm.internal.k_2.k(columnHash, composer, columnHash, setHash)
            }
            val setModifier = y0.j_2.d
            O.d_2.W(composer, setModifier, columnMaterialized)
            val centerVertically = a0.b_2.q
            val empty = a0.n_2.a
            val rowPolicy = S_2.a(s.k_2.a, centerVertically, composer, 48)
            val rowHash = composer.P_3
            val rowLocals = composer.n()
            val rowMaterialized = a0.a_2.d(composer, empty)
            composer.Y()
            if (composer.O_3) {
                composer.m(constructor)
            } else {
                composer.h0()
            }
            O.d_2.W(composer, setPolicy, rowPolicy)
            O.d_2.W(composer, setLocals, rowLocals)
            if (composer.O_3 || composer.L() != rowHash) {
                kotlin.jvm.internal.k_2.k(rowHash, composer, rowHash, setHash)
            }
            O.d_2.W(composer, setModifier, rowMaterialized)
            A1_2.a(if (subjectLabel) a.a_2.t() else R4.g_2.q(), null, androidx.compose.foundation.layout.c_2.m(empty, 16f), accent, composer, 432, 0)
            s.c_2.b(composer, androidx.compose.foundation.layout.c_2.q(empty, spacing))
            Y3_2.b(subject, null, accent, 0L, null, M0.z_2.m, null, 0L, null, null, 0L, 0, false, 0, 0, null, x4.b_2.h, composer,
                (0xe and dirty) or 0x30000, 1572864, 65498)
            composer.q(true)
            Y3_2.b(l0_2.h(x4.h_2.d(average.a), " ", x4.h_2.c(average.a)), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 2, 0, null, x4.b_2.e, composer, 0, 1575936, 57342)
            // Écart à la moyenne de la classe
            val average2 = average.a()!!
            // Zero and positive gaps get an explicit "+". Negative ones get no prefix here. Throws
            // if average.a() is null.
            val diff = l0_2.h(if (average2 >= 0.0) "+" else "", p0_2.x(1, average.a()), " pt vs la classe")
            Y3_2.b(diff, null, (composer.l(b0_2.a) as Z_2).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, x4.b_2.i,
                composer, 0, 1572864, 65530)
            composer.q(true)
        }
        // The restart lambda captures the caller's changed, not dirty, so a recomposition
        // recomputes the slots.
        composer.u()?.let { it.d = u4.z_2(subject, average, subjectLabel, modifier, changed) }
    }

    // ─── Sous-composants internes ──────────────────────────────────────────────────

    @JvmStatic
    fun showAddFriendPrompt(cs: Int, composer: O.p_2) {
        composer.W(-2146022534)
        if (cs == 0 && composer.C()) {
            composer.P()
        } else {
            val colors = composer.l(x4.i_2.b) as x4.a_2
            val ctx = composer.l(AndroidCompositionLocals_androidKt.b) as Context
            val contract = g.d_2(2)
            composer.U(2064960218)
            val ctxChanged = composer.i(ctx)
            var onResult = composer.L()
            val emptySlot = O.l_2.a
            // The result callback is rebuilt only when ctx changes, so recompositions reuse the
            // same instance.
            if (ctxChanged || onResult === emptySlot) {
                onResult = w3(ctx, 1)
                composer.e0(onResult)
            }
            val resultCallback = onResult as a5.b_2
            composer.q(false)
            val shareLauncher = R4.g_2.v(contract, resultCallback, composer, 0)
            val empty = a0.n_2.a
            val columnModifier = androidx.compose.foundation.layout.a_2.k(p0_2.v(androidx.compose.foundation.layout.c_2.d(empty,
                1.0f)), 14f)
            val spacing = 12f
            val columnArrangement = s.k_2.g(spacing)
            val start = a0.b_2.s
            val columnPolicy = s.t_2.a(columnArrangement, start, composer, 6)
            val columnHash = composer.P_3
            val columnLocals = composer.n()
            val columnMaterialized = a0.a_2.d(composer, columnModifier)
            val constructor = y0.j_2.b
            // Emit the layout node, then set its policy, locals, hash and modifier
            composer.Y()
            if (composer.O_3) {
                composer.m(constructor)
            } else {
                composer.h0()
            }
            val setPolicy = y0.j_2.f
            O.d_2.W(composer, setPolicy, columnPolicy)
            val setLocals = y0.j_2.e
            O.d_2.W(composer, setLocals, columnLocals)
            val setHash = y0.j_2.g
            if (composer.O_3 || composer.L() != columnHash) {
                kotlin.jvm.internal.k_2.k(columnHash, composer, columnHash, setHash)
            }
            val setModifier = y0.j_2.d
            O.d_2.W(composer, setModifier, columnMaterialized)
            val centerVertically = a0.b_2.q
            val rowPolicy = S_2.a(s.k_2.a, centerVertically, composer, 48)
            val rowHash = composer.P_3
            val rowLocals = composer.n()
            val rowMaterialized = a0.a_2.d(composer, empty)
            composer.Y()
            if (composer.O_3) {
                composer.m(constructor)
            } else {
                composer.h0()
            }
            O.d_2.W(composer, setPolicy, rowPolicy)
            O.d_2.W(composer, setLocals, rowLocals)
            if (composer.O_3 || composer.L() != rowHash) {
                kotlin.jvm.internal.k_2.k(rowHash, composer, rowHash, setHash)
            }
            O.d_2.W(composer, setModifier, rowMaterialized)
            val badgeModifier = androidx.compose.foundation.a_2.b(L1.s_2.i(androidx.compose.foundation.layout.c_2.m(empty, 44f),
                z.e.a), colors.h, M_2.a)
            val boxPolicy = s.p_2.e(a0.b_2.e, false)
            val boxHash = composer.P_3
            val boxLocals = composer.n()
            val boxMaterialized = a0.a_2.d(composer, badgeModifier)
            composer.Y()
            if (composer.O_3) {
                composer.m(constructor)
            } else {
                composer.h0()
            }
            O.d_2.W(composer, setPolicy, boxPolicy)
            O.d_2.W(composer, setLocals, boxLocals)
            if (composer.O_3 || composer.L() != boxHash) {
                kotlin.jvm.internal.k_2.k(boxHash, composer, boxHash, setHash)
            }
            O.d_2.W(composer, setModifier, boxMaterialized)
            // Icon vector built once and cached
            var personAddIcon = l4.M_2.l
            // Built on first use and kept in l4.M_2.l for later calls. The path coordinates are in
            // the 24 by 24 viewport declared here.
            if (personAddIcon == null) {
                val builder = m0.e("Rounded.PersonAddAlt1", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val black = h0.v_2.b
                val headFill = V_2(black)
                val headPath = ArrayList<Any>(32)
                headPath.add(m0.n_2(9.0f, 8.0f))
                headPath.add(m0.v_2(-4.0f, 0.0f))
                headPath.add(m0.r_2(4.0f, 4.0f, 0.0f, true, true, 8.0f, 0.0f))
                headPath.add(m0.r_2(4.0f, 4.0f, 0.0f, true, true, -8.0f, 0.0f))
                m0.e.a(builder, headPath, 0, headFill)
                val bodyFill = V_2(black)
                val bodyPath = l0_2.d(9.0f, 14.0f)
                bodyPath.d(-2.67f, 0.0f, -8.0f, 1.34f, -8.0f, 4.0f)
                bodyPath.m(1.0f)
                bodyPath.d(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                bodyPath.f(14.0f)
                bodyPath.d(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                bodyPath.m(-1.0f)
                bodyPath.c(17.0f, 15.34f, 11.67f, 14.0f, 9.0f, 14.0f)
                bodyPath.b()
                m0.e.a(builder, bodyPath.b, 0, bodyFill)
                val plusFill = V_2(black)
                val plusPath = l0_2.e(20.0f, 10.0f, 0.0f, -3.0f)
                plusPath.h(-2.0f, 0.0f)
                plusPath.h(0.0f, 3.0f)
                plusPath.h(-3.0f, 0.0f)
                plusPath.h(0.0f, 2.0f)
                plusPath.h(3.0f, 0.0f)
                plusPath.h(0.0f, 3.0f)
                plusPath.h(2.0f, 0.0f)
                plusPath.h(0.0f, -3.0f)
                plusPath.h(3.0f, 0.0f)
                plusPath.h(0.0f, -2.0f)
                plusPath.b()
                m0.e.a(builder, plusPath.b, 0, plusFill)
                personAddIcon = builder.b()
                l4.M_2.l = personAddIcon
            }
            A1_2.a(personAddIcon, null, null, colors.g, composer, 48, 4)
            composer.q(true)
            s.c_2.b(composer, androidx.compose.foundation.layout.c_2.q(empty, spacing))
            val textPolicy = s.t_2.a(s.k_2.c, start, composer, 0)
            val textHash = composer.P_3
            val textLocals = composer.n()
            val textMaterialized = a0.a_2.d(composer, empty)
            composer.Y()
            if (composer.O_3) {
                composer.m(constructor)
            } else {
                composer.h0()
            }
            O.d_2.W(composer, setPolicy, textPolicy)
            O.d_2.W(composer, setLocals, textLocals)
            if (composer.O_3 || composer.L() != textHash) {
                kotlin.jvm.internal.k_2.k(textHash, composer, textHash, setHash)
            }
            O.d_2.W(composer, setModifier, textMaterialized)
            Y3_2.b("Ton ami n'est pas sur Campus ?", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, x4.b_2.e, composer, 6, 1572864, 65534)
            Y3_2.b("Invite-le : vous pourrez vous \u00e9crire et faire des groupes de devoirs.", null,
                (composer.l(b0_2.a) as Z_2).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, x4.b_2.i, composer, 6,
                1572864, 65530)
            // Closes the text column, then the top row, so the buttons row sits below them in the
            // outer column.
            composer.q(true)
            composer.q(true)
            val buttonsPolicy = S_2.a(s.k_2.g(10f), a0.b_2.p, composer, 6)
            val buttonsHash = composer.P_3
            val buttonsLocals = composer.n()
            val buttonsMaterialized = a0.a_2.d(composer, empty)
            composer.Y()
            if (composer.O_3) {
                composer.m(constructor)
            } else {
                composer.h0()
            }
            O.d_2.W(composer, setPolicy, buttonsPolicy)
            O.d_2.W(composer, setLocals, buttonsLocals)
            if (composer.O_3 || composer.L() != buttonsHash) {
                kotlin.jvm.internal.k_2.k(buttonsHash, composer, buttonsHash, setHash)
            }
            O.d_2.W(composer, setModifier, buttonsMaterialized)
            val rowScope = s.V_2.a
            composer.U(-221223088)
            val launcherChanged = composer.i(shareLauncher)
            var onInvite = composer.L()
            // The invite click is recreated only when the launcher instance changes.
            if (launcherChanged || onInvite === emptySlot) {
                onInvite = e5_2(shareLauncher, 3)
                composer.e0(onInvite)
            }
            @Suppress("UNCHECKED_CAST")
            val inviteClick = onInvite as () -> Unit
            composer.q(false)
            M1_2.b(inviteClick, rowScope.a(empty, 1.0f, true), false, null, null, null, null, null, null, P0_2.a, composer, 805306368,
                508)
            composer.U(-221213619)
            val contextChanged = composer.i(ctx)
            var onSecondary = composer.L()
            if (contextChanged || onSecondary === emptySlot) {
                onSecondary = x4_2(ctx, 4)
                composer.e0(onSecondary)
            }
            @Suppress("UNCHECKED_CAST")
            val secondaryClick = onSecondary as () -> Unit
            composer.q(false)
            M1_2.d(secondaryClick, null, false, null, null, null, composer, 1572864)
            composer.q(true)
            composer.q(true)
        }
        composer.u()?.let { it.d = u4.c_2(cs, 17) }
    }


    @JvmStatic
    fun showSettingsCard(
        modifier: a0.q_2,
        shape: t.v_2?,
        colors: s.M_2?,
        border: Boolean,
        arrangement: s.i_2?,
        alignment: a0.c_2?,
        flingBehavior: W_2?,
        scrollEnabled: Boolean,
        content: a5.b_2,
        composer: O.p_2,
        changed: Int,
        defaults: Int,
    ) {
        composer.W(-740714857)
        var dirty = if ((changed and 6) == 0) (if (composer.g(modifier)) 4 else 2) or changed else changed
        var state = shape
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if ((defaults and 2) == 0 && composer.g(shape)) 32 else 16)
        }
        val paddingDefault = defaults and 4
        var padding = colors
        if (paddingDefault != 0) {
            dirty = dirty or 0x180
        } else if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.g(colors)) 256 else 128)
        }
        dirty = dirty or 0xc00
        var arrangementValue = arrangement
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if ((defaults and 0x10) == 0 && composer.g(arrangement)) 16384 else 8192)
        }
        val alignmentDefault = defaults and 0x20
        var alignmentValue = alignment
        if (alignmentDefault != 0) {
            dirty = dirty or 0x30000
        } else if ((0x30000 and changed) == 0) {
            dirty = dirty or (if (composer.g(alignment)) 131072 else 65536)
        }
        dirty = (if ((0x180000 and changed) == 0) dirty or 0x80000 else dirty) or 0xc00000
        if ((0x6000000 and changed) == 0) {
            dirty = dirty or (if (composer.i(content)) 67108864 else 33554432)
        }
        var reverse = border
        var enabled = scrollEnabled
        val fling: W_2?
        if ((0x2492493 and dirty) == 38347922 && composer.C()) {
            composer.P()
            fling = flingBehavior
        } else {
            composer.R()
            val effective: Int
            // With bit 0 of changed set and composer.A() false, default expressions are not
            // re-run: the caller's values stand, and the slots of defaulted parameters are
            // cleared.
            if ((changed and 1) != 0 && !composer.A()) {
                composer.P()
                if ((defaults and 2) != 0) {
                    dirty = dirty and 0x70.inv()
                }
                effective = (if ((defaults and 0x10) != 0) dirty and 0xe000.inv() else dirty) and 0x380000.inv()
                fling = flingBehavior
            } else {
                if ((defaults and 2) != 0) {
                    state = t.y_2.a(0, composer, 3)
                    dirty = dirty and 0x70.inv()
                }
                if (paddingDefault != 0) {
                    val zero = 0f
                    padding = N_2(zero, zero, zero, zero)
                }
                if ((defaults and 0x10) != 0) {
                    dirty = dirty and 0xe000.inv()
                    arrangementValue = s.k_2.c
                }
                if (alignmentDefault != 0) {
                    alignmentValue = a0.b_2.s
                }
                val overscroll = l.T_2.a(composer)
                val overscrollChanged = composer.g(overscroll)
                var remembered = composer.L()
                if (overscrollChanged || remembered === O.l_2.a) {
                    remembered = p.n_2(overscroll)
                    composer.e0(remembered)
                }
                // When defaults run, fling is a p.n_2 remembered per overscroll. reverse is forced
                // false and enabled true whatever border and scrollEnabled were passed.
                effective = dirty and 0x380000.inv()
                fling = remembered as p.n_2
                enabled = true
                reverse = false
            }
            composer.r()
            g1.a_2.b(modifier, state, padding, reverse, true, fling, enabled, 0, alignmentValue, arrangementValue, null, null, content, composer,
                (effective and 0xe) or 0x6000 or (effective and 0x70) or (effective and 0x380) or (effective and 0x1c00)
                    or ((effective shr 3) and 0x380000) or ((effective shl 9) and 0xe000000) or ((effective shl 15) and 0x70000000),
                (effective shr 18) and 0x380, 3200)
        }
        composer.u()?.let {
            it.d = t.a_2(modifier, state, padding, reverse, arrangementValue, alignmentValue, fling, enabled, content, changed, defaults, 0)
        }
    }

    @JvmStatic
    fun showDefaultCard(
        modifier: a0.q_2?,
        shape: t.v_2?,
        colors: s.M_2?,
        border: Boolean,
        arrangement: s.f_2?,
        alignment: a0.h_2?,
        flingBehavior: W_2?,
        scrollEnabled: Boolean,
        content: a5.b_2,
        composer: O.p_2,
        changed: Int,
        defaults: Int,
    ) {
        composer.W(-1724297413)
        val modifierDefault = defaults and 1
        var modifierValue = modifier
        var dirty = if (modifierDefault != 0) {
            changed or 6
        } else if ((changed and 6) == 0) {
            (if (composer.g(modifier)) 4 else 2) or changed
        } else {
            changed
        }
        var state = shape
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if ((defaults and 2) == 0 && composer.g(shape)) 32 else 16)
        }
        val paddingDefault = defaults and 4
        var padding = colors
        if (paddingDefault != 0) {
            dirty = dirty or 0x180
        } else if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.g(colors)) 256 else 128)
        }
        dirty = dirty or 0xc00
        var arrangementValue = arrangement
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if ((defaults and 0x10) == 0 && composer.g(arrangement)) 16384 else 8192)
        }
        dirty = dirty or 0x30000
        var fling = flingBehavior
        if ((0x180000 and changed) == 0) {
            dirty = dirty or (if ((defaults and 0x40) == 0 && composer.g(flingBehavior)) 1048576 else 524288)
        }
        dirty = dirty or 0xc00000
        if ((0x6000000 and changed) == 0) {
            dirty = dirty or (if (composer.i(content)) 67108864 else 33554432)
        }
        var reverse = border
        var enabled = scrollEnabled
        val alignmentValue: a0.h_2?
        if ((0x2492493 and dirty) == 38347922 && composer.C()) {
            composer.P()
            alignmentValue = alignment
        } else {
            composer.R()
            if ((changed and 1) != 0 && !composer.A()) {
                composer.P()
                if ((defaults and 2) != 0) {
                    dirty = dirty and 0x70.inv()
                }
                if ((defaults and 0x10) != 0) {
                    dirty = dirty and 0xe000.inv()
                }
                if ((defaults and 0x40) != 0) {
                    dirty = dirty and 0x380000.inv()
                }
                alignmentValue = alignment
            } else {
                // When modifier is defaulted it becomes a0.n_2.a. alignment always takes a0.b_2.p
                // here, since no defaults bit is checked for it.
                modifierValue = if (modifierDefault != 0) a0.n_2.a else modifierValue
                if ((defaults and 2) != 0) {
                    state = t.y_2.a(0, composer, 3)
                    dirty = dirty and 0x70.inv()
                }
                if (paddingDefault != 0) {
                    val zero = 0f
                    padding = N_2(zero, zero, zero, zero)
                }
                if ((defaults and 0x10) != 0) {
                    dirty = dirty and 0xe000.inv()
                    arrangementValue = s.k_2.a
                }
                alignmentValue = a0.b_2.p
                // fling is replaced by a remembered p.n_2 only when bit 0x40 of defaults is set.
                // Otherwise the caller's flingBehavior is kept.
                if ((defaults and 0x40) != 0) {
                    val overscroll = l.T_2.a(composer)
                    val overscrollChanged = composer.g(overscroll)
                    var remembered = composer.L()
                    if (overscrollChanged || remembered === O.l_2.a) {
                        remembered = p.n_2(overscroll)
                        composer.e0(remembered)
                    }
                    fling = remembered as p.n_2
                    dirty = dirty and 0x380000.inv()
                }
                enabled = true
                reverse = false
            }
            composer.r()
            val shifted = dirty shr 3
            g1.a_2.b(modifierValue, state, padding, reverse, false, fling, enabled, 0, null, null, alignmentValue, arrangementValue, content, composer,
                (dirty and 0xe) or 0x6000 or (dirty and 0x70) or (dirty and 0x380) or (dirty and 0x1c00) or (0x70000 and shifted)
                    or (shifted and 0x380000),
                ((dirty shr 15) and 0xe) or ((dirty shr 9) and 0x70) or ((dirty shr 18) and 0x380), 896)
        }
        composer.u()?.let {
            it.d = t.a_2(modifierValue, state, padding, reverse, arrangementValue, alignmentValue, fling, enabled, content, changed, defaults, 1)
        }
    }

    @JvmStatic
    fun withProviders(signInClient: x1.l_2, gsoName: X.g_2, cs: W.a_2, composer: O.p_2, changed: Int) {
        composer.W(-1579360880)
        var dirty = if ((changed and 6) == 0) (if (composer.i(signInClient)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.i(gsoName)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.i(cs)) 256 else 128)
        }
        if ((dirty and 0x93) == 146 && composer.C()) {
            composer.P()
        } else {
            O.d_2.b(arrayOf<n0_2>(s1.b_2.a.a(signInClient), q1.b_2.a.a(signInClient), AndroidCompositionLocals_androidKt.e.a(signInClient)),
                W.f_2.b(-52928304, E.z_2(gsoName, cs, 20), composer), composer, 56)
        }
        composer.u()?.let { it.d = a0_2(signInClient, gsoName, cs, changed, 11) }
    }

    @JvmStatic
    fun showGradesForPeriod(periodCode: String, composer: O.p_2, changed: Int) {
        composer.W(-1770404914)
        val dirty = if ((changed and 6) == 0) (if (composer.g(periodCode)) 4 else 2) or changed else changed
        if ((dirty and 3) != 2 || !composer.C()) {
            val colors = composer.l(x4.i_2.b) as x4.a_2
            composer.U(1370200156)
            var loader = composer.L()
            val emptySlot = O.l_2.a
            if (loader === emptySlot) {
                loader = c1_2(2, null)
                composer.e0(loader)
            }
            val fetch = loader as a5.d_2
            composer.q(false)
            val s = r4.n_2.b("grades", false, fetch, composer, 6, 2).d.value as m0_2?
            if (s == null) {
                // Returns before drawing anything while the "grades" data is still null. A restart
                // lambda is registered on each exit path so a later change recomposes this call.
                composer.u()?.let { it.d = h0_2(periodCode, changed, 1) }
                return
            }
            val period = f2_2.A(s).firstOrNull { it.a == periodCode }
            if (period == null) {
                composer.u()?.let { it.d = h0_2(periodCode, changed, 2) }
                return
            }
            val grades = f2_2.C(s, period)

            // Regrouper par matière
            val grouped = grades.groupBy { it.f }
            // Subjects whose notes give no f2_2.H result are dropped. The official period average
            // from period.h is preferred over the student mean when the subject is listed.
            val averages = grouped.mapNotNull { (matiere, list) ->
                val mat = period.h.firstOrNull { it.b == matiere }
                val studentAvg = f2_2.H(list) ?: return@mapNotNull null
                M5(
                    matiere,
                    mat?.let { p0_2.c(it.c) } ?: studentAvg,
                    mat?.let { p0_2.c(it.d) },
                    mat?.let { p0_2.c(it.e) },
                    mat?.let { p0_2.c(it.f) },
                )
            }
            val sortedAverages = O4.m_2.Z0(S0_2(0), averages)
            composer.U(1370218468)
            val averagesChanged = composer.i(sortedAverages)
            var initial = composer.L()
            // The initial value is rebuilt only when sortedAverages changes or nothing was
            // remembered yet.
            if (averagesChanged || initial === emptySlot) {
                initial = Q0_2(0, sortedAverages)
                composer.e0(initial)
            }
            @Suppress("UNCHECKED_CAST")
            val initialValue = initial as () -> Any?
            composer.q(false)
            val savedState = R4.g_2.w(arrayOf<Any>(), null, null, initialValue, composer, 0, 6) as O.Z_2
            val background = androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.c, colors.a, M_2.a)
            val inset = p0_2.b
            val padding = N_2(inset, inset, inset, inset)
            val spacing = s.k_2.g(16f)
            composer.U(1370232159)
            val contentChanged = composer.i(period) or composer.i(sortedAverages) or composer.g(colors) or composer.i(grades) or
                composer.g(savedState)
            var remembered = composer.L()
            // The list content lambda is recreated only when one of its five captured inputs
            // changes.
            if (contentChanged || remembered === emptySlot) {
                val listContent = R0_2(sortedAverages, period, colors, grades, savedState, 0)
                composer.e0(listContent)
                remembered = listContent
            }
            val content = remembered as a5.b_2
            composer.q(false)
            // defaults 234 = 2+8+32+64+128: shape and alignment fall back to their defaults. Bit 4
            // (padding) and 16 (arrangement) are clear, so the padding and 16-unit spacing given
            // here are used.
            showSettingsCard(background, null, padding, false, spacing, null, null, false, content, composer, 24960, 234)
        } else {
            composer.P()
        }
        composer.u()?.let { it.d = h0_2(periodCode, changed, 3) }
    }

    @JvmStatic
    fun provideSaveableState(stateHolder: X.g_2, content: W.a_2, composer: O.p_2, changed: Int) {
        composer.W(1211832233)
        var dirty = if ((changed and 6) == 0) (if (composer.i(stateHolder)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.i(content)) 32 else 16)
        }
        if ((dirty and 0x13) == 18 && composer.C()) {
            composer.P()
        } else {
            composer.V(1729797275)
            val owner = s1.b_2.a(composer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val hasDefaults = owner is androidx.lifecycle.i_2
            val extras: D4.o0_2 = if (hasDefaults) (owner as androidx.lifecycle.i_2).d() else r1.a_2.c
            val modelClass = kotlin.jvm.internal.z_2.a(y1.a_2::class.java)
            composer.V(1673618944)
            val provider: i4.c_2
            if (hasDefaults) {
                val store = owner.e()
                val factory = (owner as androidx.lifecycle.i_2).c()
                provider = i4.c_2(store, factory, extras)
            } else {
                // Here hasDefaults is false, so the factory is always t1.b_2.a_3 and the extras
                // always r1.a_2.c.
                val factory: androidx.lifecycle.S_2 = if (hasDefaults) (owner as androidx.lifecycle.i_2).c() else t1.b_2.a_3
                val ownerExtras: D4.o0_2 = if (hasDefaults) (owner as androidx.lifecycle.i_2).d() else r1.a_2.c
                provider = i4.c_2(owner.e(), factory, ownerExtras)
            }
            val className = modelClass.b() ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            // Keyed by class name, so every caller of this class under the same owner gets the
            // same instance.
            val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + className
            val viewModel: P_2 = (provider.b as T1.m_2).t(modelClass, key)
            composer.q(false)
            composer.q(false)
            val idViewModel = viewModel as y1.a_2
            // The view model holds stateHolder only weakly, so it does not keep the holder alive
            // after composition drops it.
            idViewModel.d = WeakReference(stateHolder)
            // Moves stateHolder's slot (bits 1-3) to bits 7-9 for the callee. content's slot (bits
            // 4-6) stays where it is.
            stateHolder.a(idViewModel.c, content, composer, ((dirty shl 6) and 0x380) or (dirty and 0x70))
        }
        composer.u()?.let { it.d = A.i_2(stateHolder, changed, 14, content) }
    }

    @JvmStatic
    fun withBorder(modifier: a0.q_2, width: Float, color: Long, shape: h0.T_2): a0.q_2
        = modifier.k(BorderModifierNodeElement(width, V_2(color), shape))


    @JvmStatic
    fun createComponent(n: String, s: String): C3.c_2 {
        val version = i4.a_2(n, s)
        val b = C3.c_2.b(i4.a_2::class.java)
        b.e = 1
        b.f = C3.a_2(version, 0)
        return b.b()
    }

    @JvmStatic
    fun intsEqual(x: Int, y: Int): Boolean = x == y

    /**
     * Génère un relevé PDF (période sélectionnée) dans cacheDir/exports et retourne le fichier.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun exportReportPdf(app: r4.k_2, data: m0_2, period: u0_2): File {
        val doc = PdfDocument()
        val teal = M_2.H(M_2.d(0xFF14A887))
        val dark = Paint().apply { textSize = 20f; typeface = Typeface.DEFAULT_BOLD; isAntiAlias = true }
        val bold = Paint().apply { textSize = 10f; typeface = Typeface.DEFAULT_BOLD; isAntiAlias = true }
        val norm = Paint().apply { textSize = 10f; isAntiAlias = true }
        val grey = Paint().apply { textSize = 9f; color = Color.GRAY; isAntiAlias = true }
        val line = Paint().apply { color = Color.LTGRAY; strokeWidth = 0.5f }
        val accent = Paint().apply { color = teal }

        val notes = f2_2.C(data, period)

        val pageNum = kotlin.jvm.internal.w_2(0)
        val pageRef = kotlin.jvm.internal.y_2()
        val yRef = kotlin.jvm.internal.v_2()
        startNewPage(pageRef, pageNum, doc, accent, app, grey, yRef)
        // A Canvas is fetched anew before every draw instead of kept. startNewPage can swap
        // pageRef.a between rows.
        val canvas = B5.P_2(pageRef, 8)

        (canvas.invoke() as Canvas).drawText("Relevé de notes", 40f, yRef.a, dark); yRef.a += 20f
        val infoCanvas = canvas.invoke() as Canvas
        val periodName = if (period.c) "Année" else f2_2.G(period.b)
        val schoolName = app.c.a.getString("schoolName", "") ?: ""
        infoCanvas.drawText("$periodName · $schoolName · édité le ${LocalDate.now().format(DateTimeFormatter.ofPattern("d MMMM yyyy", p0_2.a_3))}", 40f, yRef.a, grey); yRef.a += 26f
        val summaryCanvas = canvas.invoke() as Canvas
        val avg = p0_2.x(2, f2_2.F(app, data, period))
        val classAvg = period.e.takeIf { !i5.n_2.d0(it) }?.let { "   ·   Classe : $it   ·   Min. ${period.f}   ·   Max. ${period.g}" } ?: ""
        summaryCanvas.drawText("Moyenne générale : $avg/20$classAvg", 40f, yRef.a, bold); yRef.a += 24f

        val cols = listOf(40f, 300f, 370f, 440f, 505f)
        drawHeaderRow(yRef, canvas, line, pageRef, pageNum, doc, accent, app, grey, cols, listOf("Matière", "Moyenne", "Classe", "Min.", "Max."), bold)
        for (m in period.h) {
            val vals = notes.filter { it.f == m.b }
            // When app.i() is true the listed average m.c is ignored and f2_2.H over this
            // subject's notes is used.
            val note = (if (app.i()) null else p0_2.c(m.c)) ?: f2_2.H(vals)
            // A subject is left out only when it has no average and no notes at all.
            if (note == null && vals.isEmpty()) continue
            drawHeaderRow(yRef, canvas, line, pageRef, pageNum, doc, accent, app, grey, cols,
                listOf(x4.h_2.c(m.b), p0_2.x(2, note), p0_2.r(m.d), p0_2.r(m.e), p0_2.r(m.f)), norm)
        }
        yRef.a += 16f
        // Needs 40 points for the section title and header row. Below y 800 a new page starts
        // first.
        if (yRef.a + 40f > 800f) startNewPage(pageRef, pageNum, doc, accent, app, grey, yRef)
        val titleCanvas = canvas.invoke() as Canvas
        val titleY = yRef.a
        // dark is reused at 15 for the section title, after 20 for the report title.
        dark.textSize = 15f
        titleCanvas.drawText("Détail des notes", 40f, titleY, dark); yRef.a += 20f
        val detCols = listOf(40f, 110f, 330f, 440f, 505f)
        drawTableRow(yRef, canvas, line, pageRef, pageNum, doc, accent, app, grey, detCols, listOf("Date", "Évaluation", "Matière", "Note", "Coef."), bold)
        for (n in O4.m_2.Z0(S0_2(1), notes)) {
            val date = (n.j ?: n.k)?.format(DateTimeFormatter.ofPattern("dd/MM/yy")) ?: ""
            var title = n.b
            if (i5.n_2.d0(title)) title = n.c
            drawTableRow(yRef, canvas, line, pageRef, pageNum, doc, accent, app, grey, detCols,
                listOf(date, title, i5.n_2.u0(20, x4.h_2.c(n.f)), "${n.g}/${n.h}", n.i), norm)
        }
        (pageRef.a as PdfDocument.Page?)?.let { doc.finishPage(it) }

        val dir = File(app.b.cacheDir, "exports").apply { mkdirs() }
        // The file name comes from the period label with spaces replaced by dashes. An existing
        // file of that name is overwritten.
        val file = File(dir, "Releve-${i5.u_2.M(if (period.c) "Annee" else f2_2.G(period.b), ' ', '-')}.pdf")
        FileOutputStream(file).use { doc.writeTo(it) }
        doc.close()
        return file
    }

    @JvmStatic
    fun startNewPage(
        pageRef: kotlin.jvm.internal.y_2,
        pageNum: kotlin.jvm.internal.w_2,
        document: PdfDocument,
        accentPaint: Paint,
        app: r4.k_2,
        greyPaint: Paint,
        yRef: kotlin.jvm.internal.v_2,
    ) {
        (pageRef.a as PdfDocument.Page?)?.let { document.finishPage(it) }
        pageNum.a++
        val pageInfo = PdfDocument.PageInfo.Builder(595, 842, pageNum.a).create()
        val page = document.startPage(pageInfo)
        pageRef.a = page
        val canvas = page.canvas
        // Draws a 6-point accent band across the top. The header text sits at y 30, and body
        // content restarts at y 60.
        canvas.drawRect(0f, 0f, 595f, 6f, accentPaint)
        canvas.drawText("Campus · ${app.f()} ${app.g()} · ${app.c.b()}", 40f, 30f, greyPaint)
        // The page label starts at x 520 (555 - 35), inside the 555 right edge used by the row
        // rules.
        canvas.drawText("Page ${pageNum.a}", 555f - 35f, 30f, greyPaint)
        yRef.a = 60f
    }

    // ─── Helpers ─────────────────────────────────────────────────────────────────

    @JvmStatic
    fun shrinkSize(wearHourPx: Float, constraints: Long): Long {
        // Shrinks both constraint dimensions by wearHourPx and clamps at 0. E.g. a width of 100
        // with 120 gives 0, not -20.
        return R4.g_2.a(
            maxOf(0f, g0.a_2.b(constraints) - wearHourPx),
            maxOf(0f, g0.a_2.c(constraints) - wearHourPx))
    }

    @JvmStatic
    fun drawTableRow(
        yRef: kotlin.jvm.internal.v_2,
        canvas: B5.P_2,
        line: Paint,
        pageRef: kotlin.jvm.internal.y_2,
        pageNum: kotlin.jvm.internal.w_2,
        document: PdfDocument,
        accentPaint: Paint,
        app: r4.k_2,
        greyPaint: Paint,
        cols: List<*>,
        values: List<String>,
        p: Paint,
    ) {
        // Each row takes 18 points: text baseline, a rule 6 below it, then 12 more. The row moves
        // to a new page when it would pass y 800.
        if (yRef.a + 18f > 800f) startNewPage(pageRef, pageNum, document, accentPaint, app, greyPaint, yRef)
        // Only column 1, the title, goes through u0 with 40 here. drawHeaderRow does this for
        // column 0 with 46.
        values.forEachIndexed { i, text -> (canvas.invoke() as Canvas).drawText(if (i == 1) i5.n_2.u0(40, text) else text, (cols[i] as Number).toFloat(), yRef.a, p) }
        yRef.a += 6f; (canvas.invoke() as Canvas).drawLine(40f, yRef.a, 555f, yRef.a, line); yRef.a += 12f
    }

    @JvmStatic
    fun drawHeaderRow(
        yRef: kotlin.jvm.internal.v_2,
        canvas: B5.P_2,
        line: Paint,
        pageRef: kotlin.jvm.internal.y_2,
        pageNum: kotlin.jvm.internal.w_2,
        document: PdfDocument,
        accentPaint: Paint,
        app: r4.k_2,
        greyPaint: Paint,
        cols: List<*>,
        values: List<String>,
        p: Paint,
    ) {
        if (yRef.a + 18f > 800f) startNewPage(pageRef, pageNum, document, accentPaint, app, greyPaint, yRef)
        // Only column 0, the subject name, goes through u0 with 46.
        values.forEachIndexed { i, text -> (canvas.invoke() as Canvas).drawText(if (i == 0) i5.n_2.u0(46, text) else text, (cols[i] as Number).toFloat(), yRef.a, p) }
        yRef.a += 6f; (canvas.invoke() as Canvas).drawLine(40f, yRef.a, 555f, yRef.a, line); yRef.a += 12f
    }

    @JvmStatic
    fun createComponentWithContext(n: String, context: i2.o_2): C3.c_2 {
        val b = C3.c_2.b(i4.a_2::class.java)
        b.e = 1
        b.a(C3.l_2.b(Context::class.java))
        b.f = C3.s_2(8, n, context)
        return b.b()
    }

    // Zero counts as non-negative and maps to j5.b_2.c.
    @JvmStatic
    fun infinityFor(ms: Long): Long = if (ms < 0L) j5.b_2.d else j5.b_2.c

    @JvmStatic
    @Throws(IOException::class)
    fun readMetadata(dataSource: MappedByteBuffer): o1.b_2 {
        // duplicate() gives its own position and byte order over the same bytes, so the order
        // changes and skips below never move dataSource.
        val slice = dataSource.duplicate()
        slice.order(ByteOrder.BIG_ENDIAN)
        (slice as Buffer).position(slice.position() + 4)
        // The table count is an unsigned 16-bit field. More than 100 tables is rejected before any
        // record is walked.
        val recordsOffset = slice.short.toInt() and 0xFFFF
        val diff = if (recordsOffset > 100) throw IOException("Cannot read metadata.") else recordsOffset

        (slice as Buffer).position(slice.position() + 6)

        // Look up the "meta" table in the font's table directory
        var tag: Long
        var i = 0
        while (true) {
            if (i >= diff) {
                tag = -1L
                break
            }
            // Each table record is 16 bytes: tag, checksum, offset, length. recordOffset holds the
            // record's tag; tag ends up holding the table's offset, or -1 when no record matched.
            val recordOffset = slice.int
            (slice as Buffer).position(slice.position() + 4)
            tag = slice.int.toLong() and 0xFFFFFFFF
            (slice as Buffer).position(slice.position() + 4)
            if (1835365473 == recordOffset) {
                break
            }
            i++
        }
        if (tag != -1L) {
            // Moves from the current position to the table offset by a relative skip.
            val recordLength = (tag - slice.position()).toInt()
            (slice as Buffer).position(slice.position() + recordLength)
            (slice as Buffer).position(slice.position() + 12)
            val count = slice.int.toLong() and 0xFFFFFFFF
            var j = 0
            while (j < count) {
                // Each data map is three ints: type, offset relative to the table start, length.
                // The length is read only to advance.
                val type = slice.int
                val offset = slice.int.toLong() and 0xFFFFFFFF
                slice.int
                // Only the two accepted type values are read. Any other map is skipped, and
                // running out of maps falls through to the throw.
                if (1164798569 != type && 1701669481 != type) {
                    j++
                    continue
                }
                (slice as Buffer).position((offset + tag).toInt())
                val metadata = o1.b_2()
                // The payload is little-endian, unlike the big-endian font header. Its first int
                // is an offset from here to the root table. The int at the root is subtracted to
                // find its vtable, whose leading short is stored in c.
                slice.order(ByteOrder.LITTLE_ENDIAN)
                val int = slice.getInt(slice.position())
                val position = slice.position() + int
                metadata.d = slice
                metadata.a = position
                val vtable = position - slice.getInt(position)
                metadata.b = vtable
                metadata.c = (metadata.d as ByteBuffer).getShort(vtable)
                return metadata
            }
        }
        throw IOException("Cannot read metadata.")
    }

    @JvmStatic
    fun plusDuration(lhs: Long, rhs: Long, unit: j5.d_2): Long {
        val rhsInUnit = j5.b_2.j(rhs, unit)
        val max = Long.MAX_VALUE
        // True only for Long.MAX_VALUE and Long.MIN_VALUE: MAX_VALUE - 1 ends in a 0 bit that the
        // or sets, and MIN_VALUE - 1 wraps to MAX_VALUE. Those two saturated values absorb any
        // finite addend and are returned unchanged.
        if (((lhs - 1L) or 1L) == Long.MAX_VALUE) {
            // Adding an opposite-signed saturated rhs to a saturated lhs has no defined result, so
            // it throws. A finite rhs is absorbed.
            if (j5.b_2.f(rhs) && (lhs xor rhsInUnit) < 0L) {
                throw IllegalArgumentException("Summing infinities of different signs")
            }
            return lhs
        }
        // The same both-extremes test applied to rhs after conversion. Converting rhs whole
        // saturated, so it is split in two and added in two steps that may each fit.
        if (((rhsInUnit - 1L) or 1L) == Long.MAX_VALUE) {
            // Split the duration in two halves and add them one after the other
            val half: Long = if ((rhs.toInt() and 1) == 0) {
                h.e.k((rhs shr 1) / 2)
            } else if (j5.b_2.f(rhs)) {
                j5.b_2.i(Integer.signum(2), rhs)
            } else {
                val millis = rhs shr 1
                val divisor = 2L
                val halfMillis = millis / divisor
                // Keeps halfMillis * 1_000_000 inside half the Long range: 4611686018426 *
                // 1_000_000 is about 4.61e18, under Long.MAX_VALUE / 2 (4611686018427387903).
                // Outside it the half is built by h.e.i instead.
                if (-4611686018426L <= halfMillis && halfMillis < 4611686018427L) {
                    val nanosPerMilli = 1000000L
                    h.e.k(halfMillis * nanosPerMilli + (millis - halfMillis * divisor) * nanosPerMilli / divisor)
                } else {
                    h.e.i(halfMillis)
                }
            }
            val halfInUnit = j5.b_2.j(half, unit)
            // If even the half saturates in unit, that saturated value is the answer. Otherwise
            // lhs + half is computed first, then rhs minus half is added, so neither step sees the
            // full rhs.
            return if ((1L or (halfInUnit - 1L)) != Long.MAX_VALUE) {
                plusDuration(plusDuration(lhs, half, unit), j5.b_2.h(rhs, j5.b_2.k(half)), unit)
            } else {
                halfInUnit
            }
        }
        val sum = lhs + rhsInUnit
        // Signed-overflow test: it is negative only when the sum's sign differs from both
        // operands' signs. The result then clamps to MIN_VALUE or MAX_VALUE by the sign of lhs,
        // e.g. MAX_VALUE - 1 plus 5 gives MAX_VALUE.
        if (((rhsInUnit xor sum) and (lhs xor sum)) < 0L) {
            return if (lhs < 0L) Long.MIN_VALUE else max
        }
        return sum
    }

    @JvmStatic
    fun minusDuration(minuend: Long, subtrahend: Long, otherUnit: j5.d_2): Long {
        val difference = minuend - subtrahend
        // Negative only when the subtraction overflowed, i.e. the difference changed sign from
        // minuend but not from subtrahend.
        if (((difference xor minuend) and (difference xor subtrahend).inv()) < 0L) {
            val millisUnit = j5.d_2.MILLISECONDS
            // For units finer than milliseconds, each operand is split into a quotient and a
            // remainder of unitsPerMilli. Neither of the two smaller differences can overflow, and
            // they are recombined as a millisecond part plus an otherUnit part.
            if (otherUnit.compareTo(millisUnit) < 0) {
                val unitsPerMilli = g_2.A(1L, millisUnit, otherUnit)
                val quotientDiff = minuend / unitsPerMilli - subtrahend / unitsPerMilli
                val remainderDiff = minuend % unitsPerMilli - subtrahend % unitsPerMilli
                return j5.b_2.h(h.e.G(quotientDiff, millisUnit), h.e.G(remainderDiff, otherUnit))
            }
            // In millisecond or coarser units the overflowed difference becomes the signed
            // infinity picked by infinityFor. A negative wrapped difference picks j5.b_2.d.
            return j5.b_2.k(infinityFor(difference))
        }
        return h.e.G(difference, otherUnit)
    }

    @JvmStatic
    fun bringIntoView(node: y0.m_2, rect: g0.d_2, continuation: T4.c_2): Any? {
        val attached = (node as a0.p_2).a_3.s
        var result: Any? = N4.A_2.a
        // A detached node returns N4.A_2.a without asking any parent.
        if (attached) {
            val coordinates = y0.f_2.u(node)
            val parent: x.a_2? = if (!(node as a0.p_2).a_3.s) {
                null
            } else {
                // When no ancestor of that kind is found, x.j_2(node) is used as the parent.
                val found = y0.f_2.j(node, x.i_2.v) as x.a_2?
                found ?: x.j_2(node)
            }
            if (parent != null) {
                val outcome = parent.m(coordinates, A.n_2(21, rect, coordinates), continuation)
                // COROUTINE_SUSPENDED is passed up only when the parent suspended. Any other
                // outcome returns N4.A_2.a.
                if (outcome === S4.a_2.COROUTINE_SUSPENDED) {
                    result = outcome
                }
            }
        }
        return result
    }

    @JvmStatic
    fun setEdgeToEdge(window: Window, insets: Boolean) {
        // From API 35 only setDecorFitsSystemWindows is called. Below it, LAYOUT_STABLE is also
        // cleared when insets is true and set when false.
        if(Build.VERSION.SDK_INT >=35) {
            window.setDecorFitsSystemWindows(insets)
        } else {
            @Suppress("DEPRECATION")
            val flags = window.decorView.systemUiVisibility
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = if(insets) {
                flags.and(View.SYSTEM_UI_FLAG_LAYOUT_STABLE.inv())} else flags.or(View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            window.setDecorFitsSystemWindows(insets)
        }
    }

    }

}

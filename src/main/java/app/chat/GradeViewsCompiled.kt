// Compose compiler output taken out of GradeViews.kt unchanged: compiled bodies (explicit composer, `changed` bits,
// restart lambdas) of a subject's average card (its caller is not in the first commit), the « Ton ami n'est pas sur
// Campus ? » invite card and the statistics list of one period (restarted by StringLambda kinds 1-3). Source cannot
// pass a composer by hand, so it stays out of the build; the source-form screens draw these: `InviteCard`
// (StudentChat.kt) and `StatisticsContent` (GradeStatistics.kt, route "stats/{p}").
package app.chat

import A.l0_2
import K.A1_2
import K.M1_2
import K.Y3_2
import K.Z_2
import K.b0_2
import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import h0.M_2
import h0.V_2
import s.N_2
import s.S_2
import app.campus.m0_2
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

/**
 * Each function receives the composer and its changed flags explicitly. At the end it sets field d
 * of composer.u(), when that is non-null, to an object built from the original arguments; the
 * early returns in showGradesForPeriod do the same before leaving.
 */
object GradeViewsCompiled {

    // ─── Moyenne matière (période sélectionnée) ───────────────────────────────

    @JvmStatic
    fun showSubjectSummary(subject: String, average: M5, subjectLabel: Boolean, modifier: a0.q_2, composer: O.p_2, changed: Int) {
        composer.W(-359374286)
        // changed carries two bits per parameter: mask 6 for subject, 0x30 for average, 0x180 for
        // subjectLabel and 0xc00 for modifier. A slot the caller left at zero is filled from the
        // composer's check, taking the higher value (4, 32, 256, 2048) when composer.g or
        // composer.h returns true and the lower one (2, 16, 128, 1024) otherwise.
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
        // 0x493 keeps bit 0 and the low bit of each slot. With changed = 0 and every check false,
        // dirty is 2 | 16 | 128 | 1024 = 1170, and the body is skipped when composer.C() is true.
        // If the subject check returns true, dirty is 1172, the masked value is 1168 and the body
        // runs.
        if ((dirty and 0x493) == 1170 && composer.C()) {
            composer.P()
        } else {
            val colors = composer.l(x4.i_2.b) as x4.a_2
            // colors.f colours the icon and title when subjectLabel is true, and colors.e
            // otherwise. The same flag picks the icon, choosing between a.a_2.t() and R4.g_2.q().
            val accent = if (subjectLabel) colors.f else colors.e
            val columnModifier = androidx.compose.foundation.layout.a_2.k(p0_2.v(modifier), 14f)
            // The same 6f serves as the column's arrangement spacing and as the width of the
            // spacer between the icon and the title.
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
            // Matches the row's composer.Y() above, and the q(true) at the end of the branch
            // matches the column's. Every node opened here is matched by a later q(true),
            // innermost first, so adding or removing a node means moving both calls together.
            composer.q(true)
            Y3_2.b(l0_2.h(x4.h_2.d(average.a), " ", x4.h_2.c(average.a)), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 2, 0, null, x4.b_2.e, composer, 0, 1575936, 57342)
            // Écart à la moyenne de la classe
            val average2 = average.a()!!
            // average.a() must be non-null, because a null makes the !! above throw while
            // composing. A value of 0.0 or more gets a leading "+" before p0_2.x(1, average.a())
            // and " pt vs la classe"; a negative value gets no prefix from this code.
            val diff = l0_2.h(if (average2 >= 0.0) "+" else "", p0_2.x(1, average.a()), " pt vs la classe")
            Y3_2.b(diff, null, (composer.l(b0_2.a) as Z_2).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, x4.b_2.i,
                composer, 0, 1572864, 65530)
            composer.q(true)
        }
        // Stores the same four arguments, together with the caller's changed rather than dirty, in
        // field d of composer.u() when it is non-null.
        composer.u()?.let { it.d = u4.z_2(subject, average, subjectLabel, modifier, changed) }
    }

    // ─── Sous-composants internes ──────────────────────────────────────────────────

    @JvmStatic
    fun showAddFriendPrompt(cs: Int, composer: O.p_2) {
        // The body is skipped only when cs is 0 and composer.C() returns true; any other cs runs
        // it.
        composer.W(-2146022534)
        if (cs == 0 && composer.C()) {
            composer.P()
        } else {
            val colors = composer.l(x4.i_2.b) as x4.a_2
            val ctx = composer.l(AndroidCompositionLocals_androidKt.b) as Context
            val contract = g.d_2(2)
            // Each composer.U … composer.q(false) group caches one value. composer.L() is read,
            // and when it is the empty marker O.l_2.a or the key check returns true, a new value
            // is built and stored with composer.e0. Here w3(ctx, 1) is rebuilt only when
            // composer.i(ctx) returns true or the slot is empty.
            composer.U(2064960218)
            val ctxChanged = composer.i(ctx)
            var onResult = composer.L()
            val emptySlot = O.l_2.a
            if (ctxChanged || onResult === emptySlot) {
                onResult = w3(ctx, 1)
                composer.e0(onResult)
            }
            val resultCallback = onResult as a5.b_2
            composer.q(false)
            // shareLauncher is built from contract g.d_2(2) and resultCallback, and it is the key
            // of the invite handler below.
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
            // The badge is a 44f box clipped with z.e.a and filled with colors.h, and it holds the
            // icon.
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
            if (personAddIcon == null) {
                // Three filled paths are added on a 24 by 24 viewport, each with its own
                // V_2(h0.v_2.b) fill; A1_2.a then receives colors.g along with the finished
                // vector.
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
            // Matches the badge box's Y(). The two q(true) calls after the texts match the text
            // column and then the icon row, innermost first.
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
            composer.q(true)
            composer.q(true)
            // A second row holds the two buttons, 10f apart. It sits beside the icon row inside
            // the outer column, which the last q(true) matches.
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
            // onInvite is rebuilt from e5_2(shareLauncher, 3) only when composer.i(shareLauncher)
            // returns true or the slot is empty. Otherwise the stored lambda is reused, so M1_2.b
            // receives the same instance.
            composer.U(-221223088)
            val launcherChanged = composer.i(shareLauncher)
            var onInvite = composer.L()
            if (launcherChanged || onInvite === emptySlot) {
                onInvite = e5_2(shareLauncher, 3)
                composer.e0(onInvite)
            }
            @Suppress("UNCHECKED_CAST")
            val inviteClick = onInvite as () -> Unit
            composer.q(false)
            M1_2.b(inviteClick, rowScope.a(empty, 1.0f, true), false, null, null, null, null, null, null, P0_2.a, composer, 805306368,
                508)
            // The secondary handler x4_2(ctx, 4) is keyed on ctx alone, independently of the
            // launcher.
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
        // The restart object u4.c_2 captures cs together with the constant 17.
        composer.u()?.let { it.d = u4.c_2(cs, 17) }
    }

    @JvmStatic
    fun showGradesForPeriod(periodCode: String, composer: O.p_2, changed: Int) {
        composer.W(-1770404914)
        val dirty = if ((changed and 6) == 0) (if (composer.g(periodCode)) 4 else 2) or changed else changed
        // Only periodCode's slot (mask 6) is checked. The body runs unless (dirty and 3) == 2 and
        // composer.C() returns true. changed = 0 with composer.g false gives dirty 2, which allows
        // the skip; composer.g true gives 4, (4 and 3) = 0, and the body runs.
        if ((dirty and 3) != 2 || !composer.C()) {
            val colors = composer.l(x4.i_2.b) as x4.a_2
            // The loader c1_2(2, null) is stored once and never rebuilt, since this group checks
            // only for the empty slot.
            composer.U(1370200156)
            var loader = composer.L()
            val emptySlot = O.l_2.a
            if (loader === emptySlot) {
                loader = c1_2(2, null)
                composer.e0(loader)
            }
            val fetch = loader as a5.d_2
            composer.q(false)
            // r4.n_2.b is called with "grades" and fetch, and its d.value is read as an m0_2?.
            // While that value is null, the function returns at once without drawing anything.
            val s = r4.n_2.b("grades", false, fetch, composer, 6, 2).d.value as m0_2?
            if (s == null) {
                // Each early return stores its own restart object, because it skips the one at the
                // end. Kind 1 is used when the data is null, kind 2 when no period matches, and
                // kind 3 on the full path.
                composer.u()?.let { it.d = h0_2(periodCode, changed, 1) }
                return
            }
            // The first period whose a equals periodCode is taken, so any later duplicates are
            // ignored.
            val period = f2_2.A(s).firstOrNull { it.a == periodCode }
            if (period == null) {
                composer.u()?.let { it.d = h0_2(periodCode, changed, 2) }
                return
            }
            val grades = f2_2.C(s, period)

            // Regrouper par matière
            val grouped = grades.groupBy { it.f }
            // groupBy keeps subjects in the order of their first grade. A subject whose grades
            // make f2_2.H return null is dropped from averages.
            val averages = grouped.mapNotNull { (matiere, list) ->
                val mat = period.h.firstOrNull { it.b == matiere }
                val studentAvg = f2_2.H(list) ?: return@mapNotNull null
                // When period.h has an entry whose b equals the subject, its c, d, e and f go
                // through p0_2.c. Without such an entry, the second value falls back to the
                // student's own average and the last three are null. A matching entry whose
                // p0_2.c(it.c) is null also falls back to studentAvg.
                M5(
                    matiere,
                    mat?.let { p0_2.c(it.c) } ?: studentAvg,
                    mat?.let { p0_2.c(it.d) },
                    mat?.let { p0_2.c(it.e) },
                    mat?.let { p0_2.c(it.f) },
                )
            }
            val sortedAverages = O4.m_2.Z0(S0_2(0), averages)
            // The initial-value lambda Q0_2(0, sortedAverages) is rebuilt only when
            // composer.i(sortedAverages) returns true or the slot is empty.
            composer.U(1370218468)
            val averagesChanged = composer.i(sortedAverages)
            var initial = composer.L()
            if (averagesChanged || initial === emptySlot) {
                initial = Q0_2(0, sortedAverages)
                composer.e0(initial)
            }
            @Suppress("UNCHECKED_CAST")
            val initialValue = initial as () -> Any?
            composer.q(false)
            // R4.g_2.w receives an empty inputs array and initialValue. Its result, cast to O.Z_2,
            // is handed to the list content.
            val savedState = R4.g_2.w(arrayOf<Any>(), null, null, initialValue, composer, 0, 6) as O.Z_2
            val background = androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.c, colors.a, M_2.a)
            val inset = p0_2.b
            val padding = N_2(inset, inset, inset, inset)
            val spacing = s.k_2.g(16f)
            composer.U(1370232159)
            // period, sortedAverages and grades are checked with composer.i, while colors and
            // savedState are checked with composer.g. If any of them returns true, or the slot is
            // empty, a new R0_2 content lambda is built.
            val contentChanged = composer.i(period) or composer.i(sortedAverages) or composer.g(colors) or composer.i(grades) or
                composer.g(savedState)
            var remembered = composer.L()
            if (contentChanged || remembered === emptySlot) {
                val listContent = R0_2(sortedAverages, period, colors, grades, savedState, 0)
                composer.e0(listContent)
                remembered = listContent
            }
            val content = remembered as a5.b_2
            composer.q(false)
            // The list is drawn by showSettingsCard with a colors.a background, equal p0_2.b
            // padding on all four sides, 16f spacing and the cached content.
            showSettingsCard(background, null, padding, false, spacing, null, null, false, content, composer, 24960, 234)
        } else {
            composer.P()
        }
        // Reached both by the full path and by the skip branch, so the restart object stored here
        // is always kind 3.
        composer.u()?.let { it.d = h0_2(periodCode, changed, 3) }
    }
}

/*
 * Builds list item content and one navigation-entry view, choosing the layout by the integer kind
 * passed at construction. The four-argument b is the only entry point, and it dispatches on kind.
 * Kinds 0 to 4 treat p1 to p4 as an item scope, an index, a composer and a change mask, then draw
 * a year chip, a grade card, a recent-aware grade card, a shortcut tile or a contact row. Any
 * other kind draws content for a navigation entry. The three untyped fields mean different things
 * per kind, and each branch casts them to the types it expects.
 */
package app.ui

import app.campus.Grade
import app.campus.Period
import app.campus.TeacherContact
import app.chat2.Capitalize
import app.subject.AppColors
import app.subject.AppTextStyles
import java.time.LocalDate
import java.time.temporal.ChronoUnit

// Contenu des éléments de listes et de l'entrée de navigation visible, choisi selon [kind].
class DateFormatter : kotlin.jvm.internal.n_2, a5.f_2 {
    /**
     * Selects the branch of b: 0 to 4 draw one indexed item each, and any other value takes the
     * navigation-entry branch.
     */
    @JvmField
    val kind: Int

    /**
     * Read by index in kinds 0 to 4, as an ArrayList of String (0), a List of Grade (1, 2), a
     * P4.c_2 of Shortcut (3) or an ArrayList of TeacherContact (4); in the last branch it is cast
     * to X.g_2 and passed on unchanged.
     */
    @JvmField
    val items: Any?

    @JvmField
    val primary: Any?

    @JvmField
    val secondary: Any?

    constructor(items: Any?, primary: Any?, secondary: Any?, kind: Int) : super(4) {
        // Stores the arguments in declared order; super(4) matches the four parameters that b
        // takes.
        this.kind = kind
        this.items = items
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * In this overload the second parameter goes to secondary and the third to primary, the
     * reverse of the other constructor's order, so callers must pass the values in that order for
     * the per-kind casts in b to succeed.
     */
    constructor(items: List<*>, secondary: Any?, primary: Any?, kind: Int) : super(4) {
        this.kind = kind
        this.items = items
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * Each branch casts the stored fields to the types that kind expects, so a kind paired with
     * the wrong values fails with ClassCastException when first drawn.
     */
    override fun b(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (kind) {
            0 -> {
                // puce d'année scolaire
                val itemScope = p1 as androidx.compose.foundation.lazy.a_2
                val index = (p2 as Number).toInt()
                val composer = p3 as O.p_2
                val changed = (p4 as Number).toInt()
                // When bits 1 and 2 of changed are clear, bit 4 or bit 2 is added depending on
                // composer.g(itemScope); for example, changed = 0 with g false gives dirty = 2.
                val dirty = if ((changed and 6) == 0) {
                    (if (composer.g(itemScope)) 4 else 2) or changed
                } else {
                    changed
                }
                // Continuing that example, if composer.e(index) is false, 16 is added, giving 18;
                // 18 and 0x93 is 18, not 146, so the item is drawn. With changed = 0x80, dirty
                // becomes 0x92 = 146, and the body is replaced by composer.P() only when
                // composer.C() is also true.
                if (((if ((changed and 0x30) == 0) dirty or (if (composer.e(index)) 32 else 16) else dirty) and 0x93) == 146 && composer.C()) {
                    composer.P()
                } else {
                    // The chip counts as selected when the value held in yearState equals this
                    // year string.
                    val year = (items as ArrayList<*>)[index] as String
                    composer.U(-685356877)
                    val yearState = primary as O.Z_2
                    val selected = yearState.value == year
                    val colors = secondary as AppColors
                    // The background switches between colors.accent and colors.surface according
                    // to selection, and its value feeds the chip background below.
                    val bg = l.L_2.a(if (selected) colors.accent else colors.surface, null, "year", composer, 384, 10)
                    val chipHeight = androidx.compose.foundation.layout.c_2.f(a0.n_2.a, 40f)
                    val chipShape = z.e.a
                    // The 0.7f border uses h0.v_2.g when selected and colors.outline combined with
                    // 0.5f otherwise, on the same shape as the clip.
                    val cBorder = h1.o_2.h(
                        androidx.compose.foundation.a_2.b(L1.s_2.i(chipHeight, chipShape), (bg.value as h0.v_2).a, h0.M_2.a),
                        0.7f,
                        if (selected) h0.v_2.g else h0.v_2.c(0.5f, colors.outline),
                        chipShape,
                    )
                    val role = F0.h_2(4)
                    composer.U(-1684664561)
                    // A new ItemSelectAction is needed when composer.g reports a change for either
                    // yearState or year.
                    val openFn = composer.g(yearState) or composer.g(year)
                    var cachedOpen = composer.L()
                    val empty = O.l_2.a
                    // The object from composer.L() is reused unless a change was reported or it is
                    // the O.l_2.a sentinel; only then is a new one built and passed to
                    // composer.e0.
                    if (openFn || cachedOpen === empty) {
                        cachedOpen = ItemSelectAction(year, yearState, 0)
                        composer.e0(cachedOpen)
                    }
                    val openBlock = cachedOpen as Function0<*>
                    composer.q(false)
                    val clickMod = androidx.compose.foundation.a_2.f(cBorder, false, null, role, openBlock, 3)
                    composer.U(-1684663724)
                    // The semantics block depends only on the selected flag, so only a change to
                    // that flag (or the sentinel) rebuilds it.
                    val selectedChanged = composer.h(selected)
                    var cachedSemantics = composer.L()
                    if (selectedChanged || cachedSemantics === empty) {
                        cachedSemantics = SelectedSemantics(0, selected)
                        composer.e0(cachedSemantics)
                    }
                    val semanticsBlock = cachedSemantics as a5.b_2
                    composer.q(false)
                    val chipMod = androidx.compose.foundation.layout.a_2.m(F0.m_2.b(clickMod, false, semanticsBlock), 14f, 0f, 2)
                    val boxPolicy = s.p_2.e(a0.b_2.e, false)
                    val keyHash = composer.P_3
                    val locals = composer.n()
                    val materialized = a0.a_2.d(composer, chipMod)
                    val nodeFactory = y0.j_2.b
                    composer.Y()
                    // The two paths differ only in the call that precedes the W setters:
                    // composer.m with the node factory, or composer.h0.
                    if (composer.O_3) {
                        composer.m(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    O.d_2.W(composer, y0.j_2.f, boxPolicy)
                    O.d_2.W(composer, y0.j_2.e, locals)
                    val setKeyHash = y0.j_2.g
                    // The key hash is written through k_2.k when composer.O_3 is true or when
                    // composer.L() returns a different value.
                    if (composer.O_3 || composer.L() != keyHash) {
                        kotlin.jvm.internal.k_2.k(keyHash, composer, keyHash, setKeyHash)
                    }
                    O.d_2.W(composer, y0.j_2.d, materialized)
                    // An empty year string is shown as "Cette année", while selection still
                    // compares against the empty string itself.
                    val label = year.ifEmpty { "Cette année" }
                    val style = AppTextStyles.caption
                    val weight = M0.z_2.m
                    composer.U(-470501539)
                    // Selected chips use colors.onAccent; otherwise the color is the q value read
                    // through composer.l(K.b0_2.a).
                    val textColor = if (selected) colors.onAccent else (composer.l(K.b0_2.a) as K.Z_2).q
                    composer.q(false)
                    K.Y3_2.b(
                        label, null, textColor, 0L, null, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, style,
                        composer, 196608, 1572864, 65498,
                    )
                    // q(true) follows the node block opened by Y(), and q(false) matches the
                    // U(-685356877) at the start of the item.
                    composer.q(true)
                    composer.q(false)
                }
                // Every branch returns this same value whether or not it drew anything.
                return N4.A_2.a
            }

            1 -> {
                // carte d'élément
                val itemScope = p1 as androidx.compose.foundation.lazy.a_2
                val index = (p2 as Number).toInt()
                val composer = p3 as O.p_2
                val changed = (p4 as Number).toInt()
                val dirty = if ((changed and 6) == 0) {
                    (if (composer.g(itemScope)) 4 else 2) or changed
                } else {
                    changed
                }
                if (((if ((changed and 0x30) == 0) dirty or (if (composer.e(index)) 32 else 16) else dirty) and 0x93) == 146 && composer.C()) {
                    composer.P()
                } else {
                    // For this kind, primary is a Period and secondary is a click handler of type
                    // a5.d_2.
                    val grade = (items as List<*>)[index] as Grade
                    composer.U(104414867)
                    composer.U(-1520651843)
                    val onOpen = secondary as a5.d_2
                    val onOpenChanged = composer.g(onOpen)
                    val period = primary as Period
                    // ItemClickAction is rebuilt when the handler, the period or the grade reports
                    // a change, with 0 as its last argument.
                    val openFn = onOpenChanged or composer.i(period) or composer.i(grade)
                    var cachedOpen = composer.L()
                    if (openFn || cachedOpen === O.l_2.a) {
                        cachedOpen = ItemClickAction(onOpen, period, grade, 0)
                        composer.e0(cachedOpen)
                    }
                    val openBlock = cachedOpen as Function0<*>
                    composer.q(false)
                    // The recent flag is always false here and the last argument is 2, unlike kind
                    // 2, which passes the computed flag and 0.
                    GradeCard(grade, false, openBlock, composer, 0, 2)
                    composer.q(false)
                }
                return N4.A_2.a
            }

            2 -> {
                // carte d'élément, signalée récente à 2 jours ou moins
                val itemScope = p1 as androidx.compose.foundation.lazy.a_2
                val index = (p2 as Number).toInt()
                val composer = p3 as O.p_2
                val changed = (p4 as Number).toInt()
                val dirty = if ((changed and 6) == 0) {
                    (if (composer.g(itemScope)) 4 else 2) or changed
                } else {
                    changed
                }
                if (((if ((changed and 0x30) == 0) dirty or (if (composer.e(index)) 32 else 16) else dirty) and 0x93) == 146 && composer.C()) {
                    composer.P()
                } else {
                    val grade = (items as List<*>)[index] as Grade
                    composer.U(293213838)
                    // updatedDate takes precedence, and date is used only when updatedDate is
                    // null.
                    val critical = grade.updatedDate ?: grade.date
                    // With the reference date (primary) on the 12th, a grade dated the 10th gives
                    // 2 days and is flagged; one dated the 9th gives 3 and is not. Dates after the
                    // reference give a negative count and are also flagged, and a grade with
                    // neither date is never flagged.
                    val isRecent = critical != null && ChronoUnit.DAYS.between(critical, primary as LocalDate) <= 2L
                    composer.U(-1930199520)
                    val onOpen = secondary as a5.d_2
                    val openFn = composer.g(onOpen) or composer.i(grade)
                    var cachedOpen = composer.L()
                    if (openFn || cachedOpen === O.l_2.a) {
                        // Tag 1 is used here, while the shortcut tile uses tag 2 with a different
                        // callback and payload.
                        cachedOpen = ItemCallbackAction(1, onOpen, grade)
                        composer.e0(cachedOpen)
                    }
                    val openBlock = cachedOpen as Function0<*>
                    composer.q(false)
                    GradeCard(grade, isRecent, openBlock, composer, 0, 0)
                    composer.q(false)
                }
                return N4.A_2.a
            }

            3 -> {
                // tuile de raccourci : icône sur fond teinté, puis libellé
                val itemScope = p1 as androidx.compose.foundation.lazy.a_2
                val index = (p2 as Number).toInt()
                val composer = p3 as O.p_2
                val changed = (p4 as Number).toInt()
                val dirty = if ((changed and 6) == 0) {
                    (if (composer.g(itemScope)) 4 else 2) or changed
                } else {
                    changed
                }
                if (((if ((changed and 0x30) == 0) dirty or (if (composer.e(index)) 32 else 16) else dirty) and 0x93) == 146 && composer.C()) {
                    composer.P()
                } else {
                    // For this kind, primary is the a5.b_2 callback and secondary is the AppColors
                    // palette.
                    val shortcut = (items as P4.c_2).get(index) as Shortcut
                    composer.U(-1300304433)
                    val modifier = a0.n_2.a
                    val baseMod = androidx.compose.foundation.layout.c_2.f(modifier, 46f)
                    composer.U(373697737)
                    val onCompose = primary as a5.b_2
                    // The callback is rebuilt when either onCompose or the shortcut reports a
                    // change.
                    val callbackChanged = composer.g(onCompose) or composer.g(shortcut)
                    var cachedCallback = composer.L()
                    if (callbackChanged || cachedCallback === O.l_2.a) {
                        cachedCallback = ItemCallbackAction(2, onCompose, shortcut)
                        composer.e0(cachedCallback)
                    }
                    val fn = cachedCallback as Function0<*>
                    composer.q(false)
                    // The press handler is attached before clipping and border are applied, so the
                    // handler wraps the whole tile.
                    val pressMod = pressable(baseMod, false, 0f, false, fn, 15)
                    val shape = z.e.a
                    val clipped = L1.s_2.i(pressMod, shape)
                    val colors = secondary as AppColors
                    val surface = colors.surface
                    val rectangle = h0.M_2.a
                    // The tile is clipped to shape, filled with colors.surface and bordered at
                    // 0.7f with colors.outline combined with 0.38f; 6f and 14f are then passed to
                    // a_2.o along with the mask 10.
                    val cardMod = androidx.compose.foundation.layout.a_2.o(
                        h1.o_2.h(
                            androidx.compose.foundation.a_2.b(clipped, surface, rectangle),
                            0.7f,
                            h0.v_2.c(0.38f, colors.outline),
                            shape,
                        ),
                        6f, 0f, 14f, 0f, 10,
                    )
                    val centerVertically = a0.b_2.q
                    val rowPolicy = s.S_2.a(s.k_2.a, centerVertically, composer, 48)
                    val keyHash = composer.P_3
                    val locals = composer.n()
                    val materialized = a0.a_2.d(composer, cardMod)
                    val nodeFactory = y0.j_2.b
                    composer.Y()
                    if (composer.O_3) {
                        composer.m(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    val setPolicy = y0.j_2.f
                    O.d_2.W(composer, setPolicy, rowPolicy)
                    val setLocals = y0.j_2.e
                    O.d_2.W(composer, setLocals, locals)
                    val setKeyHash = y0.j_2.g
                    if (composer.O_3 || composer.L() != keyHash) {
                        kotlin.jvm.internal.k_2.k(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = y0.j_2.d
                    O.d_2.W(composer, setModifier, materialized)
                    // The icon backdrop is 34f, clipped to the same shape and filled with
                    // shortcut.color combined with 0.14f, so its tint follows each shortcut's own
                    // color.
                    val iconBackground = androidx.compose.foundation.a_2.b(
                        L1.s_2.i(androidx.compose.foundation.layout.c_2.m(modifier, 34f), shape),
                        h0.v_2.c(0.14f, shortcut.color),
                        rectangle,
                    )
                    val boxPolicy = s.p_2.e(a0.b_2.e, false)
                    val boxKeyHash = composer.P_3
                    val boxLocals = composer.n()
                    val boxMaterialized = a0.a_2.d(composer, iconBackground)
                    // The inner box reuses the row's node factory and setter keys; only its
                    // policy, locals, materialized modifier and key hash are its own.
                    composer.Y()
                    if (composer.O_3) {
                        composer.m(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    O.d_2.W(composer, setPolicy, boxPolicy)
                    O.d_2.W(composer, setLocals, boxLocals)
                    if (composer.O_3 || composer.L() != boxKeyHash) {
                        kotlin.jvm.internal.k_2.k(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    O.d_2.W(composer, setModifier, boxMaterialized)
                    val iconSize = androidx.compose.foundation.layout.c_2.m(modifier, 18f)
                    // The icon is drawn at 18f in full shortcut.color over the lighter backdrop.
                    K.A1_2.a(shortcut.icon, null, iconSize, shortcut.color, composer, 432, 0)
                    // Ending the box here places the 8f gap and the label after the icon inside
                    // the row.
                    composer.q(true)
                    s.c_2.b(composer, androidx.compose.foundation.layout.c_2.q(modifier, 8f))
                    val style = AppTextStyles.caption
                    val weight = M0.z_2.m
                    val label = shortcut.label
                    // The label takes its color from style because 0L is passed as the color
                    // argument.
                    K.Y3_2.b(
                        label, null, 0L, 0L, null, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, style,
                        composer, 196608, 1572864, 65502,
                    )
                    composer.q(true)
                    composer.q(false)
                }
                return N4.A_2.a
            }

            4 -> {
                // ligne de contact : nom, puis liste jointe par des virgules
                val itemScope = p1 as androidx.compose.foundation.lazy.a_2
                val index = (p2 as Number).toInt()
                val composer = p3 as O.p_2
                val changed = (p4 as Number).toInt()
                val dirty = if ((changed and 6) == 0) {
                    (if (composer.g(itemScope)) 4 else 2) or changed
                } else {
                    changed
                }
                if (((if ((changed and 0x30) == 0) dirty or (if (composer.e(index)) 32 else 16) else dirty) and 0x93) == 146 && composer.C()) {
                    composer.P()
                } else {
                    // For this kind, both primary and secondary are O.Z_2 values handed to the
                    // click action.
                    val contact = (items as ArrayList<*>)[index] as TeacherContact
                    composer.U(2118458879)
                    val baseMod = androidx.compose.foundation.layout.c_2.d(a0.n_2.a, 1.0f)
                    composer.U(1038169610)
                    // Only the contact is checked, so a new callback is built when the contact
                    // reports a change or on the sentinel.
                    val contactChanged = composer.i(contact)
                    var cachedCallback = composer.L()
                    val empty = O.l_2.a
                    if (contactChanged || cachedCallback === empty) {
                        val secondState = secondary as O.Z_2
                        val firstState = primary as O.Z_2
                        // The order is the contact, then primary, then secondary, with tag 2.
                        cachedCallback = ItemClickAction(contact, firstState, secondState, 2)
                        composer.e0(cachedCallback)
                    }
                    val openBlock = cachedCallback as Function0<*>
                    composer.q(false)
                    val cardMod = androidx.compose.foundation.layout.a_2.m(
                        androidx.compose.foundation.a_2.f(baseMod, false, null, null, openBlock, 7),
                        0f, 10f, 1,
                    )
                    val columnPolicy = s.t_2.a(s.k_2.c, a0.b_2.s, composer, 0)
                    val keyHash = composer.P_3
                    val locals = composer.n()
                    val materialized = a0.a_2.d(composer, cardMod)
                    val nodeFactory = y0.j_2.b
                    composer.Y()
                    if (composer.O_3) {
                        composer.m(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    O.d_2.W(composer, y0.j_2.f, columnPolicy)
                    O.d_2.W(composer, y0.j_2.e, locals)
                    val setKeyHash = y0.j_2.g
                    if (composer.O_3 || composer.L() != keyHash) {
                        kotlin.jvm.internal.k_2.k(keyHash, composer, keyHash, setKeyHash)
                    }
                    O.d_2.W(composer, y0.j_2.d, materialized)
                    // The name is drawn first with the title style, so it always appears above the
                    // subject line.
                    K.Y3_2.b(
                        contact.name, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        AppTextStyles.title, composer, 0, 1572864, 65534,
                    )
                    composer.U(-2092338826)
                    val subjects = contact.subjects
                    // A contact with no subjects shows only the name line.
                    if (!subjects.isEmpty()) {
                        composer.U(-2092336927)
                        var cachedTransform = composer.L()
                        // Capitalize.INSTANCE has no change key, so it is stored once and reused
                        // afterwards.
                        if (cachedTransform === empty) {
                            cachedTransform = Capitalize.INSTANCE
                            composer.e0(cachedTransform)
                        }
                        val transform = cachedTransform as a5.b_2
                        composer.q(false)
                        // Each subject passes through the transform and the results are joined
                        // with ", "; for subjects a and b the text is transform(a), then ", ",
                        // then transform(b).
                        val joined = O4.m_2.P0(subjects, ", ", null, null, transform, 30)
                        val style = AppTextStyles.caption
                        // The subject line takes the s color read through composer.l(K.b0_2.a) and
                        // the caption style.
                        K.Y3_2.b(
                            joined, null, (composer.l(K.b0_2.a) as K.Z_2).s, 0L, null, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, style, composer, 0, 1572864, 65530,
                        )
                    }
                    // Called whether or not the subject line was drawn, so the same calls follow
                    // the name in both cases.
                    A.l0_2.m(composer, false, true, false)
                }
                return N4.A_2.a
            }

            else -> {
                // contenu de l'entrée de navigation visible
                val scope = p1 as l.h_2
                // The entry may be null on input, and the lookup below may also make it null.
                var entry = p2 as x1.l_2?
                val composer = p3 as O.p_2
                // When the flag held in primary is false, the entry is replaced by the matching
                // element of the list held in secondary.
                if (!((primary as O.Z_2).value as Boolean)) {
                    val entries = (secondary as O.S0_2).value as List<*>
                    val iterator = entries.listIterator(entries.size)
                    var found: Any? = null
                    // The search runs from the end, so the last equal element wins; in [a, b, a2]
                    // with a2 equal to a, looking up a yields a2.
                    while (iterator.hasPrevious()) {
                        val candidate = iterator.previous()
                        if (entry == candidate as x1.l_2?) {
                            found = candidate
                            break
                        }
                    }
                    // If no element matches, entry becomes null and nothing is drawn.
                    entry = found as x1.l_2?
                }
                // A null entry, whether passed in or left by the search, skips drawing entirely.
                if (entry != null) {
                    val content = W.f_2.b(-1263531443, E.z_2(21, entry, scope), composer)
                    // items is used here as an X.g_2, not as a list.
                    h1.o_2.e(entry, items as X.g_2, content, composer, 384)
                }
                return N4.A_2.a
            }
        }
    }
}

/*
 * Renders one of three Compose pieces chosen by kind, and the same ten fields hold different types
 * for each kind. Kind 1 wraps a fresh kind 0 instance in a full-width CampusCard. Kind 0 shows a
 * duration chip selector, a clickable subject row with a dropdown of subjects, and a caption.
 * Every other kind shows reminder choices and an action for one homework. Click handlers are read
 * back through composer.L and stored with composer.e0, and are rebuilt only when a check on their
 * inputs returns true or composer.L returns the empty marker.
 */
package app.assistant

import K.M1_2
import K.Y3_2
import O.S0_2
import android.content.Context
import app.navigation.HomeworkStore
import app.navigation.LabelText
import app.campus.Homework
import app.ui.GradeComponents
import app.ui.HomeworkAction
import app.ui.MenuContent
import app.ui.PaletteContent
import app.ui.ReminderIcon
import app.ui.ReminderOptionClick
import app.ui.Selectors
import app.chat2.StateAction
import app.subject.AppColors
import app.subject.AppTypography
import app.subject.SubjectCatalog

// Composable content picked by kind: 0 = timer card body, 1 = lazy-list item wrapping it in a card, 2 = reminder dropdown menu.
class ReminderContent : a5.e<Any?, Any?, Any?, Any?> {
    /**
     * Chooses the invoke branch. Kinds 0 and 1 cast the fields to the first constructor's types,
     * and any other value, including the 2 set by the second constructor, casts times to Homework.
     * The first constructor must therefore only receive 0 or 1.
     */
    @JvmField val kind: Int
    /**
     * A list of pairs for kinds 0 and 1, each shown as "a / b min"; the homework for kind 2.
     */
    @JvmField val times: Any
    /**
     * Kind 0 checks it when rebuilding the chip handler; kind 2 shows the extra HomeworkAction
     * item only when it is true.
     */
    @JvmField val enabled: Boolean
    /**
     * Kind 0 passes its h() value to ChipSelector as the selected index; kind 2 casts it to the
     * Context given to the click handlers.
     */
    @JvmField val selection: Any
    /**
     * The duration holder passed into DurationSelectHandler for kind 0; the HomeworkStore for kind
     * 2.
     */
    @JvmField val target: Any
    /**
     * Passed unchanged to the selection and click handlers of both branches.
     */
    @JvmField val visibleMenu: O.Z_2<*>
    /**
     * Its Boolean value is the open flag of the kind 0 subject menu; StateAction codes 16 and 17
     * and MenuContent all receive it.
     */
    @JvmField val expanded: O.Z_2<*>
    @JvmField val palette: AppColors
    /**
     * In kind 0 its value must be a String subject key, shown through SubjectCatalog.displayName;
     * kind 2 passes it to ReminderOptionClick.
     */
    @JvmField val state: O.Z_2<*>
    /**
     * The ArrayList of subjects listed in the kind 0 dropdown; the d.h_2 launcher in kind 2.
     */
    @JvmField val options: Any

    constructor(
        times: List<*>,
        enabled: Boolean,
        selection: O.d0_2,
        target: O.e0_2,
        visibleMenu: O.Z_2<*>,
        expanded: O.Z_2<*>,
        palette: AppColors,
        state: O.Z_2<*>,
        options: ArrayList<*>,
        kind: Int
    ) {
        this.kind = kind
        this.times = times
        this.enabled = enabled
        this.selection = selection
        this.target = target
        this.visibleMenu = visibleMenu
        this.expanded = expanded
        this.palette = palette
        this.state = state
        this.options = options
    }

    /**
     * Always builds kind 2. It stores homework, context, store and launcher in the times,
     * selection, target and options fields, which kind 0 reads as other types.
     */
    constructor(
        homework: Homework,
        enabled: Boolean,
        context: Context,
        store: HomeworkStore,
        launcher: d.h_2,
        visibleMenu: O.Z_2<*>,
        expanded: O.Z_2<*>,
        state: O.Z_2<*>,
        palette: AppColors
    ) {
        this.kind = 2
        this.times = homework
        this.enabled = enabled
        this.selection = context
        this.target = store
        this.options = launcher
        this.visibleMenu = visibleMenu
        this.expanded = expanded
        this.state = state
        this.palette = palette
    }

    /**
     * p2 is the composer and p3 its changed flags; p1 is not read. Every branch returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val modifier = a0.n_2.a
        val colors = palette
        val empty = O.l_2.a
        val unit = N4.A_2.a
        when (kind) {
            0 -> {
                val composer = p2 as O.p_2
                val changed = (p3 as Number).toInt()
                // Only bits 0x11 of changed matter. For example, 0x12 masks to 16, so composer.C()
                // decides whether composer.P() runs instead of the content, while 0x13 masks to
                // 0x11 and always builds the content.
                if ((changed and 0x11) == 16 && composer.C()) {
                    composer.P()
                } else {
                    val durations = times as List<*>
                    val labels = ArrayList<String>(O4.o_2.t0(durations, 10))
                    // Each pair becomes one label; a pair of 25 and 5 yields "25 / 5 min". Every
                    // element must be an N4.j_2, or the loop throws.
                    for (duration in durations as Iterable<N4.j_2<*, *>>) {
                        labels.add("${duration.a} / ${duration.b} min")
                    }
                    TimerDurations.options
                    val selectedIndex = selection as O.d0_2
                    val index = selectedIndex.h()
                    composer.U(1065718661)
                    // The handler below is rebuilt when a check on enabled, selectedIndex,
                    // durationState or menuVisible returns true, or when composer.L() returns the
                    // empty marker. Otherwise the stored handler is reused.
                    var invalid = composer.h(enabled) or composer.g(selectedIndex)
                    val durationState = target as O.e0_2
                    invalid = invalid or composer.g(durationState)
                    val menuVisible = visibleMenu
                    invalid = invalid or composer.g(menuVisible)
                    var onSelect = composer.L()
                    if (invalid || onSelect === empty) {
                        onSelect = DurationSelectHandler(enabled, selectedIndex, durationState, menuVisible)
                        composer.e0(onSelect)
                    }
                    composer.q(false)
                    // The index is taken in the same order as times, so it must stay within the
                    // labels built above.
                    Selectors.ChipSelector(labels, index, onSelect as a5.b_2<Any?, Any?>, composer, 0)
                    s.c_2.b(composer, androidx.compose.foundation.layout.c_2.f(modifier, 14f))
                    val boxPolicy = s.p_2.e(a0.b_2.a, false)
                    val boxKey = composer.P_3
                    val boxLocals = composer.n()
                    val boxModifier = a0.a_2.d(composer, modifier)
                    val nodeFactory = y0.j_2.b
                    composer.Y()
                    // composer.O_3 chooses between composer.m(nodeFactory) and composer.h0(). The
                    // same flag later forces setKeyHash, which otherwise runs only when
                    // composer.L() differs from boxKey.
                    if (composer.O_3) {
                        composer.m(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    val setMeasurePolicy = y0.j_2.f
                    O.d_2.W(composer, setMeasurePolicy, boxPolicy)
                    val setLocals = y0.j_2.e
                    O.d_2.W(composer, setLocals, boxLocals)
                    val setKeyHash = y0.j_2.g
                    if (composer.O_3 || composer.L() != boxKey) {
                        kotlin.jvm.internal.k_2.k(boxKey, composer, boxKey, setKeyHash)
                    }
                    val setModifier = y0.j_2.d
                    O.d_2.W(composer, setModifier, boxModifier)
                    val fillWidth = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                    composer.U(1752325621)
                    // Unlike the chip handler, no inputs are checked here. The StateAction made on
                    // the first pass therefore stays bound to the expanded holder seen then, even
                    // if a later instance carries another one.
                    var openMenu = composer.L()
                    val menuExpanded = expanded
                    if (openMenu === empty) {
                        openMenu = StateAction(16, menuExpanded)
                        composer.e0(openMenu)
                    }
                    composer.q(false)
                    // Clicking anywhere in the full-width row runs openMenu.
                    val rowModifier = androidx.compose.foundation.layout.a_2.m(
                        androidx.compose.foundation.a_2.f(fillWidth, false, null, null, openMenu as () -> Unit, 7),
                        0.0f, 6f, 1
                    )
                    val verticalAlignment = a0.b_2.q
                    val rowPolicy = s.S_2.a(s.k_2.a, verticalAlignment, composer, 48)
                    val rowKey = composer.P_3
                    val rowLocals = composer.n()
                    val rowContentModifier = a0.a_2.d(composer, rowModifier)
                    composer.Y()
                    if (composer.O_3) {
                        composer.m(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    O.d_2.W(composer, setMeasurePolicy, rowPolicy)
                    O.d_2.W(composer, setLocals, rowLocals)
                    if (composer.O_3 || composer.L() != rowKey) {
                        kotlin.jvm.internal.k_2.k(rowKey, composer, rowKey, setKeyHash)
                    }
                    O.d_2.W(composer, setModifier, rowContentModifier)
                    val rowScope = s.V_2.a
                    val labelStyle = AppTypography.label
                    // The "Matière" label gets rowScope.a with 1.0f and true, and the subject name
                    // follows it in colors.accent.
                    Y3_2.b(
                        "Mati\u00e8re", rowScope.a(modifier, 1.0f, true), 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, labelStyle, composer, 6, 1572864, 65532
                    )
                    SubjectCatalog.subjects
                    // subject.value is cast to String below; any other type throws there.
                    val subject: S0_2<*> = state
                    Y3_2.b(
                        SubjectCatalog.displayName(subject.value as String), null, colors.accent, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 0, 1572864, 65530
                    )
                    composer.q(true)
                    val isExpanded = menuExpanded.value as Boolean
                    composer.U(1752337974)
                    // Cached once, like openMenu, and bound to the same menuExpanded; the two
                    // StateActions differ only in their codes, 16 and 17.
                    var closeMenu = composer.L()
                    if (closeMenu === empty) {
                        closeMenu = StateAction(17, menuExpanded)
                        composer.e0(closeMenu)
                    }
                    composer.q(false)
                    val subjects = options as ArrayList<*>
                    // isExpanded is read from menuExpanded before the call. The menu items come
                    // from MenuContent with the subjects list, the subject holder, menuExpanded
                    // and code 18.
                    K.u_2.a(
                        isExpanded, closeMenu as () -> Unit, null, 0L, null, null, null, 0L, 0.0f, 0.0f, null,
                        W.f_2.b(-822220240, MenuContent(subjects, subject, menuExpanded, 18), composer), composer, 48, 48
                    )
                    composer.q(true)
                    val captionStyle = AppTypography.caption
                    // A caption telling the user that a notification arrives at the end if the app
                    // stays open.
                    Y3_2.b(
                        "Une notification te pr\u00e9vient \u00e0 la fin si l'app reste ouverte.", null,
                        (composer.l(K.b0_2.a) as K.Z_2).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, captionStyle, composer, 6, 1572864, 65530
                    )
                }
                return unit
            }

            1 -> {
                val composer = p2 as O.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.C()) {
                    composer.P()
                } else {
                    val fillWidth = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                    // The wrapped copy re-casts every field to the first constructor's types and
                    // differs only in kind, which is set to 0. This branch therefore needs an
                    // instance built by the first constructor.
                    GradeComponents.CampusCard(
                        fillWidth, null, 0.0f, 0.0f,
                        W.f_2.b(
                            1031282757,
                            ReminderContent(
                                times as List<*>, enabled, selection as O.d0_2, target as O.e0_2, visibleMenu,
                                expanded, palette, state, options as ArrayList<*>, 0
                            ),
                            composer
                        ),
                        composer,
                        24582
                    )
                }
                return unit
            }

            else -> {
                val composer = p2 as O.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.C()) {
                    composer.P()
                } else {
                    composer.U(2107235725)
                    val homework = times as Homework
                    val menuVisible = visibleMenu
                    val menuExpanded = expanded
                    // A homework marked done gets no reminder choices. The composer.q(false) below
                    // still runs, matching the composer.U call made before this check either way.
                    if (!homework.done) {
                        // sameDay false means the evening before at 18 h, and true means the same
                        // day at 8 h. The flag goes to both the click handler and ReminderIcon.
                        val choices = arrayOf(
                            N4.j_2(false, "La veille \u00e0 18 h"),
                            N4.j_2(true, "Le jour m\u00eame \u00e0 8 h")
                        )
                        for (choice in O4.n_2.o0(choices) as List<N4.j_2<*, *>>) {
                            val sameDay = choice.a as Boolean
                            val choiceLabel = choice.b as String
                            val text = W.f_2.b(1371290323, LabelText(choiceLabel, 6), composer)
                            composer.U(-611200635)
                            val context = selection as Context
                            // ReminderOptionClick is rebuilt when checks on context, homework,
                            // store, sameDay or launcher return true, or when composer.L() returns
                            // empty. state, menuVisible and menuExpanded are passed in but not
                            // checked.
                            var invalid = composer.i(context) or composer.i(homework)
                            val store = target as HomeworkStore
                            invalid = invalid or composer.i(store) or composer.h(sameDay)
                            val launcher = options as d.h_2
                            invalid = invalid or composer.i(launcher)
                            var onClick = composer.L()
                            if (invalid || onClick === empty) {
                                val subject = state
                                val handler = ReminderOptionClick(
                                    context, sameDay, launcher, menuVisible, homework, store, menuExpanded, subject
                                )
                                composer.e0(handler)
                                onClick = handler
                            }
                            composer.q(false)
                            K.u_2.b(
                                text, onClick as () -> Unit, null,
                                W.f_2.b(1113585648, ReminderIcon(1, sameDay), composer), null, false, null, null, null,
                                composer, 3078, 500
                            )
                        }
                    }
                    composer.q(false)
                    // When enabled, M1_2.e is called and one more item follows. Its text and icon
                    // come from PaletteContent codes 7 and 8, and its click runs HomeworkAction
                    // code 2. This item appears even for done homework.
                    if (enabled) {
                        M1_2.e(null, 0.0f, 0L, composer, 0, 7)
                        val text = W.f_2.b(-327492847, PaletteContent(colors, 7), composer)
                        composer.U(2107262170)
                        val context = selection as Context
                        val invalid = composer.i(context) or composer.i(homework)
                        var onClick = composer.L()
                        // Rebuilt only when the checks on context or homework return true, or when
                        // nothing but the empty marker is stored.
                        if (invalid || onClick === empty) {
                            onClick = HomeworkAction(context, homework, menuVisible, menuExpanded, 2)
                            composer.e0(onClick)
                        }
                        composer.q(false)
                        K.u_2.b(
                            text, onClick as () -> Unit, null,
                            W.f_2.b(-824247788, PaletteContent(colors, 8), composer), null, false, null, null, null,
                            composer, 3078, 500
                        )
                    }
                }
                return unit
            }
        }
    }
}

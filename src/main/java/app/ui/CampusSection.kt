/*
 * Draws the content blocks of the campus screens. These are recent notes, the homework counter,
 * the messaging menu, the message subject form, saved revision sheets, subject pickers, module
 * item lists, document cards, grade headers, display options and a weekly revision summary. One
 * class implements a three-argument function: each constructor fills kind and the untyped fields
 * data, state, extra and owner, and invoke switches on kind, so what each field must hold depends
 * on the kind it was built with. Every branch casts its second argument to the composer and its
 * third to an Int of change flags. Callback objects are read back with L() and rebuilt only when a
 * checked input changed or the stored value is still empty.
 */
package app.ui

import app.agenda.AgendaAction
import app.model.GradeReport
import app.campus.ModuleItem
import app.campus.Period
import app.campus.StudentDocument
import app.campus.TeacherContact
import app.revision.RevisionComparator
import app.revision.RevisionSession
import app.assistant.SavedSheet
import app.revision.SheetAction
import app.revision.WeeklyBarsDrawer
import app.shared.ToggleAction
import app.sorting.SelectorComparator
import app.subject.AppColors
import app.subject.AppTextStyles
import app.theme.LocalAppColors
import app.subject.SubjectCatalog
import app.viewmodel.CampusAction
import app.viewmodel.CampusViewModel
import app.viewmodel.NotesViewModel
import app.viewmodel.OptionCheckmark
import app.viewmodel.OptionLabel
import app.viewmodel.StateSetter
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.time.temporal.ChronoUnit
import java.util.Locale

/**
 * Composable content blocks of the campus screens, selected by [kind].
 */
class CampusSection : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Picks the branch of invoke: 0 to 4 are drawn inline, 5 to 11 go to the private section
     * methods, and any other value, including 12 or a negative number, falls to the else branch
     * that draws the weekly revision summary.
     */
    val kind: Int
    /**
     * Holds, depending on kind, a holder read through .value, a callback, or a Period; each branch
     * casts it to the type it expects, so a wrong argument order at construction fails with
     * ClassCastException only when that branch first runs.
     */
    val state: Any?
    val data: Any?
    val extra: Any?
    val owner: Any?

    constructor(state: O.Z_2, colors: AppColors, selection: O.Z_2, viewModel: CampusViewModel) {
        // Kind is fixed at 9, so these arguments feed savedItemsList: state holds the sheet list,
        // data the AppColors used for dividers and the delete tint, extra the value handed to each
        // SheetAction, and owner the view model that takes deletes.
        kind = 9
        this.state = state
        this.data = colors
        this.extra = selection
        this.owner = viewModel
    }

    /**
     * Kind is fixed at 7, the message menu: data is the action callback, state the menu state
     * passed to both menu actions, extra the dialog state used only by the messaging entry, and
     * owner supplies the session checked for messaging rights.
     */
    constructor(onAction: Function1<Any?, Unit>, viewModel: CampusViewModel, menuState: O.Z_2, dialogState: O.Z_2) {
        kind = 7
        this.data = onAction
        this.owner = viewModel
        this.state = menuState
        this.extra = dialogState
    }

    /**
     * General constructor whose kind comes from the caller; state must already be an O.Z_2 at the
     * call site, while data, extra and owner stay untyped.
     */
    constructor(data: Any?, state: O.Z_2, extra: Any?, owner: Any?, kind: Int) {
        this.kind = kind
        this.data = data
        this.state = state
        this.extra = extra
        this.owner = owner
    }

    /**
     * Same fields as above but with state untyped, which lets kinds such as 2 and 3 keep a Period
     * or a callback there.
     */
    constructor(data: Any?, extra: Any?, owner: Any?, state: Any?, kind: Int) {
        this.kind = kind
        this.data = data
        this.extra = extra
        this.owner = owner
        this.state = state
    }

    /**
     * Argument order here is data, extra, state, owner; callers must follow it exactly, since all
     * four are untyped and a swap surfaces only as a cast failure inside invoke.
     */
    constructor(data: Any?, extra: Any?, state: Any?, owner: Any?, kind: Int, flag: Boolean) {
        this.kind = kind
        this.data = data
        this.extra = extra
        this.state = state
        this.owner = owner
    }

    /**
     * Kind 5: a column with a "Notes récentes" header whose "Tout voir" link calls the data
     * callback, then one of four bodies chosen from the NotesViewModel in extra: a placeholder
     * row, an error box with a retry button, an empty-state box, or a list of up to ten grades.
     * owner must be the LocalDate used as today and state the callback run when a grade is opened.
     */
    private fun notesSection(scope: Any?, composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as O.p_2
        val changed = (changedArg as Number).toInt()
        // When the flags masked with 0x11 equal 16 and composer.C() is true, only composer.P()
        // runs and nothing below executes; every branch of this class opens with the same guard.
        // Each U call below is followed later by a q(false) and each Y() by a q(true), so a moved
        // step must keep that nesting.
        if ((changed and 0x11) == 16 && composer.C()) {
            composer.P()
        } else {
            // The 10-unit gap is given to the column arrangement, spacing the header from
            // whichever body follows.
            val spacing = s.k_2.g(10f)
            val root = a0.n_2.a
            val columnPolicy = s.t_2.a(spacing, a0.b_2.s, composer, 6)
            val columnHash = composer.P_3
            val columnLocals = composer.n()
            val columnModifier = a0.a_2.d(composer, root)
            val createNode = y0.j_2.b
            composer.Y()
            if (composer.O_3) {
                composer.m(createNode)
            } else {
                composer.h0()
            }
            val setMeasurePolicy = y0.j_2.f
            O.d_2.W(composer, setMeasurePolicy, columnPolicy)
            val setLocals = y0.j_2.e
            O.d_2.W(composer, setLocals, columnLocals)
            val setHash = y0.j_2.g
            // The hash goes to k only when composer.O_3 is true or the value read back by L()
            // differs from columnHash, so an unchanged hash is not written again; the same test
            // recurs for every container in this class.
            if (composer.O_3 || composer.L() != columnHash) {
                kotlin.jvm.internal.k_2.k(columnHash, composer, columnHash, setHash)
            }
            val setModifier = y0.j_2.d
            O.d_2.W(composer, setModifier, columnModifier)
            val padding = screenHorizontalPadding
            val headerModifier = androidx.compose.foundation.layout.a_2.m(root, padding, 0.0f, 2)
            composer.U(758024663)
            // data must be a one-argument callback for this kind; it is wrapped in a
            // NavigateAction with code 6 for the header link.
            val onNavigate = data as Function1<Any?, Unit>
            val navigateChanged = composer.g(onNavigate)
            var onSeeAll = composer.L()
            val empty = O.l_2.a
            // A new NavigateAction is made only when the callback compares as changed or the
            // stored value is still empty, so later passes with the same callback reuse the stored
            // object.
            if (navigateChanged || onSeeAll === empty) {
                onSeeAll = NavigateAction(6, onNavigate)
                composer.e0(onSeeAll)
            }
            composer.q(false)
            SectionHeader("Notes r\u00e9centes", headerModifier, "Tout voir", onSeeAll as Function0<Unit>, composer, 438, 0)
            val notesViewModel = extra as NotesViewModel
            // A null report covers both "not loaded yet" and "load failed"; the check below
            // separates the two through errorMessage().
            val report = notesViewModel.grades.value as GradeReport?
            val recent: List<*>? = if (report != null) {
                // Grades are ordered by SelectorComparator over NoteSortKey(7) and cut with
                // take(10): a report with 14 grades shows the first 10 in that order, one with 3
                // grades shows all 3.
                report.grades.sortedWith(SelectorComparator(NoteSortKey(7), 5) as Comparator<Any?>).take(10)
            } else {
                null
            }
            // Three states follow: no report and no error gives the placeholder, no report with an
            // error gives the retry box, and a report gives either the empty box or the list.
            if (recent == null && notesViewModel.errorMessage() == null) {
                // Still loading: show the placeholder row
                composer.U(758030318)
                val contentPadding = androidx.compose.foundation.layout.a_2.a(2, padding)
                val rowSpacing = s.k_2.g(12f)
                composer.U(758033945)
                var placeholder = composer.L()
                if (placeholder === empty) {
                    // UiBlocks(9) depends on no input, so it is built on the first pass and kept
                    // from then on.
                    placeholder = UiBlocks(9)
                    composer.e0(placeholder)
                }
                composer.q(false)
                h1.o_2.d(null, null, contentPadding, false, rowSpacing, null, null, false,
                        placeholder as Function1<Any?, Unit>, composer, 100688256, 235)
                composer.q(false)
            } else {
                val topStart = a0.b_2.a
                // Getting here with recent null means errorMessage() was non-null in the check
                // above, which is what lets the !! on message hold.
                if (recent == null) {
                    composer.U(758039166)
                    val boxBase = androidx.compose.foundation.layout.a_2.m(root, padding, 0.0f, 2)
                    val boxPolicy = s.p_2.e(topStart, false)
                    val boxHash = composer.P_3
                    val boxLocals = composer.n()
                    val boxModifier = a0.a_2.d(composer, boxBase)
                    composer.Y()
                    if (composer.O_3) {
                        composer.m(createNode)
                    } else {
                        composer.h0()
                    }
                    O.d_2.W(composer, setMeasurePolicy, boxPolicy)
                    O.d_2.W(composer, setLocals, boxLocals)
                    if (composer.O_3 || composer.L() != boxHash) {
                        kotlin.jvm.internal.k_2.k(boxHash, composer, boxHash, setHash)
                    }
                    O.d_2.W(composer, setModifier, boxModifier)
                    val icon = c5.a_2.F()
                    val message = notesViewModel.errorMessage()!!
                    composer.U(-1284283872)
                    val viewModelChanged = composer.i(notesViewModel)
                    var onRetry = composer.L()
                    if (viewModelChanged || onRetry === empty) {
                        // The retry action is keyed only on the view model instance; a different
                        // NotesViewModel produces a new NotesViewModelAction, the same one keeps
                        // the stored action.
                        onRetry = NotesViewModelAction(notesViewModel, 3)
                        composer.e0(onRetry)
                    }
                    composer.q(false)
                    EmptyState(icon, "Notes indisponibles", message, "R\u00e9essayer", onRetry as Function0<Unit>,
                            composer, 3120, 0)
                    composer.q(true)
                    composer.q(false)
                } else if (recent.isEmpty()) {
                    composer.U(758047565)
                    val boxBase = androidx.compose.foundation.layout.a_2.m(root, padding, 0.0f, 2)
                    val boxPolicy = s.p_2.e(topStart, false)
                    val boxHash = composer.P_3
                    val boxLocals = composer.n()
                    val boxModifier = a0.a_2.d(composer, boxBase)
                    composer.Y()
                    if (composer.O_3) {
                        composer.m(createNode)
                    } else {
                        composer.h0()
                    }
                    O.d_2.W(composer, setMeasurePolicy, boxPolicy)
                    O.d_2.W(composer, setLocals, boxLocals)
                    if (composer.O_3 || composer.L() != boxHash) {
                        kotlin.jvm.internal.k_2.k(boxHash, composer, boxHash, setHash)
                    }
                    O.d_2.W(composer, setModifier, boxModifier)
                    EmptyState(c5.a_2.F(), "Aucune note r\u00e9cente", "Tes prochaines notes appara\u00eetront ici.", null,
                            null, composer, 432, 24)
                    composer.q(true)
                    composer.q(false)
                } else {
                    composer.U(758055305)
                    val contentPadding = androidx.compose.foundation.layout.a_2.a(2, padding)
                    val rowSpacing = s.k_2.g(12f)
                    composer.U(758058932)
                    val listChanged = composer.i(recent)
                    // owner must be a LocalDate for this kind; it goes to NotesListContent with
                    // the grade list and the open callback held in state.
                    val today = owner as LocalDate
                    val todayChanged = listChanged or composer.i(today)
                    val onOpenNote = state as Function2<Any?, Any?, Unit>
                    val invalid = todayChanged or composer.g(onOpenNote)
                    var content = composer.L()
                    // The list content is rebuilt when the grade list, today or the open callback
                    // changes, so a new report or a new day replaces the stored content.
                    if (invalid || content === empty) {
                        content = NotesListContent(recent, onOpenNote, today, 3)
                        composer.e0(content)
                    }
                    composer.q(false)
                    h1.o_2.d(null, null, contentPadding, false, rowSpacing, null, null, false,
                            content as Function1<Any?, Unit>, composer, 24960, 235)
                    composer.q(false)
                }
            }
            composer.q(true)
        }
        return Unit
    }

    /**
     * Kind 6: a row with the "À faire" title, a count, and a round 40-unit button whose background
     * uses accentBackground from LocalAppColors. Its click runs an AgendaAction built from owner,
     * which must be a LocalDate, and the holder in state.
     */
    private fun homeworkSection(scope: Any?, composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as O.p_2
        val changed = (changedArg as Number).toInt()
        if ((changed and 0x11) == 16 && composer.C()) {
            composer.P()
        } else {
            val centerVertically = a0.b_2.q
            val root = a0.n_2.a
            val rowPolicy = s.S_2.a(s.k_2.a, centerVertically, composer, 48)
            val rowHash = composer.P_3
            val rowLocals = composer.n()
            val rowModifier = a0.a_2.d(composer, root)
            val createNode = y0.j_2.b
            composer.Y()
            if (composer.O_3) {
                composer.m(createNode)
            } else {
                composer.h0()
            }
            val setMeasurePolicy = y0.j_2.f
            O.d_2.W(composer, setMeasurePolicy, rowPolicy)
            val setLocals = y0.j_2.e
            O.d_2.W(composer, setLocals, rowLocals)
            val setHash = y0.j_2.g
            if (composer.O_3 || composer.L() != rowHash) {
                kotlin.jvm.internal.k_2.k(rowHash, composer, rowHash, setHash)
            }
            val setModifier = y0.j_2.d
            O.d_2.W(composer, setModifier, rowModifier)
            val rowScope = s.V_2.a
            val titleStyle = AppTextStyles.sectionTitle
            K.Y3_2.b("\u00c0 faire", rowScope.a(root, 1.0f, true), 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, titleStyle, composer, 6, 1572864, 65532)
            // data and extra must both be ArrayList instances; the count shown is their summed
            // sizes, so lists of 3 and 2 give "5" and two empty lists give "0".
            val todoCount = (data as ArrayList<*>).size
            val total = ((extra as ArrayList<*>).size + todoCount).toString()
            val countStyle = AppTextStyles.bodySmall
            val bold = M0.z_2.m
            K.Y3_2.b(total, null, (composer.l(K.b0_2.a) as K.Z_2).s, 0L, null, bold, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, countStyle, composer, 196608, 1572864, 65498)
            s.c_2.b(composer, androidx.compose.foundation.layout.c_2.q(root, 10f))
            val circle = L1.s_2.i(androidx.compose.foundation.layout.c_2.m(root, 40f), z.e.a)
            val localColors = LocalAppColors
            val background = androidx.compose.foundation.a_2.b(circle,
                    (composer.l(localColors) as AppColors).accentBackground, h0.M_2.a)
            val role = F0.h_2(0)
            composer.U(608016880)
            val today = owner as LocalDate
            val todayChanged = composer.i(today)
            var onOpenAgenda = composer.L()
            val empty = O.l_2.a
            // Only today is checked here; the holder in state is captured when the AgendaAction is
            // first built or rebuilt after the day changes.
            if (todayChanged || onOpenAgenda === empty) {
                onOpenAgenda = AgendaAction(14, today, state as O.Z_2)
                composer.e0(onOpenAgenda)
            }
            composer.q(false)
            val clickable = androidx.compose.foundation.a_2.f(background, false, null, role,
                    onOpenAgenda as Function0<Unit>, 3)
            composer.U(608020361)
            var semanticsBlock = composer.L()
            // The semantics block has no inputs, so UiBlocks(13) is created once and reused on
            // every later pass.
            if (semanticsBlock === empty) {
                semanticsBlock = UiBlocks(13)
                composer.e0(semanticsBlock)
            }
            composer.q(false)
            val buttonBase = F0.m_2.b(clickable, false, semanticsBlock as Function1<Any?, Unit>)
            val boxPolicy = s.p_2.e(a0.b_2.e, false)
            val boxHash = composer.P_3
            val boxLocals = composer.n()
            val boxModifier = a0.a_2.d(composer, buttonBase)
            composer.Y()
            if (composer.O_3) {
                composer.m(createNode)
            } else {
                composer.h0()
            }
            O.d_2.W(composer, setMeasurePolicy, boxPolicy)
            O.d_2.W(composer, setLocals, boxLocals)
            if (composer.O_3 || composer.L() != boxHash) {
                kotlin.jvm.internal.k_2.k(boxHash, composer, boxHash, setHash)
            }
            O.d_2.W(composer, setModifier, boxModifier)
            // The 20-unit icon sits inside the 40-unit circle and is tinted with the accent read
            // from the same LocalAppColors lookup as the background.
            K.A1_2.a(l4.M_2.n(), null, androidx.compose.foundation.layout.c_2.m(root, 20f),
                    (composer.l(localColors) as AppColors).accent, composer, 432, 0)
            composer.q(true)
            composer.q(true)
        }
        return Unit
    }

    /**
     * Kind 7: two menu entries. The first shows the fixed MenuSingletons text and runs a
     * MenuAction on data and the menu state. The second is labelled through MenuItemLabel with the
     * messaging check and runs a MessageMenuAction that also gets that check and the dialog state
     * in extra.
     */
    private fun messageMenu(scope: Any?, composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as O.p_2
        val changed = (changedArg as Number).toInt()
        if ((changed and 0x11) == 16 && composer.C()) {
            composer.P()
        } else {
            val menuText = MenuSingletons.menuItemText
            composer.U(-434811207)
            val onAction = data as Function1<Any?, Unit>
            val actionChanged = composer.g(onAction)
            var onClick = composer.L()
            val empty = O.l_2.a
            val menuState = state as O.Z_2
            if (actionChanged || onClick === empty) {
                onClick = MenuAction(onAction, menuState, 1)
                composer.e0(onClick)
            }
            composer.q(false)
            K.u_2.b(menuText, onClick as Function0<Unit>, null, MenuSingletons.menuItemIcon, null, false, null, null,
                    null, composer, 3078, 500)
            val session = (owner as CampusViewModel).session
            // Settings come from moduleParams for "MESSAGERIE"; keys missing from this map compare
            // unequal to "0" and "1", so an absent key never blocks messaging.
            val settings: Map<*, *> = session.moduleParams("MESSAGERIE")
            // Messaging needs access to the module, a teacher recipient and no blacklist entry
            val canMessage = !(!session.hasFullAccess() && !session.hasModule("MESSAGERIE")
                    || settings["destProf"] == "0"
                    || settings["estEnBlackList"] == "1")
            // Traced: full access with destProf "1" and estEnBlackList "0" gives true; the same
            // session with destProf "0", or with estEnBlackList "1", gives false whatever the
            // access rights; no full access and no module also gives false.
            val messageLabel = W.f_2.b(102295710, MenuItemLabel(2, canMessage), composer)
            composer.U(-434792575)
            // The messaging action is rebuilt when canMessage flips or the callback changes, so
            // the entry follows a session change on the next pass; the dialog holder in extra is
            // captured, not checked.
            val invalid = composer.h(canMessage) or composer.g(onAction)
            var onMessage = composer.L()
            if (invalid || onMessage === empty) {
                onMessage = MessageMenuAction(canMessage, onAction, menuState, extra as O.Z_2)
                composer.e0(onMessage)
            }
            composer.q(false)
            K.u_2.b(messageLabel, onMessage as Function0<Unit>, null, MenuSingletons.messageItemIcon, null, false, null,
                    null, null, composer, 3078, 500)
        }
        return Unit
    }

    /**
     * Kind 8: a card with a tappable "À" row showing the chosen teacher and, under a divider, the
     * subject text field with its placeholder. state is handed to the row's ToggleAction, extra
     * holds a TeacherContact or null, owner holds the subject String, and data the AppColors for
     * divider and cursor.
     */
    private fun subjectField(scope: Any?, composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as O.p_2
        val changed = (changedArg as Number).toInt()
        if ((changed and 0x11) == 16 && composer.C()) {
            composer.P()
        } else {
            val root = a0.n_2.a
            val cardModifier = cardSurface(androidx.compose.foundation.layout.c_2.d(root, 1.0f), 18f)
            val columnPolicy = s.t_2.a(s.k_2.c, a0.b_2.s, composer, 0)
            val columnHash = composer.P_3
            val columnLocals = composer.n()
            val columnModifier = a0.a_2.d(composer, cardModifier)
            val createNode = y0.j_2.b
            composer.Y()
            if (composer.O_3) {
                composer.m(createNode)
            } else {
                composer.h0()
            }
            val setMeasurePolicy = y0.j_2.f
            O.d_2.W(composer, setMeasurePolicy, columnPolicy)
            val setLocals = y0.j_2.e
            O.d_2.W(composer, setLocals, columnLocals)
            val setHash = y0.j_2.g
            if (composer.O_3 || composer.L() != columnHash) {
                kotlin.jvm.internal.k_2.k(columnHash, composer, columnHash, setHash)
            }
            val setModifier = y0.j_2.d
            O.d_2.W(composer, setModifier, columnModifier)
            val rowBase = androidx.compose.foundation.layout.c_2.d(root, 1.0f)
            composer.U(2146806523)
            var onPickTeacher = composer.L()
            val empty = O.l_2.a
            // The check has no inputs, so the ToggleAction is built on the first pass and captures
            // the state holder from that pass.
            if (onPickTeacher === empty) {
                onPickTeacher = ToggleAction(5, state as O.Z_2)
                composer.e0(onPickTeacher)
            }
            composer.q(false)
            val clickableRow = androidx.compose.foundation.a_2.f(rowBase, false, null, null,
                    onPickTeacher as Function0<Unit>, 7)
            // The same 16 serves as row padding, the gap after "À", the divider's start inset and
            // the field box padding, so the divider starts where the padded row content starts.
            val spacing = 16f
            val paddedRow = androidx.compose.foundation.layout.a_2.k(clickableRow, spacing)
            val centerVertically = a0.b_2.q
            val rowPolicy = s.S_2.a(s.k_2.a, centerVertically, composer, 48)
            val rowHash = composer.P_3
            val rowLocals = composer.n()
            val rowModifier = a0.a_2.d(composer, paddedRow)
            composer.Y()
            if (composer.O_3) {
                composer.m(createNode)
            } else {
                composer.h0()
            }
            O.d_2.W(composer, setMeasurePolicy, rowPolicy)
            O.d_2.W(composer, setLocals, rowLocals)
            if (composer.O_3 || composer.L() != rowHash) {
                kotlin.jvm.internal.k_2.k(rowHash, composer, rowHash, setHash)
            }
            O.d_2.W(composer, setModifier, rowModifier)
            val rowScope = s.V_2.a
            val bodyStyle = AppTextStyles.body
            val localColorScheme = K.b0_2.a
            K.Y3_2.b("\u00c0", null, (composer.l(localColorScheme) as K.Z_2).s, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, bodyStyle, composer, 6, 1572864, 65530)
            s.c_2.b(composer, androidx.compose.foundation.layout.c_2.q(root, spacing))
            val teacherState = extra as O.Z_2
            val teacher = teacherState.value as TeacherContact?
            val teacherName = teacher?.name ?: "Choisir un professeur"
            // With no teacher the row shows "Choisir un professeur" in the scheme's s colour; once
            // one is chosen it shows the name in the scheme's q colour.
            val nameColor: Long
            if (teacherState.value as TeacherContact? == null) {
                composer.U(1038076056)
                nameColor = (composer.l(localColorScheme) as K.Z_2).s
            } else {
                composer.U(1038077585)
                nameColor = (composer.l(localColorScheme) as K.Z_2).q
            }
            composer.q(false)
            K.Y3_2.b(teacherName, rowScope.a(root, 1.0f, true), nameColor, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, bodyStyle, composer, 0, 1572864, 65528)
            composer.q(true)
            val dividerModifier = androidx.compose.foundation.layout.a_2.o(root, spacing, 0.0f, 0.0f, 0.0f, 14)
            val colors = data as AppColors
            K.M1_2.e(dividerModifier, 0.5f, colors.divider, composer, 54, 0)
            val boxBase = androidx.compose.foundation.layout.a_2.k(root, spacing)
            val boxPolicy = s.p_2.e(a0.b_2.a, false)
            val boxHash = composer.P_3
            val boxLocals = composer.n()
            val boxModifier = a0.a_2.d(composer, boxBase)
            composer.Y()
            if (composer.O_3) {
                composer.m(createNode)
            } else {
                composer.h0()
            }
            O.d_2.W(composer, setMeasurePolicy, boxPolicy)
            O.d_2.W(composer, setLocals, boxLocals)
            if (composer.O_3 || composer.L() != boxHash) {
                kotlin.jvm.internal.k_2.k(boxHash, composer, boxHash, setHash)
            }
            O.d_2.W(composer, setModifier, boxModifier)
            composer.U(1038085081)
            val subjectState = owner as O.Z_2
            // Placeholder shown while the subject is empty
            if ((subjectState.value as String).length == 0) {
                K.Y3_2.b("Objet", null, (composer.l(localColorScheme) as K.Z_2).s, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, bodyStyle, composer, 6, 1572864, 65530)
            }
            composer.q(false)
            // The field is bound to owner's String: each edit goes through StateSetter(21,
            // subjectState), and the text shown is read back from the same holder on the next
            // pass.
            val subject = subjectState.value as String
            val inputStyle = H0.J_2.a(bodyStyle, (composer.l(localColorScheme) as K.Z_2).q, 0L, null, null, 0L, 0, 0L,
                    null, null, 16777214)
            val cursorBrush = h0.V_2(colors.accent)
            val fieldModifier = androidx.compose.foundation.layout.c_2.d(root, 1.0f)
            composer.U(1038090050)
            val subjectChanged = composer.g(subjectState)
            var onValueChange = composer.L()
            // The setter is keyed on the holder object, not its text, so typing does not rebuild
            // it; only a different holder does.
            if (subjectChanged || onValueChange === empty) {
                onValueChange = StateSetter(21, subjectState)
                composer.e0(onValueChange)
            }
            composer.q(false)
            A.q_2.b(subject, onValueChange as Function1<Any?, Unit>, fieldModifier, false, false, inputStyle, null, null,
                    true, 0, 0, null, null, null, cursorBrush, null, composer, 100663680, 0, 48856)
            composer.q(true)
            composer.q(true)
        }
        return Unit
    }

    /**
     * Kind 9: a grouped card listing the saved sheets from state, each a tappable row with the
     * subject symbol, name and short date plus a delete icon, with dividers between rows. Tapping
     * runs a SheetAction with extra; the delete icon runs a CampusAction on owner's
     * CampusViewModel that also receives the sheets holder.
     */
    private fun savedItemsList(scope: Any?, composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as O.p_2
        val changed = (changedArg as Number).toInt()
        if ((changed and 0x11) == 16 && composer.C()) {
            composer.P()
        } else {
            val root = a0.n_2.a
            val cardModifier = groupedCard(androidx.compose.foundation.layout.c_2.d(root, 1.0f))
            val vertical = s.k_2.c
            val start = a0.b_2.s
            val columnPolicy = s.t_2.a(vertical, start, composer, 0)
            val columnHash = composer.P_3
            val columnLocals = composer.n()
            val columnModifier = a0.a_2.d(composer, cardModifier)
            val createNode = y0.j_2.b
            composer.Y()
            if (composer.O_3) {
                composer.m(createNode)
            } else {
                composer.h0()
            }
            O.d_2.W(composer, y0.j_2.f, columnPolicy)
            O.d_2.W(composer, y0.j_2.e, columnLocals)
            val setHash = y0.j_2.g
            if (composer.O_3 || composer.L() != columnHash) {
                kotlin.jvm.internal.k_2.k(columnHash, composer, columnHash, setHash)
            }
            O.d_2.W(composer, y0.j_2.d, columnModifier)
            composer.U(57277357)
            val sheetsState = state as O.Z_2
            val sheets = sheetsState.value as List<SavedSheet>
            // Sheets are sorted with RevisionComparator(0) before drawing, so rows follow the
            // comparator, not the stored order, and index counts positions in the sorted list.
            sheets.sortedWith(RevisionComparator(0) as Comparator<Any?>).forEachIndexed { index, sheet ->
                val rowBase = androidx.compose.foundation.layout.c_2.d(root, 1.0f)
                composer.U(583643336)
                val sheetChanged = composer.g(sheet)
                var onOpen = composer.L()
                val empty = O.l_2.a
                // Each row keeps its own open action, rebuilt when that sheet compares as changed
                // or its stored value is still empty.
                if (sheetChanged || onOpen === empty) {
                    onOpen = SheetAction(2, sheet, extra as O.Z_2)
                    composer.e0(onOpen)
                }
                composer.q(false)
                val clickableRow = androidx.compose.foundation.a_2.f(rowBase, false, null, null,
                        onOpen as Function0<Unit>, 7)
                val rowPadding = 14f
                val paddedRow = androidx.compose.foundation.layout.a_2.k(clickableRow, rowPadding)
                val centerVertically = a0.b_2.q
                val rowPolicy = s.S_2.a(s.k_2.a, centerVertically, composer, 48)
                val rowHash = composer.P_3
                val rowLocals = composer.n()
                val rowModifier = a0.a_2.d(composer, paddedRow)
                val createRowNode = y0.j_2.b
                composer.Y()
                if (composer.O_3) {
                    composer.m(createRowNode)
                } else {
                    composer.h0()
                }
                val setMeasurePolicy = y0.j_2.f
                O.d_2.W(composer, setMeasurePolicy, rowPolicy)
                val setLocals = y0.j_2.e
                O.d_2.W(composer, setLocals, rowLocals)
                val setRowHash = y0.j_2.g
                if (composer.O_3 || composer.L() != rowHash) {
                    kotlin.jvm.internal.k_2.k(rowHash, composer, rowHash, setRowHash)
                }
                val setModifier = y0.j_2.d
                O.d_2.W(composer, setModifier, rowModifier)
                val rowScope = s.V_2.a
                val symbol = SubjectCatalog.symbol(sheet.subject)
                K.Y3_2.b(symbol, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070)
                s.c_2.b(composer, androidx.compose.foundation.layout.c_2.q(root, 10f))
                val textBase = rowScope.a(root, 1.0f, true)
                val textPolicy = s.t_2.a(s.k_2.c, start, composer, 0)
                val textHash = composer.P_3
                val textLocals = composer.n()
                val textModifier = a0.a_2.d(composer, textBase)
                composer.Y()
                if (composer.O_3) {
                    composer.m(createRowNode)
                } else {
                    composer.h0()
                }
                O.d_2.W(composer, setMeasurePolicy, textPolicy)
                O.d_2.W(composer, setLocals, textLocals)
                if (composer.O_3 || composer.L() != textHash) {
                    kotlin.jvm.internal.k_2.k(textHash, composer, textHash, setRowHash)
                }
                O.d_2.W(composer, setModifier, textModifier)
                val subjectName = SubjectCatalog.displayName(sheet.subject)
                val nameStyle = AppTextStyles.bodySmall
                K.Y3_2.b(subjectName, null, 0L, 0L, null, M0.z_2.m, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        nameStyle, composer, 196608, 1572864, 65502)
                // sheet.date must be in the ISO local date form that LocalDate.parse accepts; any
                // other text throws DateTimeParseException during the pass.
                val date = LocalDate.parse(sheet.date)
                val dateText = formatShortDate(date)
                val dateStyle = AppTextStyles.caption
                K.Y3_2.b(dateText, null, (composer.l(K.b0_2.a) as K.Z_2).s, 0L, null, null, null, 0L, null, null, 0L,
                        0, false, 0, 0, null, dateStyle, composer, 0, 1572864, 65530)
                composer.q(true)
                val deleteIcon = a.a_2.k()
                composer.U(1267837033)
                val viewModel = owner as CampusViewModel
                val invalid = composer.g(sheet) or composer.i(viewModel)
                var onDelete = composer.L()
                // The delete action is rebuilt when the sheet or the view model changes; the
                // sheets holder is captured but not part of the check.
                if (invalid || onDelete === empty) {
                    onDelete = CampusAction(sheet, viewModel, sheetsState, 21)
                    composer.e0(onDelete)
                }
                composer.q(false)
                val deleteModifier = androidx.compose.foundation.a_2.f(root, false, null, null,
                        onDelete as Function0<Unit>, 7)
                val colors = data as AppColors
                K.A1_2.a(deleteIcon, "Supprimer", deleteModifier, colors.danger, composer, 48, 0)
                composer.q(true)
                composer.U(57303561)
                // Dividers sit only between rows: with 4 sheets, indexes 0, 1 and 2 get one and
                // the last does not. The bound uses the holder's list, which has the same size as
                // the sorted copy.
                if (index < (sheetsState.value as List<*>).lastIndex) {
                    K.M1_2.e(androidx.compose.foundation.layout.a_2.o(root, rowPadding, 0.0f, 0.0f, 0.0f, 14), 0.5f,
                            colors.divider, composer, 54, 0)
                }
                composer.q(false)
            }
            composer.q(false)
            composer.q(true)
        }
        return Unit
    }

    /**
     * Kind 10: a grouped card with one selectable row per key of data, a LinkedHashMap from
     * subject key to list. Each row shows a selected or unselected icon, the subject symbol and
     * name, and that subject's list size. Tapping runs SubjectSelectAction with the key, the
     * selection holder in state and the holder in owner.
     */
    private fun subjectGroupList(scope: Any?, composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as O.p_2
        val changed = (changedArg as Number).toInt()
        if ((changed and 0x11) == 16 && composer.C()) {
            composer.P()
        } else {
            val root = a0.n_2.a
            val cardModifier = groupedCard(androidx.compose.foundation.layout.c_2.d(root, 1.0f))
            val columnPolicy = s.t_2.a(s.k_2.c, a0.b_2.s, composer, 0)
            val columnHash = composer.P_3
            val columnLocals = composer.n()
            val columnModifier = a0.a_2.d(composer, cardModifier)
            val createNode = y0.j_2.b
            composer.Y()
            if (composer.O_3) {
                composer.m(createNode)
            } else {
                composer.h0()
            }
            O.d_2.W(composer, y0.j_2.f, columnPolicy)
            O.d_2.W(composer, y0.j_2.e, columnLocals)
            val setHash = y0.j_2.g
            if (composer.O_3 || composer.L() != columnHash) {
                kotlin.jvm.internal.k_2.k(columnHash, composer, columnHash, setHash)
            }
            O.d_2.W(composer, y0.j_2.d, columnModifier)
            composer.U(57342447)
            val groups = data as LinkedHashMap<String, List<*>>
            // Keys are sorted in natural String order, so the map's insertion order does not
            // change the display; index is the position in that sorted order.
            groups.keys.sorted().forEachIndexed { index, subjectKey ->
                val rowBase = androidx.compose.foundation.layout.c_2.d(root, 1.0f)
                composer.U(583708501)
                val selectedState = state as O.Z_2
                // The action is rebuilt when the selection holder or the key changes; the selected
                // value itself is not part of the check.
                val invalid = composer.g(selectedState) or composer.g(subjectKey)
                var onSelect = composer.L()
                if (invalid || onSelect === O.l_2.a) {
                    onSelect = SubjectSelectAction(subjectKey, selectedState, owner as O.Z_2, 2)
                    composer.e0(onSelect)
                }
                composer.q(false)
                val paddedRow = androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.a_2.f(rowBase,
                        false, null, null, onSelect as Function0<Unit>, 7), 14f)
                val centerVertically = a0.b_2.q
                val rowPolicy = s.S_2.a(s.k_2.a, centerVertically, composer, 48)
                val rowHash = composer.P_3
                val rowLocals = composer.n()
                val rowModifier = a0.a_2.d(composer, paddedRow)
                val createRowNode = y0.j_2.b
                composer.Y()
                if (composer.O_3) {
                    composer.m(createRowNode)
                } else {
                    composer.h0()
                }
                O.d_2.W(composer, y0.j_2.f, rowPolicy)
                O.d_2.W(composer, y0.j_2.e, rowLocals)
                val setRowHash = y0.j_2.g
                if (composer.O_3 || composer.L() != rowHash) {
                    kotlin.jvm.internal.k_2.k(rowHash, composer, rowHash, setRowHash)
                }
                O.d_2.W(composer, y0.j_2.d, rowModifier)
                val rowScope = s.V_2.a
                // Selection is plain String equality between key and holder value, so keys
                // differing only in case count as different subjects.
                val icon = if (subjectKey == selectedState.value as String) c5.a_2.z() else c5.a_2.H()
                composer.U(1267889024)
                val isSelected = subjectKey == selectedState.value as String
                val colors = extra as AppColors
                val tint = if (isSelected) colors.accent else (composer.l(K.b0_2.a) as K.Z_2).s
                composer.q(false)
                K.A1_2.a(icon, null, null, tint, composer, 48, 4)
                s.c_2.b(composer, androidx.compose.foundation.layout.c_2.q(root, 10f))
                val label = SubjectCatalog.symbol(subjectKey) + " " + SubjectCatalog.displayName(subjectKey)
                val labelStyle = AppTextStyles.body
                val labelModifier = rowScope.a(root, 1.0f, true)
                K.Y3_2.b(label, labelModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        labelStyle, composer, 0, 1572864, 65532)
                // The !! holds because subjectKey comes from groups.keys; a subject whose list has
                // 3 entries shows "3".
                val count = groups[subjectKey]!!.size.toString()
                val countStyle = AppTextStyles.bodySmall
                K.Y3_2.b(count, null, (composer.l(K.b0_2.a) as K.Z_2).s, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, countStyle, composer, 0, 1572864, 65530)
                composer.q(true)
                composer.U(57366698)
                // Dividers go between rows only, inset by 48 rather than the 14 of the row
                // padding; a map with one key draws none.
                if (index < groups.size - 1) {
                    K.M1_2.e(androidx.compose.foundation.layout.a_2.o(root, 48f, 0.0f, 0.0f, 0.0f, 14), 0.5f,
                            colors.divider, composer, 54, 0)
                }
                composer.q(false)
            }
            composer.q(false)
            composer.q(true)
        }
        return Unit
    }

    /**
     * Kind 11: a grouped card of ModuleItem rows from data. Each row shows a bold title, optional
     * caption and detail, a row for badge and attachments, and a description that expands on tap.
     * extra is a String prefix for row keys, state holds the Set of expanded keys, and owner the
     * AppColors for dividers.
     */
    private fun detailList(scope: Any?, composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as O.p_2
        val changed = (changedArg as Number).toInt()
        if ((changed and 0x11) == 16 && composer.C()) {
            composer.P()
        } else {
            val root = a0.n_2.a
            val cardModifier = groupedCard(androidx.compose.foundation.layout.c_2.d(root, 1.0f))
            val vertical = s.k_2.c
            val start = a0.b_2.s
            val columnPolicy = s.t_2.a(vertical, start, composer, 0)
            val columnHash = composer.P_3
            val columnLocals = composer.n()
            val columnModifier = a0.a_2.d(composer, cardModifier)
            val createNode = y0.j_2.b
            composer.Y()
            if (composer.O_3) {
                composer.m(createNode)
            } else {
                composer.h0()
            }
            O.d_2.W(composer, y0.j_2.f, columnPolicy)
            O.d_2.W(composer, y0.j_2.e, columnLocals)
            val setHash = y0.j_2.g
            if (composer.O_3 || composer.L() != columnHash) {
                kotlin.jvm.internal.k_2.k(columnHash, composer, columnHash, setHash)
            }
            O.d_2.W(composer, y0.j_2.d, columnModifier)
            composer.U(1536310933)
            val items = data as List<ModuleItem>
            items.forEachIndexed { itemIndex, moduleItem ->
                val uniqueKey = (extra as String) + "-" + itemIndex
                // Row keys join the prefix and position, so prefix "a" with index 2 gives "a-2";
                // reordering items shifts keys and so changes which rows read as expanded.
                val expandedState = state as O.Z_2
                val expanded = (expandedState.value as Set<*>).contains(uniqueKey)
                val rowBase = androidx.compose.foundation.layout.c_2.d(root, 1.0f)
                // hasDescription is handed to the click modifier together with onToggle, in the
                // slot where the other lists of this class pass false.
                val hasDescription = moduleItem.description.length > 0
                composer.U(-359746081)
                // The toggle is rebuilt when expanded flips or the key changes, because
                // ExpandToggleAction receives the current expanded value when it is built.
                val invalid = composer.h(expanded) or composer.g(uniqueKey)
                var onToggle = composer.L()
                if (invalid || onToggle === O.l_2.a) {
                    onToggle = ExpandToggleAction(expanded, uniqueKey, expandedState, 2)
                    composer.e0(onToggle)
                }
                composer.q(false)
                val clickable = androidx.compose.foundation.a_2.f(rowBase, hasDescription, null, null,
                        onToggle as Function0<Unit>, 6)
                val itemPadding = 14f
                val paddedItem = androidx.compose.foundation.layout.a_2.k(clickable, itemPadding)
                // Title, caption, detail, badge row and description are stacked with a 5-unit gap.
                val itemPolicy = s.t_2.a(s.k_2.g(5f), start, composer, 6)
                val itemHash = composer.P_3
                val itemLocals = composer.n()
                val itemModifier = a0.a_2.d(composer, paddedItem)
                val createItemNode = y0.j_2.b
                composer.Y()
                if (composer.O_3) {
                    composer.m(createItemNode)
                } else {
                    composer.h0()
                }
                val setMeasurePolicy = y0.j_2.f
                O.d_2.W(composer, setMeasurePolicy, itemPolicy)
                val setLocals = y0.j_2.e
                O.d_2.W(composer, setLocals, itemLocals)
                val setItemHash = y0.j_2.g
                if (composer.O_3 || composer.L() != itemHash) {
                    kotlin.jvm.internal.k_2.k(itemHash, composer, itemHash, setItemHash)
                }
                val setModifier = y0.j_2.d
                O.d_2.W(composer, setModifier, itemModifier)
                val titleStyle = AppTextStyles.body
                val bold = M0.z_2.m
                K.Y3_2.b(moduleItem.title, null, 0L, 0L, null, bold, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        titleStyle, composer, 196608, 1572864, 65502)
                composer.U(1527284952)
                val caption = moduleItem.caption
                // Empty captions and details are skipped rather than drawn as blank lines, so a
                // row can be as short as its title plus the badge row.
                if (caption.length > 0) {
                    val captionStyle = AppTextStyles.caption
                    K.Y3_2.b(caption, null, (composer.l(K.b0_2.a) as K.Z_2).s, 0L, null, null, null, 0L, null, null, 0L,
                            0, false, 0, 0, null, captionStyle, composer, 0, 1572864, 65530)
                }
                composer.q(false)
                composer.U(1527289636)
                if (moduleItem.detail.length > 0) {
                    val detailStyle = AppTextStyles.bodySmall
                    val detailColor = (composer.l(K.b0_2.a) as K.Z_2).s
                    K.Y3_2.b(moduleItem.detail, null, detailColor, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                            0, 0, null, detailStyle, composer, 0, 1572864, 65530)
                }
                composer.q(false)
                val badgeRowPolicy = s.S_2.a(s.k_2.g(8f), a0.b_2.q, composer, 54)
                val badgeRowHash = composer.P_3
                val badgeRowLocals = composer.n()
                val badgeRowModifier = a0.a_2.d(composer, root)
                composer.Y()
                if (composer.O_3) {
                    composer.m(createItemNode)
                } else {
                    composer.h0()
                }
                O.d_2.W(composer, setMeasurePolicy, badgeRowPolicy)
                O.d_2.W(composer, setLocals, badgeRowLocals)
                if (composer.O_3 || composer.L() != badgeRowHash) {
                    kotlin.jvm.internal.k_2.k(badgeRowHash, composer, badgeRowHash, setItemHash)
                }
                O.d_2.W(composer, setModifier, badgeRowModifier)
                composer.U(-948612415)
                val badge = moduleItem.badge
                // A missing badge draws nothing; otherwise the badge colour is one fixed value
                // when badgePositive is true and another when it is false.
                if (badge != null) {
                    StatusBadge(badge, h0.M_2.d(if (moduleItem.badgePositive) 4281648985L else 4294939904L), null, null,
                            false, composer, 0, 28)
                }
                composer.q(false)
                composer.U(-948608236)
                val attachmentCount = moduleItem.attachmentCount
                // The attachment icon and number appear only for a count above zero; zero or a
                // negative count leaves this slot empty.
                if (attachmentCount > 0) {
                    K.A1_2.a(R4.g_2.i(), null, androidx.compose.foundation.layout.c_2.m(root, itemPadding),
                            (composer.l(K.b0_2.a) as K.Z_2).s, composer, 432, 0)
                    val countText = attachmentCount.toString()
                    val countStyle = AppTextStyles.caption
                    K.Y3_2.b(countText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            countStyle, composer, 0, 1572864, 65534)
                }
                composer.q(false)
                composer.q(true)
                composer.U(1527311129)
                if (moduleItem.description.length > 0) {
                    val descriptionStyle = AppTextStyles.bodySmall
                    // Collapsed descriptions are limited to three lines
                    val maxLines = if (expanded) Int.MAX_VALUE else 3
                    val description = moduleItem.description
                    K.Y3_2.b(description, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, maxLines, 0,
                            null, descriptionStyle, composer, 0, 1572912, 55294)
                }
                composer.q(false)
                composer.q(true)
                composer.U(1536361875)
                // Dividers only between items, inset by the same 14 used for item padding; a
                // single item draws none.
                if (itemIndex < items.lastIndex) {
                    K.M1_2.e(androidx.compose.foundation.layout.a_2.o(root, itemPadding, 0.0f, 0.0f, 0.0f, 14), 0.5f,
                            (owner as AppColors).divider, composer, 54, 0)
                }
                composer.q(false)
            }
            composer.q(false)
            composer.q(true)
        }
        return Unit
    }

    /**
     * Dispatches on kind: 0 to 4 and the else branch draw inline, 5 to 11 go to the private
     * methods above, and every branch returns Unit. empty is read once here and compared with
     * stored values in the inline branches.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val empty = O.l_2.a
        when (kind) {
            0 -> {
                val composer = composerArg as O.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.C()) {
                    composer.P()
                } else {
                    // Kind 0: a document card. data must be the StudentDocument, extra its
                    // category name, state the open holder and owner the CampusViewModel.
                    val document = data as StudentDocument
                    // The key is "doc-" plus the document id, so id 42 gives "doc-42"; it goes
                    // both to DocumentCard and into the DocumentAction.
                    val key = "doc-" + document.id
                    val category = extra as String
                    // Only the three exact category names pick a specific icon and tint; any other
                    // text, including a different case, falls to the else branch.
                    val iconAndTint: Pair<m0.f_2, h0.v_2> = when (category) {
                        "Entreprises" -> {
                            val icon = q0.c_2.t()
                            Pair(icon, h0.v_2(h0.M_2.d(4294939904L)))
                        }
                        "Factures" -> {
                            var euroIcon = Q2.d_2.h_3
                            // The euro vector is built from its path commands the first time it is
                            // needed and stored in Q2.d_2.h_3, so later cards reuse that instance.
                            if (euroIcon == null) {
                                val builder = m0.e("Rounded.Euro", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                                val fill = h0.V_2(h0.v_2.b)
                                val path = A.l0_2.d(15.0f, 18.5f)
                                path.d(-2.51f, 0.0f, -4.68f, -1.42f, -5.76f, -3.5f)
                                path.f(5.14f)
                                path.d(0.38f, 0.0f, 0.73f, -0.21f, 0.89f, -0.55f)
                                path.h(0.0f, 0.0f)
                                path.d(0.33f, -0.66f, -0.15f, -1.45f, -0.89f, -1.45f)
                                path.f(-5.8f)
                                path.d(-0.05f, -0.33f, -0.08f, -0.66f, -0.08f, -1.0f)
                                path.k(0.03f, -0.67f, 0.08f, -1.0f)
                                path.f(5.8f)
                                path.d(0.38f, 0.0f, 0.73f, -0.21f, 0.89f, -0.55f)
                                path.h(0.0f, 0.0f)
                                path.c(15.61f, 9.78f, 15.13f, 9.0f, 14.38f, 9.0f)
                                path.e(9.24f)
                                path.c(10.32f, 6.92f, 12.5f, 5.5f, 15.0f, 5.5f)
                                path.d(1.25f, 0.0f, 2.42f, 0.36f, 3.42f, 0.97f)
                                path.d(0.5f, 0.31f, 1.15f, 0.26f, 1.57f, -0.16f)
                                path.h(0.0f, 0.0f)
                                path.d(0.58f, -0.58f, 0.45f, -1.53f, -0.25f, -1.96f)
                                path.c(18.36f, 3.5f, 16.73f, 3.0f, 15.0f, 3.0f)
                                path.d(-3.92f, 0.0f, -7.24f, 2.51f, -8.48f, 6.0f)
                                path.f(-2.9f)
                                path.c(3.24f, 9.0f, 2.89f, 9.21f, 2.72f, 9.55f)
                                path.h(0.0f, 0.0f)
                                path.c(2.39f, 10.22f, 2.87f, 11.0f, 3.62f, 11.0f)
                                path.f(2.44f)
                                path.c(6.02f, 11.33f, 6.0f, 11.66f, 6.0f, 12.0f)
                                path.k(0.02f, 0.67f, 0.06f, 1.0f)
                                path.e(3.62f)
                                path.d(-0.38f, 0.0f, -0.73f, 0.21f, -0.89f, 0.55f)
                                path.h(0.0f, 0.0f)
                                path.c(2.39f, 14.22f, 2.87f, 15.0f, 3.62f, 15.0f)
                                path.f(2.9f)
                                path.d(1.24f, 3.49f, 4.56f, 6.0f, 8.48f, 6.0f)
                                path.d(1.74f, 0.0f, 3.36f, -0.49f, 4.74f, -1.35f)
                                path.d(0.69f, -0.43f, 0.82f, -1.39f, 0.24f, -1.97f)
                                path.h(0.0f, 0.0f)
                                path.d(-0.42f, -0.42f, -1.07f, -0.47f, -1.57f, -0.15f)
                                path.c(17.42f, 18.15f, 16.26f, 18.5f, 15.0f, 18.5f)
                                path.b()
                                m0.e.a(builder, path.b, 0, fill)
                                euroIcon = builder.b()
                                Q2.d_2.h_3 = euroIcon
                            }
                            Pair(euroIcon, h0.v_2(h0.M_2.d(4281648985L)))
                        }
                        "Bulletins" -> {
                            // Same one-time build for the chart vector, stored in l4.M_2.j after
                            // the first use.
                            var chartIcon = l4.M_2.j
                            if (chartIcon == null) {
                                val builder = m0.e("Rounded.InsertChart", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                                val fill = h0.V_2(h0.v_2.b)
                                val path = D4.p0_2(2)
                                path.i(19.0f, 3.0f)
                                path.g(5.0f, 3.0f)
                                path.d(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                                path.m(14.0f)
                                path.d(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                                path.f(14.0f)
                                path.d(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                                path.g(21.0f, 5.0f)
                                path.d(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                                path.b()
                                path.i(8.0f, 17.0f)
                                path.d(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
                                path.m(-5.0f)
                                path.d(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f)
                                path.k(1.0f, 0.45f, 1.0f, 1.0f)
                                path.m(5.0f)
                                path.d(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
                                path.b()
                                path.i(12.0f, 17.0f)
                                path.d(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
                                path.g(11.0f, 8.0f)
                                path.d(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f)
                                path.k(1.0f, 0.45f, 1.0f, 1.0f)
                                path.m(8.0f)
                                path.d(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
                                path.b()
                                path.i(16.0f, 17.0f)
                                path.d(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
                                path.m(-2.0f)
                                path.d(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f)
                                path.k(1.0f, 0.45f, 1.0f, 1.0f)
                                path.m(2.0f)
                                path.d(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
                                path.b()
                                m0.e.a(builder, path.b, 0, fill)
                                chartIcon = builder.b()
                                l4.M_2.j = chartIcon
                            }
                            Pair(chartIcon, h0.v_2(h0.M_2.d(4283979478L)))
                        }
                        else -> {
                            val icon = c5.a_2.A()
                            Pair(icon, h0.v_2(h0.M_2.d(4278221567L)))
                        }
                    }
                    val icon = iconAndTint.first
                    val tint = iconAndTint.second.a
                    val documentDate = document.date
                    // A document without a date passes null instead of a formatted date text.
                    val dateText = if (documentDate != null) formatShortDate(documentDate) else null
                    val tintColor = h0.v_2(tint)
                    composer.U(17594934)
                    val viewModel = owner as CampusViewModel
                    val keysChanged = composer.i(viewModel) or composer.g(key) or composer.i(document)
                    val openState = state as O.Z_2
                    val invalid = keysChanged or composer.g(openState)
                    var onClick = composer.L()
                    // The click action is rebuilt when the view model, key, document or open
                    // holder changes.
                    if (invalid || onClick === empty) {
                        onClick = DocumentAction(viewModel, key, document, openState, 1)
                        composer.e0(onClick)
                    }
                    composer.q(false)
                    DocumentCard(document.title, dateText, key, icon, tintColor, onClick as Function0<Unit>, composer,
                            0, 0)
                }
                return Unit
            }
            1 -> {
                val composer = composerArg as O.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.C()) {
                    composer.P()
                } else {
                    // Kind 1: a list of chips with an 8-unit gap; data is passed straight through
                    // as the list's second argument, extra holds the chips, state the selection
                    // holder and owner the AppColors.
                    val spacing = s.k_2.g(8f)
                    composer.U(-149974228)
                    val chips = extra as List<*>
                    val chipsChanged = composer.i(chips)
                    val selectionState = state as O.Z_2
                    val selectionChanged = chipsChanged or composer.g(selectionState)
                    val colors = owner as AppColors
                    val invalid = selectionChanged or composer.g(colors)
                    var content = composer.L()
                    // The content lambda is rebuilt when the chips, the selection holder or the
                    // colours change.
                    if (invalid || content === empty) {
                        content = ChipListContent(chips, colors, selectionState, 3)
                        composer.e0(content)
                    }
                    composer.q(false)
                    h1.o_2.d(null, data as t.v_2, null, false, spacing, null, null, false,
                            content as Function1<Any?, Unit>, composer, 24576, 237)
                }
                return Unit
            }
            2 -> {
                val composer = composerArg as O.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.C()) {
                    composer.P()
                } else {
                    // Kind 2: the grades header, a "Notes" title row with an optional refresh
                    // button, then the count of recent grades and the last update time.
                    val root = a0.n_2.a
                    val headerModifier = androidx.compose.foundation.layout.a_2.m(root, screenHorizontalPadding, 0.0f, 2)
                    val columnPolicy = s.t_2.a(s.k_2.c, a0.b_2.s, composer, 0)
                    val columnHash = composer.P_3
                    val columnLocals = composer.n()
                    val columnModifier = a0.a_2.d(composer, headerModifier)
                    val createNode = y0.j_2.b
                    composer.Y()
                    if (composer.O_3) {
                        composer.m(createNode)
                    } else {
                        composer.h0()
                    }
                    val setMeasurePolicy = y0.j_2.f
                    O.d_2.W(composer, setMeasurePolicy, columnPolicy)
                    val setLocals = y0.j_2.e
                    O.d_2.W(composer, setLocals, columnLocals)
                    val setHash = y0.j_2.g
                    if (composer.O_3 || composer.L() != columnHash) {
                        kotlin.jvm.internal.k_2.k(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier = y0.j_2.d
                    O.d_2.W(composer, setModifier, columnModifier)
                    val centerVertically = a0.b_2.q
                    val rowPolicy = s.S_2.a(s.k_2.a, centerVertically, composer, 48)
                    val rowHash = composer.P_3
                    val rowLocals = composer.n()
                    val rowModifier = a0.a_2.d(composer, root)
                    composer.Y()
                    if (composer.O_3) {
                        composer.m(createNode)
                    } else {
                        composer.h0()
                    }
                    O.d_2.W(composer, setMeasurePolicy, rowPolicy)
                    O.d_2.W(composer, setLocals, rowLocals)
                    if (composer.O_3 || composer.L() != rowHash) {
                        kotlin.jvm.internal.k_2.k(rowHash, composer, rowHash, setHash)
                    }
                    O.d_2.W(composer, setModifier, rowModifier)
                    SectionTitle("Notes", s.V_2.a.a(root, 1.0f, true), composer, 6, 0)
                    composer.U(1332238411)
                    val report = data as GradeReport
                    val period = state as Period?
                    if (period != null) {
                        // The refresh button appears only when state holds a Period; with null the
                        // title row holds the title alone.
                        composer.U(1332239584)
                        val viewModel = owner as CampusViewModel
                        val invalid = composer.i(viewModel) or composer.i(report) or composer.i(period)
                        var onRefresh = composer.L()
                        // Rebuilt when view model, report or period changes, so the CampusAction
                        // always carries the period currently shown.
                        if (invalid || onRefresh === empty) {
                            onRefresh = CampusAction(viewModel, report, period, 5)
                            composer.e0(onRefresh)
                        }
                        composer.q(false)
                        K.M1_2.f(onRefresh as Function0<Unit>, null, false, null, null,
                                NotesSingletons.iconButtonContent, composer, 196608, 30)
                    }
                    composer.q(false)
                    composer.q(true)
                    // Grades published or changed during the last two days
                    val recentCount = report.grades.count { grade ->
                        val date = grade.modifiedDate ?: grade.date
                        // Traced: a grade changed yesterday gives 1 and counts, one from three
                        // days ago gives 3 and does not; modifiedDate wins over date, and grades
                        // with neither are skipped. LocalDate.now() is read again for each grade.
                        date != null && ChronoUnit.DAYS.between(date, LocalDate.now()) <= 2L
                    }
                    composer.U(768051900)
                    if (recentCount > 0) {
                        // Singular only for exactly one: 1 gives "1 nouvelle note", 4 gives "4
                        // nouvelles notes", and zero hides the line.
                        val label = if (recentCount == 1) "1 nouvelle note" else "$recentCount nouvelles notes"
                        val labelStyle = AppTextStyles.bodySmall
                        val bold = M0.z_2.m
                        K.Y3_2.b(label, null, (composer.l(LocalAppColors) as AppColors).accent, 0L, null, bold, null,
                                0L, null, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 196608, 1572864, 65498)
                    }
                    composer.q(false)
                    // extra must be the NotesViewModel; a null time hides the line, and 14:05
                    // shows as "Actualisé à 14:05".
                    val lastUpdated = (extra as NotesViewModel).lastUpdated.value as LocalTime?
                    composer.U(768058929)
                    if (lastUpdated != null) {
                        val updatedText = "Actualis\u00e9 \u00e0 " + lastUpdated.format(DateTimeFormatter.ofPattern("HH:mm"))
                        val captionStyle = AppTextStyles.caption
                        K.Y3_2.b(updatedText, null, (composer.l(K.b0_2.a) as K.Z_2).s, 0L, null, null, null, 0L, null,
                                null, 0L, 0, false, 0, 0, null, captionStyle, composer, 0, 1572864, 65530)
                    }
                    composer.q(false)
                    composer.q(true)
                }
                return Unit
            }
            3 -> {
                val composer = composerArg as O.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.C()) {
                    composer.P()
                } else {
                    // Kind 3: grades summary. The click wraps the callback in state with the
                    // Period in extra and is rebuilt when either changes; data must be the
                    // GradeReport and owner the list of periods.
                    composer.U(1817157307)
                    val onSelectPeriod = state as Function1<Any?, Unit>
                    val selectChanged = composer.g(onSelectPeriod)
                    val period = extra as Period?
                    val invalid = selectChanged or composer.i(period)
                    var onClick = composer.L()
                    if (invalid || onClick === empty) {
                        onClick = PeriodAction(onSelectPeriod, period, 0)
                        composer.e0(onClick)
                    }
                    composer.q(false)
                    val periods = owner as List<*>
                    GradesSummary(data as GradeReport, period, periods, onClick as Function0<Unit>, composer, 0)
                }
                return Unit
            }
            4 -> {
                val composer = composerArg as O.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.C()) {
                    composer.P()
                } else {
                    // Kind 4: one menu entry per DisplayOption in declaration order. The entry
                    // equal to extra gets the checkmark content, and each click runs a
                    // CampusAction with code 7 on the callback, the option and the menu holder.
                    for (option in DisplayOption.entries) {
                        val label = W.f_2.b(883500438, OptionLabel(option, 1), composer)
                        composer.U(-563230059)
                        val onSelect = data as Function1<Any?, Unit>
                        // Each entry is keyed on the callback and its own option, so each entry
                        // keeps its own action.
                        val invalid = composer.g(onSelect) or composer.g(option)
                        var onClick = composer.L()
                        if (invalid || onClick === empty) {
                            val menuState = state as O.Z_2
                            onClick = CampusAction(onSelect, option, menuState, 7)
                            composer.e0(onClick)
                        }
                        composer.q(false)
                        val colors = owner as AppColors
                        val selected = extra as DisplayOption
                        K.u_2.b(label, onClick as Function0<Unit>, null, null,
                                W.f_2.b(1086240410, OptionCheckmark(option, selected, colors), composer), false, null,
                                null, null, composer, 24582, 492)
                    }
                }
                return Unit
            }
            // Kinds 5 to 11 open with the same guard inside their own methods.
            5 -> return notesSection(scope, composerArg, changedArg)
            6 -> return homeworkSection(scope, composerArg, changedArg)
            7 -> return messageMenu(scope, composerArg, changedArg)
            8 -> return subjectField(scope, composerArg, changedArg)
            9 -> return savedItemsList(scope, composerArg, changedArg)
            10 -> return subjectGroupList(scope, composerArg, changedArg)
            11 -> return detailList(scope, composerArg, changedArg)
            else -> {
                val composer = composerArg as O.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.C()) {
                    composer.P()
                } else {
                    // Any other kind: the revision summary card. data must be an ArrayList of
                    // daily minutes, owner an ArrayList of the matching days, extra the AppColors
                    // and state a holder of a RevisionSession list.
                    val centerVertically = a0.b_2.q
                    val root = a0.n_2.a
                    val horizontalStart = s.k_2.a
                    val titleRowPolicy = s.S_2.a(horizontalStart, centerVertically, composer, 48)
                    val titleRowHash = composer.P_3
                    val titleRowLocals = composer.n()
                    val titleRowModifier = a0.a_2.d(composer, root)
                    val createNode = y0.j_2.b
                    composer.Y()
                    if (composer.O_3) {
                        composer.m(createNode)
                    } else {
                        composer.h0()
                    }
                    val setMeasurePolicy = y0.j_2.f
                    O.d_2.W(composer, setMeasurePolicy, titleRowPolicy)
                    val setLocals = y0.j_2.e
                    O.d_2.W(composer, setLocals, titleRowLocals)
                    val setHash = y0.j_2.g
                    if (composer.O_3 || composer.L() != titleRowHash) {
                        kotlin.jvm.internal.k_2.k(titleRowHash, composer, titleRowHash, setHash)
                    }
                    val setModifier = y0.j_2.d
                    O.d_2.W(composer, setModifier, titleRowModifier)
                    val titleIcon = c5.a_2.y()
                    val colors = extra as AppColors
                    K.A1_2.a(titleIcon, null, null, colors.accent, composer, 48, 4)
                    val gap = 8f
                    s.c_2.b(composer, androidx.compose.foundation.layout.c_2.q(root, gap))
                    K.Y3_2.b("Ton suivi de r\u00e9vision", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, AppTextStyles.cardTitle, composer, 6, 1572864, 65534)
                    composer.q(true)
                    val dailyMinutes = data as ArrayList<Int>
                    val totalMinutes = dailyMinutes.sum()
                    // Traced: minutes 30, 45, 60 and four zeros sum to 135, shown as "2 h 15 min
                    // ces 7 derniers jours"; an empty list sums to 0 and reads "0 h 0 min".
                    val summary = "${totalMinutes / 60} h ${totalMinutes % 60} min ces 7 derniers jours"
                    val summaryStyle = AppTextStyles.headline
                    K.Y3_2.b(summary, androidx.compose.foundation.layout.a_2.m(root, 0.0f, gap, 1), 0L, 0L, null, null,
                            null, 0L, null, null, 0L, 0, false, 0, 0, null, summaryStyle, composer, 48, 1572864, 65532)
                    // An empty list has no maximum, so the elvis gives 0, which the check below
                    // then raises.
                    var maxMinutes = dailyMinutes.maxOrNull() ?: 0
                    // Keeps the bar scale from dividing by zero
                    if (maxMinutes < 1) {
                        maxMinutes = 1
                    }
                    val chartModifier = androidx.compose.foundation.layout.c_2.f(
                            androidx.compose.foundation.layout.c_2.d(root, 1.0f), 120f)
                    composer.U(1065777215)
                    // The drawer is rebuilt when the minutes list, the clamped maximum or the
                    // accent colour changes.
                    val minutesChanged = composer.i(dailyMinutes) or composer.e(maxMinutes)
                    val accent = colors.accent
                    val invalid = minutesChanged or composer.f(accent)
                    var onDraw = composer.L()
                    if (invalid || onDraw === empty) {
                        onDraw = WeeklyBarsDrawer(dailyMinutes, maxMinutes, accent)
                        composer.e0(onDraw)
                    }
                    composer.q(false)
                    g1.c_2.a(chartModifier, onDraw as Function1<Any?, Unit>, composer, 6)
                    val labelsBase = androidx.compose.foundation.layout.c_2.d(root, 1.0f)
                    val labelsPolicy = s.S_2.a(horizontalStart, a0.b_2.p, composer, 0)
                    val labelsHash = composer.P_3
                    val labelsLocals = composer.n()
                    val labelsModifier = a0.a_2.d(composer, labelsBase)
                    composer.Y()
                    if (composer.O_3) {
                        composer.m(createNode)
                    } else {
                        composer.h0()
                    }
                    O.d_2.W(composer, setMeasurePolicy, labelsPolicy)
                    O.d_2.W(composer, setLocals, labelsLocals)
                    if (composer.O_3 || composer.L() != labelsHash) {
                        kotlin.jvm.internal.k_2.k(labelsHash, composer, labelsHash, setHash)
                    }
                    O.d_2.W(composer, setModifier, labelsModifier)
                    val rowScope = s.V_2.a
                    composer.U(1752389699)
                    // owner must be an ArrayList of LocalDate; one label is drawn per day, in list
                    // order.
                    val days = owner as ArrayList<LocalDate>
                    for (day in days) {
                        // French narrow names give one letter per day, so Monday shows as "L".
                        val dayInitial = day.dayOfWeek.getDisplayName(TextStyle.NARROW, Locale.FRANCE)
                        val dayStyle = AppTextStyles.dayInitial
                        K.Y3_2.b(dayInitial, rowScope.a(root, 1.0f, true), 0L, 0L, null, null, null, 0L, null,
                                S0.i_2(3), 0L, 0, false, 0, 0, null, dayStyle, composer, 0, 1572864, 65020)
                    }
                    composer.q(false)
                    composer.q(true)
                    // days.first() below requires owner to be non-empty, since first() throws
                    // NoSuchElementException on an empty list; each session.date must also parse
                    // as an ISO local date.
                    val sessions = (state as O.Z_2).value as List<RevisionSession>
                    // Minutes per subject over the displayed days, longest first
                    val minutesBySubject = sessions
                            .filter { session -> LocalDate.parse(session.date) >= days.first() }
                            .groupBy { session -> session.subject }
                            .mapValues { entry -> entry.value.sumOf { session -> session.minutes } }
                            .toList()
                            .sortedWith(RevisionComparator(5) as Comparator<Any?>)
                    composer.U(1065802451)
                    // With no session on or after the first shown day, only this hint shows and
                    // the loop below draws nothing.
                    if (minutesBySubject.isEmpty()) {
                        val hintStyle = AppTextStyles.hint
                        val hintColor = (composer.l(K.b0_2.a) as K.Z_2).s
                        K.Y3_2.b("Termine une s\u00e9ance pour voir ta r\u00e9partition par mati\u00e8re.",
                                androidx.compose.foundation.layout.a_2.o(root, 0.0f, gap, 0.0f, 0.0f, 13), hintColor, 0L,
                                null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, hintStyle, composer, 54,
                                1572864, 65528)
                    }
                    composer.q(false)
                    // At most five subjects are listed, so with seven only the first five after
                    // sorting appear. Each row has a 10-unit dot in subjectColor, the subject name
                    // and its total, for example "45 min".
                    for ((subject, minutes) in minutesBySubject.take(5)) {
                        val subjectRowBase = androidx.compose.foundation.layout.a_2.o(root, 0.0f, gap, 0.0f, 0.0f, 13)
                        val subjectRowPolicy = s.S_2.a(s.k_2.a, centerVertically, composer, 48)
                        val subjectRowHash = composer.P_3
                        val subjectRowLocals = composer.n()
                        val subjectRowModifier = a0.a_2.d(composer, subjectRowBase)
                        val createRowNode = y0.j_2.b
                        composer.Y()
                        if (composer.O_3) {
                            composer.m(createRowNode)
                        } else {
                            composer.h0()
                        }
                        O.d_2.W(composer, y0.j_2.f, subjectRowPolicy)
                        O.d_2.W(composer, y0.j_2.e, subjectRowLocals)
                        val setRowHash = y0.j_2.g
                        if (composer.O_3 || composer.L() != subjectRowHash) {
                            kotlin.jvm.internal.k_2.k(subjectRowHash, composer, subjectRowHash, setRowHash)
                        }
                        O.d_2.W(composer, y0.j_2.d, subjectRowModifier)
                        s.p_2.a(androidx.compose.foundation.a_2.b(L1.s_2.i(androidx.compose.foundation.layout.c_2.m(root,
                                10f), z.e.a), subjectColor(subject, composer), h0.M_2.a), composer, 0)
                        s.c_2.b(composer, androidx.compose.foundation.layout.c_2.q(root, gap))
                        val subjectName = SubjectCatalog.displayName(subject)
                        val rowStyle = AppTextStyles.bodySmall
                        K.Y3_2.b(subjectName, rowScope.a(root, 1.0f, true), 0L, 0L, null, null, null, 0L, null, null, 0L,
                                0, false, 0, 0, null, rowStyle, composer, 0, 1572864, 65532)
                        K.Y3_2.b("$minutes min", null, (composer.l(K.b0_2.a) as K.Z_2).s, 0L, null, null, null, 0L,
                                null, null, 0L, 0, false, 0, 0, null, rowStyle, composer, 0, 1572864, 65530)
                        composer.q(true)
                    }
                }
                return Unit
            }
        }
    }
}

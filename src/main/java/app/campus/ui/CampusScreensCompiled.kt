// Compose compiler output that R8 merged into CampusScreens.kt, moved here unchanged: the compiled bodies of the
// personal entry's edit dialog (GradesDialog), its card (EditItemCard) and a homework's reminder button
// (ReminderSection), taking `composer`/`changed` and calling composables with an explicit composer through minified
// names; only the Compose compiler can make them. It stays out of the build; the source-form screens draw the same:
// `HomeworkList`/`PersonalHomeworkEditor` (HomeworkScreens.kt) and `ReminderSection` (HomeworkReminder.kt), which
// schedules through CampusScreens.scheduleReminder.
package app.campus.ui

import K.A1_2
import K.M1_2
import K.Y3_2
import K.b0_2
import K.l1_2
import K.z0_2

import O.T_2
import O.Z_2
import O.d_2
import O.l_2
import O.p_2

import android.content.Context

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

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

import java.time.LocalDate
import java.time.ZoneOffset

import s.t_2

import y0.j_2

abstract class CampusScreensCompiled {

    companion object {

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

    }
}

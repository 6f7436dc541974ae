/*
 * Renders the dashboard's small composable pieces from one function object: the Int kind fixed at
 * construction picks the branch of invoke that runs, and arg0 and arg1 carry the two values that
 * branch needs. Most branches read p1 as the composer and p2 as a Number of change flags, while
 * branches 0, 2 and 3 also use p0 as a receiver or state. Branch 3 returns a modifier chain and
 * every other branch returns unit. Handler-building branches compare composer.L() with the empty
 * marker and their change checks, and only then build a new handler and pass it to composer.e0.
 * Callers must pair each kind with arg0, arg1 and parameters whose runtime types match that
 * branch's casts, or invoke throws ClassCastException.
 */
@file:Suppress("UNCHECKED_CAST")

package app.ui

import app.assistant.AssistantAction
import app.chat2.ChatMessage
import app.assistant.ChatState
import app.chat.MessageStyle
import app.components.SuggestionCard
import app.data.ChatSession
import app.campus.Homework
import app.campus.Mail
import app.data.MailAssistant
import app.data.Timetable
import app.campus.Workspace
import app.campus.WorkspaceMember
import app.subject.AppColors
import app.subject.AppTextStyles
import app.theme.LocalAppColors
import app.viewmodel.GradesViewModel
import app.viewmodel.HomeViewModel
import app.viewmodel.StateUpdater
import app.workspace.MemberActions
import app.workspace.SentMessage
import app.workspace.WorkspaceAction
import app.workspace.WorkspaceCard
import java.time.LocalDate

/**
 * Merged composable lambdas; [kind] selects which body [invoke] runs.
 */
class DashboardLambda : a5.e<Any?, Any?, Any?, Any?> {
    /**
     * Values 0 to 16 have their own branch in invoke; any other value, such as 17 or -1, runs the
     * final else branch, which builds a workspace card.
     */
    val kind: Int
    /**
     * Holds whatever the chosen branch expects: a HomeViewModel for kind 6 but a Mail for kind 10.
     * It is only cast inside the matching branch, so a wrong type shows up at invoke time and not
     * when the object is built.
     */
    val arg0: Any?
    val arg1: Any?

    constructor(colors: AppColors, state: m.H) {
        // Fixes kind 2 and stores state in arg0 and colors in arg1, the order in which branch 2
        // casts them back.
        kind = 2
        arg0 = state
        arg1 = colors
    }

    /**
     * Performs no checking of the pair against kind; a mismatched argument only fails later, at
     * the cast in invoke.
     */
    constructor(kind: Int, arg0: Any?, arg1: Any?) {
        this.kind = kind
        this.arg0 = arg0
        this.arg1 = arg1
    }

    override fun invoke(
        p0: Any?,
        p1: Any?,
        p2: Any?,
    ): Any? {
        // These four values are read once per call and shared across branches: rectangle is the
        // shape argument of every background call below, emptyMarker is what composer.L() results
        // are compared with, and unit is the common return value.
        val rectangle = h0.M_2.a
        val modifier = a0.n_2.a
        val emptyMarker = O.l_2.a
        val unit = N4.A_2.a
        // Branches 0 to 2 and 4 to 16 return unit, and the else branch does too; branch 3 returns
        // the modifier it builds and skips the change-flag check entirely.
        return when (this.kind) {
            0 -> {
                val sliderState = p0 as K.D3_2
                val composer = p1 as O.p_2
                // p2 must be a Number; any other value, including null, makes this cast throw
                // before anything is drawn.
                val changed = (p2 as Number).toInt()
                // When the bits in 6 are both clear, this branch works out its own flag for
                // sliderState: 4 if the composer check reports true, 2 otherwise. Bit 8 picks
                // composer.g or composer.i for that check. For example, changed = 0 uses
                // composer.g, and a true result gives dirty = 4.
                val dirty =
                    if ((changed and 6) == 0) {
                        changed or (if (if ((changed and 8) == 0) composer.g(sliderState) else composer.i(sliderState)) 4 else 2)
                    } else {
                        changed
                    }
                // The mask 0x13 keeps bits 1, 2 and 16. The test passes only when bits 2 and 16
                // are set and bit 1 is clear: dirty 18 and 22 both give 18, but 20 gives 16. Only
                // then, and only if composer.C() also returns true, is composer.P() called instead
                // of drawing.
                if ((dirty and 0x13) == 18 && composer.C()) {
                    composer.P()
                } else {
                    val value = sliderState.d.h()
                    val range = arg0 as f5.d_2
                    val start = range.a
                    // The value is mapped onto the range before being bounded to 0 and 1. With
                    // range.a = 0, range.b = 10 and value 2.5, the ratio is 0.25; a value of 12
                    // gives 1.2 before the bounds are applied. If range.b equals range.a, float
                    // division yields Infinity or NaN.
                    val fraction = L1.s_2.p((value - start) / (range.b - start), 0.0f, 1.0f)
                    val track =
                        L1.s_2.i(
                            androidx.compose.foundation.layout.c_2.f(androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), 4f),
                            z.e.a,
                        )
                    val colors = arg1 as AppColors
                    // The track colour comes from colors.track and the bar colour from
                    // colors.progress, so both follow the AppColors passed as arg1, not the
                    // current theme lookup.
                    val trackBackground = androidx.compose.foundation.a_2.b(track, h0.v_2.c(0.6f, colors.track), rectangle)
                    val measurePolicy = s.p_2.e(a0.b_2.a, false)
                    val compoundKey = composer.P_3
                    val localMap = composer.n()
                    val materialized = a0.a_2.d(composer, trackBackground)
                    val constructor = y0.j_2.b
                    // Emit the layout node: create it while inserting, otherwise reuse it.
                    composer.Y()
                    if (composer.O_3) {
                        composer.m(constructor)
                    } else {
                        composer.h0()
                    }
                    O.d_2.W(composer, y0.j_2.f, measurePolicy)
                    O.d_2.W(composer, y0.j_2.e, localMap)
                    val setCompoundKey = y0.j_2.g
                    // The compound key captured above is written again only when composer.O_3 is
                    // true or the stored value differs from it. The same create-or-reuse sequence
                    // appears in branches 8, 13 and 15.
                    if (composer.O_3 || composer.L() != compoundKey) {
                        kotlin.jvm.internal.k_2.k(compoundKey, composer, compoundKey, setCompoundKey)
                    }
                    O.d_2.W(composer, y0.j_2.d, materialized)
                    // fraction is the only value derived from the slider that reaches this inner
                    // call, so the filled part depends on range.a, range.b and the current value
                    // alone.
                    s.p_2.a(
                        androidx.compose.foundation.a_2.b(
                            androidx.compose.foundation.layout.c_2.d(modifier, fraction)
                                .k(androidx.compose.foundation.layout.c_2.c),
                            colors.progress,
                            rectangle,
                        ),
                        composer,
                        0,
                    )
                    // Matches the composer.Y() above; in every branch, each Y is followed by
                    // q(true) and each U by q(false) on the same path, and dropping one would
                    // break that pairing.
                    composer.q(true)
                }
                unit
            }

            1 -> {
                val composer = p1 as O.p_2
                val changed = (p2 as Number).toInt()
                // Mask 0x11 keeps bits 1 and 16, so the test passes when bit 16 is set and bit 1
                // is clear: changed 16 and 18 pass, 17 does not.
                if ((changed and 0x11) == 16 && composer.C()) {
                    composer.P()
                } else {
                    composer.U(1318316244)
                    val viewModel = arg1 as HomeViewModel
                    val invalid = composer.i(viewModel)
                    var action = composer.L()
                    // A new ViewModelAction is built only if composer.i reports the view model as
                    // changed or nothing has been stored yet. Otherwise the object returned by
                    // composer.L() is reused as the click handler.
                    if (invalid || action == emptyMarker) {
                        action = ViewModelAction(viewModel, 1)
                        composer.e0(action)
                    }
                    // The stored object is cast to a no-argument function; if something of another
                    // type were stored under this slot, the cast would throw.
                    val onClick = action as Function0<Unit>
                    composer.q(false)
                    TextButtonRow(arg0 as String, onClick, composer, 0)
                }
                unit
            }

            2 -> {
                val constraintsScope = p0 as s.s_2
                val composer = p1 as O.p_2
                val changed = (p2 as Number).toInt()
                // Uses the same flag rule as branch 0, but always checks the receiver with
                // composer.g because no bit-8 alternative is tested here.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.g(constraintsScope)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.C()) {
                    composer.P()
                } else {
                    val maxWidth = constraintsScope.b()
                    // Band width is 0.58 × maxWidth and the offset subtracts 0.29 × maxWidth,
                    // which is half of that width. With maxWidth 300 and a state value of 0.5, the
                    // width factor is 174 and the offset is 0.5 × 300 − 87 = 63.
                    val shimmer =
                        androidx.compose.foundation.layout.a_2.i(
                            androidx.compose.foundation.layout.c_2.q(modifier, 0.58f * maxWidth)
                                .k(androidx.compose.foundation.layout.c_2.c),
                            ((arg0 as m.H).d.value as Number).toFloat() * maxWidth - maxWidth * 0.29f,
                            0.0f,
                            2,
                        )
                    // Three stops form the gradient: transparent at both ends and the highlight
                    // built from colors.primary in the middle.
                    val stops = arrayOfNulls<h0.v_2>(3)
                    val transparent = h0.v_2.g
                    stops[0] = h0.v_2(transparent)
                    val highlight = h0.v_2.c(0.8f, (arg1 as AppColors).primary)
                    stops[1] = h0.v_2(highlight)
                    stops[2] = h0.v_2(transparent)
                    val list = O4.n_2.o0(stops)
                    val start = c5.a_2.a(0.0f, 0.0f)
                    // The end point's x is Float.POSITIVE_INFINITY, so the gradient end is not
                    // tied to a measured pixel width.
                    val end = c5.a_2.a(Float.POSITIVE_INFINITY, 0.0f)
                    s.p_2.a(androidx.compose.foundation.a_2.a(shimmer, h0.E_2(list, null, start, end, 0)), composer, 0)
                }
                unit
            }

            3 -> {
                val receiver = p0 as a0.q_2
                val composer = p1 as O.p_2
                composer.U(1380071853)
                // Colours here come from LocalAppColors through the composer, not from arg0 or
                // arg1. arg0 supplies the shape and arg1 the haze state.
                val colors = composer.l(LocalAppColors) as AppColors
                val black = h0.v_2.b
                val ambientColor = h0.v_2.c(0.16f, black)
                val spotColor = h0.v_2.c(0.16f, black)
                val shape = arg0 as z.d_2
                val shadowed = L1.s_2.i(R4.g_2.z(receiver, 12f, shape, ambientColor, spotColor, 4), shape)
                val primary = colors.primary
                val blurRadius = 24f
                // The tint strength depends on whether h0.M_2.y(primary) is at least 0.5: 0.35 is
                // used at or above it, 0.55 below it.
                val tintColor = h0.v_2.c(if (h0.M_2.y(primary) >= 0.5) 0.35f else 0.55f, primary)
                val tint = z4.k_2(3, tintColor)
                val fallbackTint = z4.k_2.c
                val tints = Q2.d_2.b0(tint)
                val hazeStyle = z4.i_2(primary, tints, blurRadius, -1.0f, fallbackTint)
                // The shadowed and clipped modifier is passed with arg1 and hazeStyle to the haze
                // package's call. The border is then added on top, so its order after the blur is
                // kept.
                val hazed = dev.chrisbanes.haze.a_2.a(shadowed, arg1 as z4.h_2, hazeStyle)
                val borderWidth = 0.7f
                val borderColor: Long
                val borderAlpha: Float
                // Both cases use the same h0.v_2.d colour; only the factor changes, 0.14 in dark
                // mode and 0.7 otherwise.
                if (colors.isDark) {
                    borderColor = h0.v_2.d
                    borderAlpha = 0.14f
                } else {
                    borderColor = h0.v_2.d
                    borderAlpha = 0.7f
                }
                val result = h1.o_2.h(hazed, borderWidth, h0.v_2.c(borderAlpha, borderColor), shape)
                composer.q(false)
                result
            }

            4 -> {
                val composer = p1 as O.p_2
                val changed = (p2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.C()) {
                    composer.P()
                } else {
                    val labelStyle = AppTextStyles.label
                    val semiBold = M0.z_2.n
                    val letterSpacing = a.a_2.s(1)
                    val white = h0.v_2.d
                    K.Y3_2.b(
                        "MOYENNE GÉNÉRALE", null, h0.v_2.c(0.75f, white), 0L, null, semiBold, null, letterSpacing, null,
                        null, 0L, 0, false, 0, 0, null, labelStyle, composer, 12779910, 1572864, 65370,
                    )
                    // average may be null. The heading and the formatted number are still drawn,
                    // but the goal message below is skipped.
                    val average = arg0 as Double?
                    K.Y3_2.b(
                        formatDecimal(2, average), null, white, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, AppTextStyles.number(44), composer, 384, 0, 65530,
                    )
                    if (average != null) {
                        val value = average
                        val viewModel = arg1 as GradesViewModel
                        val goalValue = viewModel.goal.h()
                        val goal = viewModel.goal
                        // With goal 14 and average 12.5, the else path runs and formatDecimal(2,
                        // …) receives 14 − 12.5 = 1.5. With average 15, the first path runs and
                        // formats only the goal with 1.
                        val message =
                            if (value >= goalValue) {
                                A.l0_2.o("Objectif de ", formatDecimal(1, goal.h()), " atteint")
                            } else {
                                A.l0_2.i(
                                    "Encore ", formatDecimal(2, goal.h() - average),
                                    " pt pour ton objectif de ", formatDecimal(1, goal.h()),
                                )
                            }
                        val bodyStyle = AppTextStyles.body
                        val medium = M0.z_2.m
                        K.Y3_2.b(
                            message,
                            androidx.compose.foundation.layout.a_2.l(
                                androidx.compose.foundation.a_2.b(L1.s_2.i(modifier, z.e.a), h0.v_2.c(0.18f, white), rectangle),
                                10f,
                                5f,
                            ),
                            white, 0L, null, medium, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyStyle, composer,
                            196992, 1572864, 65496,
                        )
                    }
                }
                unit
            }

            5 -> {
                val composer = p1 as O.p_2
                val changed = (p2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.C()) {
                    composer.P()
                } else {
                    composer.U(1817186781)
                    val callback = arg0 as a5.b_2<Any?, Unit>
                    val callbackChanged = composer.g(callback)
                    val session = arg1 as ChatSession
                    // Uses or rather than ||, so composer.g on the callback and composer.i on the
                    // session are both called every time, whatever the first result.
                    val invalid = callbackChanged or composer.i(session)
                    var action = composer.L()
                    if (invalid || action == emptyMarker) {
                        // The handler captures both the callback and the session, which is why a
                        // change in either forces a new ChatAction.
                        action = ChatAction(callback, session, 1)
                        composer.e0(action)
                    }
                    val onClick = action as Function0<Unit>
                    composer.q(false)
                    NewChatButton(onClick, composer, 0)
                }
                unit
            }

            6 -> {
                val composer = p1 as O.p_2
                val changed = (p2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.C()) {
                    composer.P()
                } else {
                    val viewModel = arg0 as HomeViewModel
                    // Timetable and refresh status are read fresh on each run; the cast throws if
                    // viewModel.timetable.value is null.
                    val timetable = viewModel.timetable.value as Timetable
                    val refreshing = viewModel.isRefreshing()
                    composer.U(-478225157)
                    val callback = arg1 as a5.b_2<Any?, Unit>
                    val callbackChanged = composer.g(callback)
                    var action = composer.L()
                    // Only the callback is checked here, because the handler captures nothing
                    // else; the timetable and refresh flag are passed straight to TimetableCard.
                    if (callbackChanged || action == emptyMarker) {
                        action = CallbackAction(3, callback)
                        composer.e0(action)
                    }
                    val onClick = action as Function0<Unit>
                    composer.q(false)
                    TimetableCard(timetable, refreshing, onClick, composer, 0)
                }
                unit
            }

            7 -> {
                val composer = p1 as O.p_2
                val changed = (p2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.C()) {
                    composer.P()
                } else {
                    composer.U(-478213252)
                    val callback = arg1 as a5.b_2<Any?, Unit>
                    val callbackChanged = composer.g(callback)
                    var action = composer.L()
                    if (callbackChanged || action == emptyMarker) {
                        // Same caching as branch 6, but CallbackAction gets 5 instead of 3, and
                        // the list from arg0 goes to HighlightsCard unchecked.
                        action = CallbackAction(5, callback)
                        composer.e0(action)
                    }
                    val onClick = action as Function0<Unit>
                    composer.q(false)
                    HighlightsCard(arg0 as List<*>, onClick, composer, 0)
                }
                unit
            }

            8 -> {
                val composer = p1 as O.p_2
                val changed = (p2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.C()) {
                    composer.P()
                } else {
                    val measurePolicy = s.t_2.a(s.k_2.g(12f), a0.b_2.s, composer, 6)
                    val compoundKey = composer.P_3
                    val localMap = composer.n()
                    val materialized = a0.a_2.d(composer, modifier)
                    val constructor = y0.j_2.b
                    composer.Y()
                    if (composer.O_3) {
                        composer.m(constructor)
                    } else {
                        composer.h0()
                    }
                    O.d_2.W(composer, y0.j_2.f, measurePolicy)
                    O.d_2.W(composer, y0.j_2.e, localMap)
                    val setCompoundKey = y0.j_2.g
                    if (composer.O_3 || composer.L() != compoundKey) {
                        kotlin.jvm.internal.k_2.k(compoundKey, composer, compoundKey, setCompoundKey)
                    }
                    O.d_2.W(composer, y0.j_2.d, materialized)
                    // Active homework that is due today or later.
                    val upcoming = ArrayList<Any?>()
                    for (item in arg0 as ArrayList<*>) {
                        val homework = item as Homework
                        if (homework.isActive) {
                            val today = LocalDate.now()
                            // Homework due today is kept because only a date strictly before today
                            // is rejected. If today is the 10th, items due on the 10th stay, items
                            // due on the 9th are dropped, and inactive items are dropped whatever
                            // their date.
                            if (!homework.dueDate.isBefore(today)) {
                                upcoming.add(item)
                            }
                        }
                    }
                    composer.U(608037599)
                    val noneUpcoming = upcoming.isEmpty()
                    val sortState = arg1 as O.Z_2
                    // The upcoming section is emitted only when at least one item passed the
                    // filter, but SortSelector below is emitted in both cases.
                    if (!noneUpcoming) {
                        composer.U(608038932)
                        val stateChanged = composer.g(sortState)
                        var action = composer.L()
                        if (stateChanged || action == emptyMarker) {
                            // The click handler wraps the same sortState that SortSelector reads,
                            // so both depend on one state object.
                            action = StateAction(27, sortState)
                            composer.e0(action)
                        }
                        val onClick = action as Function0<Unit>
                        composer.q(false)
                        UpcomingHomework(upcoming, onClick, composer, 0)
                    }
                    composer.q(false)
                    // sortState.value must be a SortOption at this point, or the cast throws.
                    val sort = sortState.value as SortOption
                    composer.U(608041538)
                    val stateChanged = composer.g(sortState)
                    var setter = composer.L()
                    if (stateChanged || setter == emptyMarker) {
                        // The setter is a one-argument function built around sortState and passed
                        // to SortSelector as its selection callback.
                        setter = StateUpdater(7, sortState)
                        composer.e0(setter)
                    }
                    val onSelect = setter as a5.b_2<Any?, Unit>
                    composer.q(false)
                    SortSelector(sort, onSelect, composer, 0)
                    composer.q(true)
                }
                unit
            }

            9 -> {
                val composer = p1 as O.p_2
                val changed = (p2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.C()) {
                    composer.P()
                } else {
                    composer.U(-164987163)
                    val assistant = arg0 as MailAssistant
                    val assistantChanged = composer.i(assistant)
                    val mailId = arg1 as String
                    // The assistant is checked with composer.i and the mail id with composer.g,
                    // both evaluated because of or. A change to either one rebuilds the
                    // AssistantAction.
                    val invalid = assistantChanged or composer.g(mailId)
                    var action = composer.L()
                    if (invalid || action == emptyMarker) {
                        action = AssistantAction(9, assistant, mailId)
                        composer.e0(action)
                    }
                    val onClick = action as a5.b_2<Any?, Unit>
                    composer.q(false)
                    SuggestionCard(
                        "R\u00e9sumer avec Campus AI", "Les informations et actions importantes", false,
                        "R\u00e9sum\u00e9", onClick, composer, 3126,
                    )
                }
                unit
            }

            10 -> {
                val composer = p1 as O.p_2
                val changed = (p2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.C()) {
                    composer.P()
                } else {
                    val mail = arg0 as Mail
                    // A key is built from mail.id and the "mail-" text and passed to MailRow
                    // together with the mail.
                    val key = O3.u_2.f(mail.id, "mail-")
                    val year = arg1 as String
                    // The year string from arg1 is paired with the "anneeMessages" name, and the
                    // result goes through O4.D_2.C before reaching MailRow.
                    MailRow(mail, key, O4.D_2.C(N4.j_2("anneeMessages", year)), composer, 0, 0)
                }
                unit
            }

            11 -> {
                val composer = p1 as O.p_2
                val changed = (p2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.C()) {
                    composer.P()
                } else {
                    // The double-bang throws NullPointerException when no notice is set, so this
                    // kind must only be used while the notice holds a string.
                    val notice = ((arg0 as ChatState).notice.value as String?)!!
                    val labelStyle = AppTextStyles.label
                    val colors = arg1 as AppColors
                    K.Y3_2.b(
                        notice,
                        androidx.compose.foundation.layout.a_2.k(
                            androidx.compose.foundation.a_2.b(
                                L1.s_2.i(androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), z.e.a(14f)),
                                h0.v_2.c(0.1f, colors.accent),
                                rectangle,
                            ),
                            12f,
                        ),
                        colors.accent, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle, composer,
                        0, 1572864, 65528,
                    )
                }
                unit
            }

            12 -> {
                val composer = p1 as O.p_2
                val changed = (p2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.C()) {
                    composer.P()
                } else {
                    // Shows "Envoi…" while the message is still sending and "Vu" once it is not.
                    val status = if ((arg0 as ChatMessage).isSending) "Envoi\u2026" else "Vu"
                    val captionStyle = AppTextStyles.caption
                    composer.U(2143911710)
                    val standard = MessageStyle.STANDARD
                    // A null or non-STANDARD style takes h0.v_2.d; only MessageStyle.STANDARD
                    // reads the colour from the composer-provided K.Z_2 value.
                    val color = if ((arg1 as MessageStyle?) == standard) (composer.l(K.b0_2.a) as K.Z_2).s else h0.v_2.d
                    composer.q(false)
                    K.Y3_2.b(
                        status,
                        androidx.compose.foundation.layout.a_2.o(
                            androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), 0.0f, 0.0f, 6f, 0.0f, 11,
                        ),
                        color, 0L, null, null, null, 0L, null, S0.i_2(6), 0L, 0, false, 0, 0, null, captionStyle,
                        composer, 48, 1572864, 65016,
                    )
                }
                unit
            }

            13 -> {
                val composer = p1 as O.p_2
                val changed = (p2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.C()) {
                    composer.P()
                } else {
                    val rowModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                    val measurePolicy = s.S_2.a(s.k_2.b, a0.b_2.p, composer, 6)
                    val compoundKey = composer.P_3
                    val localMap = composer.n()
                    val materialized = a0.a_2.d(composer, rowModifier)
                    val constructor = y0.j_2.b
                    composer.Y()
                    if (composer.O_3) {
                        composer.m(constructor)
                    } else {
                        composer.h0()
                    }
                    O.d_2.W(composer, y0.j_2.f, measurePolicy)
                    O.d_2.W(composer, y0.j_2.e, localMap)
                    val setCompoundKey = y0.j_2.g
                    if (composer.O_3 || composer.L() != compoundKey) {
                        kotlin.jvm.internal.k_2.k(compoundKey, composer, compoundKey, setCompoundKey)
                    }
                    O.d_2.W(composer, y0.j_2.d, materialized)
                    // The text of the SentMessage in arg0 is drawn on a background filled with the
                    // primary colour from arg1 inside the row node emitted above.
                    val text = (arg0 as SentMessage).text
                    val titleStyle = AppTextStyles.title
                    K.Y3_2.b(
                        text,
                        androidx.compose.foundation.layout.a_2.l(
                            androidx.compose.foundation.a_2.b(
                                L1.s_2.i(
                                    androidx.compose.foundation.layout.a_2.o(modifier, 48f, 0.0f, 0.0f, 0.0f, 14),
                                    z.e.a(20f),
                                ),
                                (arg1 as AppColors).primary,
                                rectangle,
                            ),
                            14f,
                            10f,
                        ),
                        0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0,
                        1572864, 65532,
                    )
                    composer.q(true)
                }
                unit
            }

            14 -> {
                val composer = p1 as O.p_2
                val changed = (p2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.C()) {
                    composer.P()
                } else {
                    val selectedState = arg1 as O.d0_2
                    // The current index is read from selectedState on each run, while the setter
                    // built below writes back to the same state.
                    val selected = selectedState.h()
                    composer.U(-1981657047)
                    val stateChanged = composer.g(selectedState)
                    var action = composer.L()
                    if (stateChanged || action == emptyMarker) {
                        // The IndexSetter is rebuilt only when selectedState itself changes, not
                        // when the index it holds changes.
                        action = IndexSetter(2, selectedState)
                        composer.e0(action)
                    }
                    val onSelect = action as a5.b_2<Any?, Unit>
                    composer.q(false)
                    TabSelector(arg0 as ArrayList<*>, selected, onSelect, composer, 0)
                }
                unit
            }

            15 -> {
                val composer = p1 as O.p_2
                val changed = (p2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.C()) {
                    composer.P()
                } else {
                    // Nests three layout nodes: a row holding an avatar box, then a column with
                    // name and subtitle. The single constructor value is reused for all three, and
                    // each has its own compound key check.
                    val card = cardBackground(androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), 16f)
                    // spacing is used twice, as the card padding and as the width of the gap
                    // between avatar and column.
                    val spacing = 12f
                    val padded = androidx.compose.foundation.layout.a_2.k(card, spacing)
                    val centerVertically = a0.b_2.q
                    val rowPolicy = s.S_2.a(s.k_2.a, centerVertically, composer, 48)
                    val rowKey = composer.P_3
                    val rowLocals = composer.n()
                    val rowMaterialized = a0.a_2.d(composer, padded)
                    val constructor = y0.j_2.b
                    composer.Y()
                    if (composer.O_3) {
                        composer.m(constructor)
                    } else {
                        composer.h0()
                    }
                    val setMeasurePolicy = y0.j_2.f
                    O.d_2.W(composer, setMeasurePolicy, rowPolicy)
                    val setLocals = y0.j_2.e
                    O.d_2.W(composer, setLocals, rowLocals)
                    val setCompoundKey = y0.j_2.g
                    if (composer.O_3 || composer.L() != rowKey) {
                        kotlin.jvm.internal.k_2.k(rowKey, composer, rowKey, setCompoundKey)
                    }
                    val setModifier = y0.j_2.d
                    O.d_2.W(composer, setModifier, rowMaterialized)
                    val rowScope = s.V_2.a
                    val avatarShape = L1.s_2.i(androidx.compose.foundation.layout.c_2.m(modifier, 40f), z.e.a)
                    val member = arg0 as WorkspaceMember
                    val avatarModifier =
                        androidx.compose.foundation.a_2.b(avatarShape, avatarColor(member.id.toString()), rectangle)
                    val boxPolicy = s.p_2.e(a0.b_2.e, false)
                    val boxKey = composer.P_3
                    val boxLocals = composer.n()
                    val boxMaterialized = a0.a_2.d(composer, avatarModifier)
                    composer.Y()
                    if (composer.O_3) {
                        composer.m(constructor)
                    } else {
                        composer.h0()
                    }
                    O.d_2.W(composer, setMeasurePolicy, boxPolicy)
                    O.d_2.W(composer, setLocals, boxLocals)
                    if (composer.O_3 || composer.L() != boxKey) {
                        kotlin.jvm.internal.k_2.k(boxKey, composer, boxKey, setCompoundKey)
                    }
                    O.d_2.W(composer, setModifier, boxMaterialized)
                    val firstName = member.firstName
                    val lastName = member.lastName
                    val avatarLabel = g2.e.z(firstName + " " + lastName)
                    val bodyStyle = AppTextStyles.body
                    val semiBold = M0.z_2.n
                    K.Y3_2.b(
                        avatarLabel, null, h0.v_2.d, 0L, null, semiBold, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        bodyStyle, composer, 196992, 1572864, 65498,
                    )
                    // Closes the avatar box before the spacer, so the spacer and column become
                    // children of the row, not of the box.
                    composer.q(true)
                    s.c_2.b(composer, androidx.compose.foundation.layout.c_2.q(modifier, spacing))
                    val columnModifier = rowScope.a(modifier, 1.0f, true)
                    val columnPolicy = s.t_2.a(s.k_2.c, a0.b_2.s, composer, 0)
                    val columnKey = composer.P_3
                    val columnLocals = composer.n()
                    val columnMaterialized = a0.a_2.d(composer, columnModifier)
                    composer.Y()
                    if (composer.O_3) {
                        composer.m(constructor)
                    } else {
                        composer.h0()
                    }
                    O.d_2.W(composer, setMeasurePolicy, columnPolicy)
                    O.d_2.W(composer, setLocals, columnLocals)
                    if (composer.O_3 || composer.L() != columnKey) {
                        kotlin.jvm.internal.k_2.k(columnKey, composer, columnKey, setCompoundKey)
                    }
                    O.d_2.W(composer, setModifier, columnMaterialized)
                    K.Y3_2.b(
                        firstName + " " + lastName, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, AppTextStyles.title, composer, 0, 1572864, 65534,
                    )
                    val labelStyle = AppTextStyles.label
                    val secondaryColor = (composer.l(K.b0_2.a) as K.Z_2).s
                    K.Y3_2.b(
                        member.subtitle, null, secondaryColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, labelStyle, composer, 0, 1572864, 65530,
                    )
                    composer.q(true)
                    composer.U(-1287444983)
                    // Member actions are hidden on the current user's own row; the callback from
                    // arg1 is passed through unchanged.
                    if (!member.isCurrentUser) {
                        MemberActions(firstName, lastName, arg1 as a5.b_2<Any?, Unit>, composer, 0)
                    }
                    composer.q(false)
                    composer.U(-1287441571)
                    // The Admin tag is shown for any member with isAdmin, including the current
                    // user.
                    if (member.isAdmin) {
                        Tag("Admin", h0.M_2.d(4294939904L), null, null, false, composer, 54, 28)
                    }
                    composer.q(false)
                    // Closes the outer row opened first in this branch; the two q(true) calls
                    // above closed the box and the column.
                    composer.q(true)
                }
                unit
            }

            16 -> {
                val composer = p1 as O.p_2
                val changed = (p2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.C()) {
                    composer.P()
                } else {
                    // The count shown is the size of the arg1 list turned into text, e.g. a list
                    // of 3 members gives "3".
                    val count = (arg1 as ArrayList<*>).size.toString()
                    SectionTitle(arg0 as String, null, count, null, composer, 0, 10)
                }
                unit
            }

            else -> {
                val composer = p1 as O.p_2
                val changed = (p2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.C()) {
                    composer.P()
                } else {
                    composer.U(-971396697)
                    val callback = arg1 as a5.b_2<Any?, Unit>
                    val callbackChanged = composer.g(callback)
                    val workspace = arg0 as Workspace
                    // The callback and the workspace are both checked with composer.g, combined
                    // with or so both checks run on every call.
                    val invalid = callbackChanged or composer.g(workspace)
                    var action = composer.L()
                    if (invalid || action == emptyMarker) {
                        // A new WorkspaceAction capturing both values is built only when either
                        // check reports a change or nothing is stored yet.
                        action = WorkspaceAction(6, callback, workspace)
                        composer.e0(action)
                    }
                    val onClick = action as Function0<Unit>
                    composer.q(false)
                    WorkspaceCard(workspace, onClick, composer, 0)
                }
                unit
            }
        }
    }
}

/*
 * Draws the schooling settings group as a composable function object whose invoke branches on
 * caseIndex. Any nonzero caseIndex emits a section titled "Scolarité" whose content is a second
 * HomeSectionContent built from the same fields with caseIndex 0. That inner instance emits five
 * action rows (average goal, homework reminder, notifications, assistant, connector), then a row
 * holding a badge, two texts and a switch bound to the repository's computed flag. All five row
 * actions are SettingsNavigationAction objects that share onAverageClick and differ only by their
 * first integer, and every composer call must stay in the order written.
 */
package app.ui

import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.assistant.AiModel
import app.assistant.AiModelManager
import app.campus.AiConnector
import app.navigation.PlaylistViewModel
import app.navigation.SessionRepository
import app.subject.AppTextStyles

/**
 * Holds the inputs for both levels: the outer branch copies all four value fields into the inner
 * instance it creates, so both levels see the same repository, shared click callback and subtitle
 * strings, and only caseIndex changes to 0.
 */
class HomeSectionContent(
    val viewModel: SessionRepository,
    val onAverageClick: a5.b_2,
    val homeworkReminder: String,
    val notificationsText: String,
    val caseIndex: Int,
) : a5.e {

    /**
     * o1 is never read; o2 is cast to O.p_2 and o3 to Number, so arguments of other types throw
     * ClassCastException. Every path, including the skipped one, returns N4.A_2.a, held in unit.
     */
    override fun invoke(o1: Any?, o2: Any?, o3: Any?): Any? {
        val unit = N4.A_2.a
        when (this.caseIndex) {
            0 -> {
                val composer = o2 as O.p_2
                val changed = (o3 as Number).toInt()
                // When changed masked with 0x11 equals 16 and composer.C() returns true, only
                // composer.P() runs and no row is emitted; changed = 16 can take that path, while
                // changed = 17 or 0 always draws the rows.
                if ((changed and 0x11) == 16 && composer.C()) {
                    composer.P()
                } else {
                    val averageIcon = L1.s_2.B()
                    val averageColor = h0.M_2.d(4281648985L)
                    val viewModel = this.viewModel
                    val goal = viewModel.goal
                    // goal.h() is read twice, once widened to Double for formatting and once for
                    // the wholeness test; for 16.0 the modulo is 0, so the flag becomes 1 xor 1 =
                    // 0, and for 15.5 it becomes 0 xor 1 = 1, after which " / 20" is appended to
                    // the formatted value.
                    val goalValue: Double = goal.h().toDouble()
                    // One decimal unless the goal is a whole number
                    val goalText = Formatting.formatDecimal((if (goal.h() % 1.0f == 0.0f) 1 else 0) xor 1, goalValue) + " / 20"
                    // Each remembered callback sits between composer.U with its own integer key
                    // and composer.q(false); the five groups in this branch use distinct keys, and
                    // dropping either call would leave the pair unbalanced.
                    composer.U(-788916901)
                    val onAverageClick = this.onAverageClick
                    val averageCallbackChanged = composer.g(onAverageClick)
                    var averageAction = composer.L()
                    val empty = O.l_2.a
                    // The action stored through composer.e0 is reused on later runs; a new one is
                    // created only when composer.g reports onAverageClick as changed or
                    // composer.L() still returns the O.l_2.a marker held in empty, as on the first
                    // run.
                    if (averageCallbackChanged || averageAction === empty) {
                        // All five actions wrap the same onAverageClick; only the first argument,
                        // 17 here and 18 to 21 below, tells them apart.
                        averageAction = SettingsNavigationAction(17, onAverageClick)
                        composer.e0(averageAction)
                    }
                    composer.q(false)
                    // The goal row passes the formatted goal as its subtitle; the trailing false,
                    // 432 and 16 are the same for every actionRow call in this branch.
                    SettingsComponents.actionRow(
                        averageIcon,
                        averageColor,
                        "Objectif de moyenne",
                        goalText,
                        false,
                        averageAction as Function0<*>,
                        composer,
                        432,
                        16
                    )
                    // A divider follows each of the first three rows and the assistant row, none
                    // sits between the assistant and connector rows, and one follows the connector
                    // row before the switch row.
                    SettingsComponents.settingsDivider(0, composer)
                    // The alarm icon is built from path commands only while L1.s_2.c is null and
                    // is then stored there, so later compositions reuse the same instance and skip
                    // the whole path block.
                    var alarmIcon = L1.s_2.c
                    if (alarmIcon == null) {
                        val alarmBuilder = m0.e("Rounded.Alarm", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val alarmFill = h0.V_2(h0.v_2.b)
                        val alarmPath = A.l0_2.e(15.87f, 15.25f, -3.37f, -2.0f)
                        alarmPath.g(12.5f, 8.72f)
                        alarmPath.d(0.0f, -0.4f, -0.32f, -0.72f, -0.72f, -0.72f)
                        alarmPath.f(-0.06f)
                        alarmPath.d(-0.4f, 0.0f, -0.72f, 0.32f, -0.72f, 0.72f)
                        alarmPath.m(4.72f)
                        alarmPath.d(0.0f, 0.35f, 0.18f, 0.68f, 0.49f, 0.86f)
                        alarmPath.h(3.65f, 2.19f)
                        alarmPath.d(0.34f, 0.2f, 0.78f, 0.1f, 0.98f, -0.24f)
                        alarmPath.d(0.21f, -0.35f, 0.1f, -0.8f, -0.25f, -1.0f)
                        A.l0_2.l(alarmPath, 21.18f, 5.01f, 18.1f, 2.45f)
                        alarmPath.d(-0.42f, -0.35f, -1.05f, -0.3f, -1.41f, 0.13f)
                        alarmPath.d(-0.35f, 0.42f, -0.29f, 1.05f, 0.13f, 1.41f)
                        alarmPath.h(3.07f, 2.56f)
                        alarmPath.d(0.42f, 0.35f, 1.05f, 0.3f, 1.41f, -0.13f)
                        alarmPath.d(0.36f, -0.42f, 0.3f, -1.05f, -0.12f, -1.41f)
                        alarmPath.b()
                        alarmPath.i(4.1f, 6.55f)
                        alarmPath.h(3.07f, -2.56f)
                        alarmPath.d(0.43f, -0.36f, 0.49f, -0.99f, 0.13f, -1.41f)
                        alarmPath.d(-0.35f, -0.43f, -0.98f, -0.48f, -1.4f, -0.13f)
                        alarmPath.g(2.82f, 5.01f)
                        alarmPath.d(-0.42f, 0.36f, -0.48f, 0.99f, -0.12f, 1.41f)
                        alarmPath.d(0.35f, 0.43f, 0.98f, 0.48f, 1.4f, 0.13f)
                        alarmPath.b()
                        alarmPath.i(12.0f, 4.0f)
                        alarmPath.d(-4.97f, 0.0f, -9.0f, 4.03f, -9.0f, 9.0f)
                        alarmPath.k(4.03f, 9.0f, 9.0f, 9.0f)
                        alarmPath.k(9.0f, -4.03f, 9.0f, -9.0f)
                        alarmPath.k(-4.03f, -9.0f, -9.0f, -9.0f)
                        alarmPath.b()
                        alarmPath.i(12.0f, 20.0f)
                        alarmPath.d(-3.86f, 0.0f, -7.0f, -3.14f, -7.0f, -7.0f)
                        alarmPath.k(3.14f, -7.0f, 7.0f, -7.0f)
                        alarmPath.k(7.0f, 3.14f, 7.0f, 7.0f)
                        alarmPath.k(-3.14f, 7.0f, -7.0f, 7.0f)
                        alarmPath.b()
                        // The finished path list alarmPath.b is added to the builder with the fill
                        // created above before alarmBuilder.b() produces the icon that gets
                        // cached.
                        m0.e.a(alarmBuilder, alarmPath.b, 0, alarmFill)
                        alarmIcon = alarmBuilder.b()
                        L1.s_2.c = alarmIcon
                    }
                    val reminderColor = h0.M_2.d(4294939904L)
                    composer.U(-788912161)
                    // onAverageClick is tested again through composer.g under the new key instead
                    // of reusing averageCallbackChanged, and the same test repeats for the
                    // notifications, assistant and connector actions.
                    val reminderCallbackChanged = composer.g(onAverageClick)
                    var reminderAction = composer.L()
                    if (reminderCallbackChanged || reminderAction === empty) {
                        reminderAction = SettingsNavigationAction(18, onAverageClick)
                        composer.e0(reminderAction)
                    }
                    composer.q(false)
                    SettingsComponents.actionRow(
                        alarmIcon,
                        reminderColor,
                        "Rappel des devoirs",
                        this.homeworkReminder,
                        false,
                        reminderAction as Function0<*>,
                        composer,
                        432,
                        16
                    )
                    SettingsComponents.settingsDivider(0, composer)
                    val notificationsIcon = Q2.d_2.W()
                    val notificationsColor = h0.M_2.d(4294916912L)
                    composer.U(-788907036)
                    val notificationsCallbackChanged = composer.g(onAverageClick)
                    var notificationsAction = composer.L()
                    if (notificationsCallbackChanged || notificationsAction === empty) {
                        notificationsAction = SettingsNavigationAction(19, onAverageClick)
                        composer.e0(notificationsAction)
                    }
                    composer.q(false)
                    SettingsComponents.actionRow(
                        notificationsIcon,
                        notificationsColor,
                        "Notifications",
                        this.notificationsText,
                        false,
                        notificationsAction as Function0<*>,
                        composer,
                        432,
                        16
                    )
                    SettingsComponents.settingsDivider(0, composer)
                    val assistantIcon = T1.f_2.m()
                    val assistantColor = h0.M_2.d(4289680094L)
                    // The Context given to findSelectedModel is read with composer.l from
                    // AndroidCompositionLocals_androidKt.b and cast. The lookup runs on every
                    // non-skipped invocation, and its displayName becomes the subtitle, or "Non
                    // installé" when it returns null.
                    val selectedModel: AiModel? =
                        AiModelManager.findSelectedModel(composer.l(AndroidCompositionLocals_androidKt.b) as Context)
                    val assistantText = if (selectedModel != null) selectedModel.displayName else "Non installé"
                    composer.U(-788899423)
                    val assistantCallbackChanged = composer.g(onAverageClick)
                    var assistantAction = composer.L()
                    if (assistantCallbackChanged || assistantAction === empty) {
                        assistantAction = SettingsNavigationAction(20, onAverageClick)
                        composer.e0(assistantAction)
                    }
                    composer.q(false)
                    SettingsComponents.actionRow(
                        assistantIcon,
                        assistantColor,
                        "Assistant IA",
                        assistantText,
                        false,
                        assistantAction as Function0<*>,
                        composer,
                        432,
                        16
                    )
                    val connectorIcon = r3.b_2.u()
                    val connectorColor = h0.M_2.d(4283979478L)
                    // The connector is reached by reading PlaylistViewModel.current through
                    // composer.l, casting it to SessionRepository and casting its
                    // deferredState.value to AiConnector; that last cast throws if the value is
                    // null or of another type.
                    val connector =
                        (composer.l(PlaylistViewModel.current) as SessionRepository).deferredState.value as AiConnector
                    // A null subtitle, not an empty string, is passed when tokenState.value is
                    // null; any non-null token shows "Activé".
                    val connectorText = if (connector.tokenState.value != null) "Activé" else null
                    composer.U(-788893886)
                    val connectorCallbackChanged = composer.g(onAverageClick)
                    var connectorAction = composer.L()
                    if (connectorCallbackChanged || connectorAction === empty) {
                        connectorAction = SettingsNavigationAction(21, onAverageClick)
                        composer.e0(connectorAction)
                    }
                    composer.q(false)
                    SettingsComponents.actionRow(
                        connectorIcon,
                        connectorColor,
                        "Claude et ChatGPT",
                        connectorText,
                        false,
                        connectorAction as Function0<*>,
                        composer,
                        432,
                        16
                    )
                    SettingsComponents.settingsDivider(0, composer)

                    // Row: calculator badge, explanatory texts and the "computed averages" switch
                    val modifierCompanion = a0.n_2.a
                    // The modifier chain starts from modifierCompanion, applies c_2.d with 1.0f
                    // and then a_2.l with 14 and 8; the same companion also seeds the c_2.q call
                    // after the badge and the column modifier.
                    val rowModifier = androidx.compose.foundation.layout.a_2.l(
                        androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f), 14, 8
                    )
                    val verticalAlignment = a0.b_2.q
                    // rowPolicy, composer.P_3 and composer.n() are captured before composer.Y()
                    // because the calls after it write them through O.d_2.W with the y0.j_2
                    // setters.
                    val rowPolicy = s.S_2.a(s.k_2.a, verticalAlignment, composer, 48)
                    val rowKeyHash = composer.P_3
                    val rowLocals = composer.n()
                    val rowMaterialized = a0.a_2.d(composer, rowModifier)
                    val nodeFactory = y0.j_2.b
                    composer.Y()
                    // composer.O_3 selects between passing nodeFactory to composer.m and calling
                    // composer.h0(); the column below repeats this exact sequence with its own
                    // policy, locals and modifier.
                    if (composer.O_3) {
                        composer.m(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    val setMeasurePolicy = y0.j_2.f
                    O.d_2.W(composer, setMeasurePolicy, rowPolicy)
                    val setLocals = y0.j_2.e
                    O.d_2.W(composer, setLocals, rowLocals)
                    val setKeyHash = y0.j_2.g
                    // The key-hash setter runs only when O_3 is true or composer.L() returns a
                    // value different from rowKeyHash; otherwise the stored value is left as is.
                    if (composer.O_3 || composer.L() != rowKeyHash) {
                        kotlin.jvm.internal.k_2.k(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = y0.j_2.d
                    O.d_2.W(composer, setModifier, rowMaterialized)
                    val rowScope = s.V_2.a
                    var calculateIcon = r3.b_2.d
                    // This uses the same caching as the alarm icon, with r3.b_2.d as the field;
                    // once that field is set, the path commands below are skipped.
                    if (calculateIcon == null) {
                        val calculateBuilder = m0.e("Rounded.Calculate", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val calculateFill = h0.V_2(h0.v_2.b)
                        val calculatePath = D4.p0_2(2)
                        calculatePath.i(19.0f, 3.0f)
                        calculatePath.e(5.0f)
                        calculatePath.c(3.9f, 3.0f, 3.0f, 3.9f, 3.0f, 5.0f)
                        calculatePath.m(14.0f)
                        calculatePath.d(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        calculatePath.f(14.0f)
                        calculatePath.d(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        calculatePath.l(5.0f)
                        calculatePath.c(21.0f, 3.9f, 20.1f, 3.0f, 19.0f, 3.0f)
                        A.l0_2.l(calculatePath, 13.56f, 6.53f, 13.56f, 6.53f)
                        calculatePath.d(0.29f, -0.29f, 0.77f, -0.29f, 1.06f, 0.0f)
                        calculatePath.h(0.88f, 0.88f)
                        calculatePath.h(0.88f, -0.88f)
                        calculatePath.d(0.29f, -0.29f, 0.77f, -0.29f, 1.06f, 0.0f)
                        calculatePath.h(0.0f, 0.0f)
                        calculatePath.d(0.29f, 0.29f, 0.29f, 0.77f, 0.0f, 1.06f)
                        calculatePath.h(-0.88f, 0.88f)
                        calculatePath.h(0.88f, 0.88f)
                        calculatePath.d(0.29f, 0.29f, 0.29f, 0.77f, 0.0f, 1.06f)
                        calculatePath.m(0.0f)
                        calculatePath.d(-0.29f, 0.29f, -0.77f, 0.29f, -1.06f, 0.0f)
                        calculatePath.g(15.5f, 9.54f)
                        calculatePath.h(-0.88f, 0.88f)
                        calculatePath.d(-0.29f, 0.29f, -0.77f, 0.29f, -1.06f, 0.0f)
                        calculatePath.h(0.0f, 0.0f)
                        calculatePath.d(-0.29f, -0.29f, -0.29f, -0.77f, 0.0f, -1.06f)
                        calculatePath.h(0.88f, -0.88f)
                        calculatePath.h(-0.88f, -0.88f)
                        calculatePath.c(13.26f, 7.3f, 13.26f, 6.82f, 13.56f, 6.53f)
                        calculatePath.b()
                        calculatePath.i(7.0f, 7.72f)
                        calculatePath.f(3.5f)
                        calculatePath.d(0.41f, 0.0f, 0.75f, 0.34f, 0.75f, 0.75f)
                        calculatePath.m(0.0f)
                        calculatePath.d(0.0f, 0.41f, -0.34f, 0.75f, -0.75f, 0.75f)
                        calculatePath.e(7.0f)
                        calculatePath.d(-0.41f, 0.0f, -0.75f, -0.34f, -0.75f, -0.75f)
                        calculatePath.m(0.0f)
                        calculatePath.c(6.25f, 8.06f, 6.59f, 7.72f, 7.0f, 7.72f)
                        calculatePath.b()
                        calculatePath.i(10.75f, 16.0f)
                        calculatePath.e(9.5f)
                        calculatePath.m(1.25f)
                        calculatePath.c(9.5f, 17.66f, 9.16f, 18.0f, 8.75f, 18.0f)
                        calculatePath.f(0.0f)
                        calculatePath.c(8.34f, 18.0f, 8.0f, 17.66f, 8.0f, 17.25f)
                        calculatePath.l(16.0f)
                        calculatePath.e(6.75f)
                        calculatePath.c(6.34f, 16.0f, 6.0f, 15.66f, 6.0f, 15.25f)
                        calculatePath.m(0.0f)
                        calculatePath.d(0.0f, -0.41f, 0.34f, -0.75f, 0.75f, -0.75f)
                        calculatePath.e(8.0f)
                        calculatePath.m(-1.25f)
                        calculatePath.d(0.0f, -0.41f, 0.34f, -0.75f, 0.75f, -0.75f)
                        calculatePath.f(0.0f)
                        calculatePath.d(0.41f, 0.0f, 0.75f, 0.34f, 0.75f, 0.75f)
                        calculatePath.m(1.25f)
                        calculatePath.f(1.25f)
                        calculatePath.d(0.41f, 0.0f, 0.75f, 0.34f, 0.75f, 0.75f)
                        calculatePath.m(0.0f)
                        calculatePath.c(11.5f, 15.66f, 11.16f, 16.0f, 10.75f, 16.0f)
                        calculatePath.b()
                        calculatePath.i(17.25f, 17.25f)
                        calculatePath.f(-3.5f)
                        calculatePath.d(-0.41f, 0.0f, -0.75f, -0.34f, -0.75f, -0.75f)
                        calculatePath.h(0.0f, 0.0f)
                        calculatePath.d(0.0f, -0.41f, 0.34f, -0.75f, 0.75f, -0.75f)
                        calculatePath.f(3.5f)
                        calculatePath.d(0.41f, 0.0f, 0.75f, 0.34f, 0.75f, 0.75f)
                        calculatePath.h(0.0f, 0.0f)
                        calculatePath.c(18.0f, 16.91f, 17.66f, 17.25f, 17.25f, 17.25f)
                        calculatePath.b()
                        calculatePath.i(17.25f, 14.75f)
                        calculatePath.f(-3.5f)
                        calculatePath.c(13.34f, 14.75f, 13.0f, 14.41f, 13.0f, 14.0f)
                        calculatePath.m(0.0f)
                        calculatePath.d(0.0f, -0.41f, 0.34f, -0.75f, 0.75f, -0.75f)
                        calculatePath.f(3.5f)
                        calculatePath.d(0.41f, 0.0f, 0.75f, 0.34f, 0.75f, 0.75f)
                        calculatePath.m(0.0f)
                        calculatePath.c(18.0f, 14.41f, 17.66f, 14.75f, 17.25f, 14.75f)
                        calculatePath.b()
                        m0.e.a(calculateBuilder, calculatePath.b, 0, calculateFill)
                        calculateIcon = calculateBuilder.b()
                        r3.b_2.d = calculateIcon
                    }
                    // The badge uses the same color constant as the connector row. The s.c_2.b
                    // call after it takes modifierCompanion with 12 and sits between the badge and
                    // the column.
                    SettingsComponents.iconBadge(calculateIcon, h0.M_2.d(4283979478L), composer, 48)
                    s.c_2.b(composer, androidx.compose.foundation.layout.c_2.q(modifierCompanion, 12))

                    // Column with the two texts, taking the remaining width
                    val columnModifier = rowScope.a(modifierCompanion, 1.0f, true)
                    val columnPolicy = s.t_2.a(s.k_2.c, a0.b_2.s, composer, 0)
                    val columnKeyHash = composer.P_3
                    val columnLocals = composer.n()
                    val columnMaterialized = a0.a_2.d(composer, columnModifier)
                    composer.Y()
                    if (composer.O_3) {
                        composer.m(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    O.d_2.W(composer, setMeasurePolicy, columnPolicy)
                    O.d_2.W(composer, setLocals, columnLocals)
                    if (composer.O_3 || composer.L() != columnKeyHash) {
                        kotlin.jvm.internal.k_2.k(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    O.d_2.W(composer, setModifier, columnMaterialized)
                    // The title text uses AppTextStyles.titleStyle with no explicit color, while
                    // the subtitle takes its color from field s of the object read with
                    // composer.l(K.b0_2.a).
                    K.Y3_2.b(
                        "Moyennes calculées par Campus", null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, AppTextStyles.titleStyle, composer, 6, 1572864, 65534
                    )
                    val subtitleStyle = AppTextStyles.subtitleStyle
                    K.Y3_2.b(
                        "À jour dès la dernière note, sans attendre ÉcoleDirecte.", null,
                        (composer.l(K.b0_2.a) as K.Z_2).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, subtitleStyle, composer, 6, 1572864, 65530
                    )
                    // This composer.q(true) matches the column's composer.Y(), and the final
                    // q(true) of this branch matches the row's, so the switch is added after the
                    // column closes.
                    composer.q(true)
                    // The switch state is read directly from viewModel.isComputed() on each run;
                    // it is not remembered.
                    val computed = viewModel.isComputed()
                    composer.U(1914557496)
                    val viewModelChanged = composer.i(viewModel)
                    var setComputed = composer.L()
                    if (viewModelChanged || setComputed === empty) {
                        // The callback is a reference to viewModel's setComputed taking a Boolean.
                        // It is rebuilt only when composer.i reports viewModel as changed or the
                        // marker is returned, and it is cast to a5.b_2 for switchToggle.
                        setComputed = A.S0_2(1, viewModel, SessionRepository::class.java, "setComputed", "setComputed(Z)V", 0, 4)
                        composer.e0(setComputed)
                    }
                    composer.q(false)
                    SettingsComponents.switchToggle(computed, setComputed as a5.b_2, composer, 0)
                    composer.q(true)
                }
                return unit
            }
            else -> {
                // Any caseIndex other than 0 lands here and applies the same skip test before
                // drawing the section wrapper.
                val composer = o2 as O.p_2
                val changed = (o3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.C()) {
                    composer.P()
                } else {
                    val viewModel = this.viewModel
                    val homeworkReminder = this.homeworkReminder
                    val notificationsText = this.notificationsText
                    // A new inner HomeSectionContent with caseIndex 0 is built on every
                    // non-skipped run and handed to W.f_2.b with key -1185675205 and the composer;
                    // the result becomes the section's content under the title "Scolarité".
                    SettingsComponents.section(
                        "Scolarité",
                        null,
                        W.f_2.b(
                            -1185675205,
                            HomeSectionContent(viewModel, this.onAverageClick, homeworkReminder, notificationsText, 0),
                            composer
                        ),
                        composer,
                        390,
                        2
                    )
                }
                return unit
            }
        }
    }
}

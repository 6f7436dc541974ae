/*
 * Settings content chosen by kind. Any kind other than 0 draws a Section about student messaging,
 * whose body is a kind-0 instance of this class wrapped by W.f_2.b. Kind 0 draws a clickable
 * full-width row: a leading icon tinted with state.primary, then a column with a title and the
 * device notification status, then a trailing icon. Clicking runs a ContextAction with code 3 on
 * the stored context. That action is kept in the composer slot and rebuilt only when the context
 * changes.
 */
package app.ui

import android.content.Context
import theme.AppState
import app.subject.AppTextStyles

class MessagingSettingsContent(
    val context: Context,
    val state: AppState,
    val kind: Int,
) : a5.e {

    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as O.p_2
        val changed = (changedArg as Number).toInt()
        when (kind) {
            0 -> {
                // Drawing is skipped only when (changed and 0x11) equals 16 and composer.C()
                // returns true. Example: changed 17 gives 17, so the row is drawn.
                if ((changed and 0x11) == 16 && composer.C()) {
                    composer.P()
                } else {
                    val modifierCompanion = a0.n_2.a
                    val modifier = androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f)
                    // composer.U(1756496874) and composer.q(false) below bracket the lookup of the
                    // click action.
                    composer.U(1756496874)
                    val contextChanged = composer.i(context)
                    var openSettings = composer.L()
                    // A new action is built and stored with composer.e0 only when
                    // composer.i(context) reports a change or the slot holds the O.l_2.a marker.
                    // Otherwise the value from composer.L() is reused.
                    if (contextChanged || openSettings === O.l_2.a) {
                        openSettings = ContextAction(context, 3)
                        composer.e0(openSettings)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onClick = openSettings as () -> Unit
                    composer.q(false)
                    val rowModifier = androidx.compose.foundation.layout.a_2.k(
                        androidx.compose.foundation.a_2.f(modifier, false, null, null, onClick, 7), 14f
                    )

                    // Row: notification icon, texts and trailing icon
                    val centerVertically = a0.b_2.q
                    // The row node follows a fixed sequence that the column repeats: read hash and
                    // locals, start the node, then set policy, locals, hash (only if the node is
                    // new or the hash changed) and modifier.
                    val rowPolicy = s.S_2.a(s.k_2.a, centerVertically, composer, 48)
                    val rowHash = composer.P_3
                    val rowLocals = composer.n()
                    val rowMaterialized = a0.a_2.d(composer, rowModifier)
                    val nodeFactory = y0.j_2.b
                    composer.Y()
                    if (composer.O_3) {
                        composer.m(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    val setMeasurePolicy = y0.j_2.f
                    O.d_2.W(composer, setMeasurePolicy, rowPolicy)
                    val setLocals = y0.j_2.e
                    O.d_2.W(composer, setLocals, rowLocals)
                    val setCompositeHash = y0.j_2.g
                    if (composer.O_3 || composer.L() != rowHash) {
                        kotlin.jvm.internal.k_2.k(rowHash, composer, rowHash, setCompositeHash)
                    }
                    val setModifier = y0.j_2.d
                    O.d_2.W(composer, setModifier, rowMaterialized)
                    val rowScope = s.V_2.a
                    val icon = Q2.d_2.W()
                    K.A1_2.a(
                        icon, null,
                        androidx.compose.foundation.layout.a_2.o(modifierCompanion, 0.0f, 0.0f, 12f, 0.0f, 11),
                        state.primary, composer, 432, 0
                    )

                    // Column holding the title and the permission status
                    val columnModifier = rowScope.a(modifierCompanion, 1.0f, true)
                    val columnPolicy = s.t_2.a(s.k_2.c, a0.b_2.s, composer, 0)
                    val columnHash = composer.P_3
                    val columnLocals = composer.n()
                    val columnMaterialized = a0.a_2.d(composer, columnModifier)
                    composer.Y()
                    if (composer.O_3) {
                        // The column reuses the row's nodeFactory and setter references.
                        composer.m(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    O.d_2.W(composer, setMeasurePolicy, columnPolicy)
                    O.d_2.W(composer, setLocals, columnLocals)
                    if (composer.O_3 || composer.L() != columnHash) {
                        kotlin.jvm.internal.k_2.k(columnHash, composer, columnHash, setCompositeHash)
                    }
                    O.d_2.W(composer, setModifier, columnMaterialized)
                    K.Y3_2.b("Gérer les notifications", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, AppTextStyles.title, composer, 6, 1572864, 65534)
                    // The status comes from areNotificationsEnabled() each time this branch draws.
                    // No state observes it, so a change made elsewhere shows only after the next
                    // recomposition.
                    val text = if (a1.o_2(context).b.areNotificationsEnabled()) "Autorisées sur cet appareil" else "Désactivées sur cet appareil"
                    val subtitleStyle = AppTextStyles.subtitle
                    val colorSchemeLocal = K.b0_2.a
                    // The subtitle and the trailing icon both take the s colour from the scheme
                    // read through K.b0_2.a.
                    K.Y3_2.b(text, null, (composer.l(colorSchemeLocal) as K.Z_2).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, subtitleStyle, composer, 0, 1572864, 65530)
                    composer.q(true)
                    K.A1_2.a(q0.c_2.z(), null, null, (composer.l(colorSchemeLocal) as K.Z_2).s, composer, 48, 4)
                    composer.q(true)
                }
                return Unit
            }
            else -> {
                if ((changed and 0x11) == 16 && composer.C()) {
                    composer.P()
                } else {
                    // The body is a kind-0 instance built with the same context and state, so the
                    // settings row above is what appears inside this section.
                    SettingsComponents.Section(
                        "Messagerie entre élèves",
                        "Les alertes de nouveaux messages suivent les réglages de notifications Android.",
                        W.f_2.b(-1749689724, MessagingSettingsContent(context, state, 0), composer),
                        composer, 438, 0
                    )
                }
                return Unit
            }
        }
    }
}

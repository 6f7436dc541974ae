/*
 * Builds the settings section titled "Confidentialité et aide". Any caseIndex other than 0 calls
 * SettingsComponents.sectionHeader with a fixed text ending in a value derived from the
 * installation id, plus a case-0 instance sharing viewModel and content wrapped by W.f_2.b. Case 0
 * emits four action rows separated by dividers. Each row's click handler is kept on the composer
 * between U and q(false), read with L and replaced through e0 only when nothing is stored yet or
 * its captured input is reported changed. The last row also keeps a state object seeded from
 * Analytics.isEnabled, whose value picks that row's subtitle.
 */
package app.ui

import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import common.PathOutlines
import app.campus.Analytics
import navigation.RepositoryAction
import app.navigation.SessionRepository
import app.serial.DispatchLambda

class SettingsLambda(
    @JvmField val viewModel: SessionRepository,
    @JvmField val content: a5.b_2,
    @JvmField val caseIndex: Int,
) : a5.e {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (caseIndex) {
            0 -> {
                val sectionScope = p1 as s.v_2
                val composer = p2 as O.p_2
                val changedFlags = (p3 as Number).toInt()
                // Only flags whose 0x11 bits equal 16, together with composer.C() returning true,
                // lead to composer.P() in place of emitting the rows.
                if ((changedFlags and 0x11) == 16 && composer.C()) {
                    composer.P()
                } else {
                    val storageIcon = O2.a_2.N()
                    val storageColor = h0.M_2.d(0xFF007AFF)
                    composer.U(-788857365)
                    var storageClick = composer.L()
                    val emptyMarker = O.l_2.a
                    // DefaultValueProvider(3) captures no field, so it is created only when the
                    // marker is stored and is never replaced afterwards.
                    if (storageClick === emptyMarker) {
                        storageClick = DefaultValueProvider(3)
                        composer.e0(storageClick)
                    }
                    val onStorageClick = storageClick as () -> Unit
                    composer.q(false)
                    SettingsComponents.actionRow(
                        storageIcon,
                        storageColor,
                        "Données stockées",
                        "Sur l'appareil",
                        false,
                        onStorageClick,
                        composer,
                        224688,
                        0
                    )
                    SettingsComponents.settingsDivider(0, composer)
                    // The slideshow icon is built once and cached
                    var slideshow = L1.s_2.l
                    // The cache is the static field L1.s_2.l, shared by every instance. Only a
                    // pass that reads null builds the vector, and all later passes reuse it.
                    if (slideshow == null) {
                        // The builder is named "Rounded.Slideshow" and given 24.0f for all four
                        // size arguments.
                        val builder = m0.e("Rounded.Slideshow", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fillType = m0.G.a
                        val fill = h0.V_2(h0.v_2.b)
                        val path = D4.p0_2(2)
                        path.i(10.0f, 9.04f)
                        path.m(5.92f)
                        path.d(0.0f, 0.42f, 0.48f, 0.65f, 0.81f, 0.39f)
                        path.h(3.7f, -2.96f)
                        path.d(0.25f, -0.2f, 0.25f, -0.58f, 0.0f, -0.78f)
                        path.h(-3.7f, -2.96f)
                        path.d(-0.33f, -0.26f, -0.81f, -0.03f, -0.81f, 0.39f)
                        PathOutlines.segment(path, 19.0f, 3.0f, 5.0f, 3.0f)
                        path.d(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                        path.m(14.0f)
                        path.d(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        path.f(14.0f)
                        path.d(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        path.g(21.0f, 5.0f)
                        path.d(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                        PathOutlines.segment(path, 18.0f, 19.0f, 6.0f, 19.0f)
                        path.d(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
                        path.g(5.0f, 6.0f)
                        path.d(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f)
                        path.f(12.0f)
                        path.d(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
                        path.m(12.0f)
                        path.d(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
                        path.b()
                        // The finished path's b list is added to the builder with the fill, and
                        // builder.b() produces the value that is cached and used for this row.
                        m0.e.a(builder, path.b, 0, fill)
                        slideshow = builder.b()
                        L1.s_2.l = slideshow
                    }
                    val slideshowColor = h0.M_2.d(0xFFFF2D55)
                    composer.U(-788852991)
                    // The replay handler depends only on viewModel, checked with composer.i rather
                    // than composer.g, and is rebuilt when that reports a change.
                    val repositoryChanged = composer.i(viewModel)
                    var replayClick = composer.L()
                    if (repositoryChanged || replayClick === emptyMarker) {
                        replayClick = RepositoryAction(viewModel, 9)
                        composer.e0(replayClick)
                    }
                    val onReplayClick = replayClick as () -> Unit
                    composer.q(false)
                    SettingsComponents.actionRow(
                        slideshow,
                        slideshowColor,
                        "Revoir la présentation",
                        null,
                        false,
                        onReplayClick,
                        composer,
                        3504,
                        16
                    )
                    SettingsComponents.settingsDivider(0, composer)
                    val feedbackIcon = r3.b_2.t()
                    val feedbackColor = h0.M_2.d(0xFF34C759)
                    composer.U(-788848225)
                    // The feedback handler captures content and is rebuilt when composer.g reports
                    // that content changed.
                    val contentChanged = composer.g(content)
                    var feedbackClick = composer.L()
                    if (contentChanged || feedbackClick === emptyMarker) {
                        feedbackClick = SettingsNavigationAction(22, content)
                        composer.e0(feedbackClick)
                    }
                    val onFeedbackClick = feedbackClick as () -> Unit
                    composer.q(false)
                    SettingsComponents.actionRow(
                        feedbackIcon,
                        feedbackColor,
                        "Envoyer un retour",
                        null,
                        false,
                        onFeedbackClick,
                        composer,
                        3504,
                        16
                    )
                    SettingsComponents.settingsDivider(0, composer)
                    // The context is read through composer.l and cast to Context. Both the usage
                    // state and the usage handler use it.
                    val context = composer.l(AndroidCompositionLocals_androidKt.b) as Context
                    composer.U(-788843714)
                    var rememberedState = composer.L()
                    // Analytics.isEnabled(context) is read only on the pass that finds the marker.
                    // Because this slot checks no input, a later context change keeps the existing
                    // state object.
                    if (rememberedState === emptyMarker) {
                        rememberedState = O.d_2.N(Analytics.isEnabled(context), O.T_2.f)
                        composer.e0(rememberedState)
                    }
                    val usageState: O.S0_2 = rememberedState as O.Z_2
                    composer.q(false)
                    val usageIcon = O2.a_2.N()
                    val usageColor = h0.M_2.d(0xFF8E8E93)
                    // The subtitle follows usageState.value, so any update of that state, such as
                    // through the DispatchLambda holding it, switches between "Activées" and
                    // "Désactivées".
                    val usageSubtitle = if (usageState.value as Boolean) {
                        "Activées"
                    } else {
                        "Désactivées"
                    }
                    composer.U(-788836057)
                    val contextChanged = composer.i(context)
                    var usageClick = composer.L()
                    // The handler is rebuilt when the context changes. usageState is not checked
                    // because it is the same stored object on every pass.
                    if (contextChanged || usageClick === emptyMarker) {
                        usageClick = DispatchLambda(
                            24,
                            context,
                            usageState
                        )
                        composer.e0(usageClick)
                    }
                    val onUsageClick = usageClick as () -> Unit
                    composer.q(false)
                    SettingsComponents.actionRow(
                        usageIcon,
                        usageColor,
                        "Statistiques d'usage",
                        usageSubtitle,
                        false,
                        onUsageClick,
                        composer,
                        25008,
                        0
                    )
                }
            }

            else -> {
                val itemScope = p1 as androidx.compose.foundation.lazy.a_2
                val composer = p2 as O.p_2
                val changedFlags = (p3 as Number).toInt()
                // Same 0x11 guard as case 0, applied before building the section header.
                if ((changedFlags and 0x11) == 16 && composer.C()) {
                    composer.P()
                } else {
                    // The header text appends the result of i5.n_2.u0(8,
                    // viewModel.installation.id()) to the fixed sentence. The content is a new
                    // case-0 SettingsLambda wrapped under key -2079610116 on each call.
                    SettingsComponents.sectionHeader(
                        "Confidentialité et aide",
                        "Ton mot de passe est chiffré sur ce téléphone avec le Keystore Android et n'est envoyé qu'à ÉcoleDirecte. Identifiant de cette installation : " + i5.n_2.u0(
                            8,
                            viewModel.installation.id()
                        ),
                        W.f_2.b(
                            -2079610116,
                            SettingsLambda(
                                viewModel,
                                content,
                                0
                            ),
                            composer
                        ),
                        composer,
                        390,
                        0
                    )
                }
            }
        }
        // Both branches return N4.A_2.a.
        return N4.A_2.a
    }
}

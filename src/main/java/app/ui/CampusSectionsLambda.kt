/*
 * Builds the home and settings sections as Compose content lambdas selected by kind, all sharing
 * one onAction callback. The kinds nest: kind 3 wraps a kind-2 instance in a titled section, and
 * the fallback kind wraps a kind-4 instance, so one outer call composes a header and then its
 * items. Every item's click handler is a SectionActionLambda built from onAction and a fixed code.
 * Each handler is cached in a remembered slot and replaced only when onAction changes. Kind 0
 * emits its own layout node around an action card, and kind 1 hands onAction straight to
 * HomeScreens.ActionSection.
 */
package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.campus.PremiumManager
import app.widgets.ActionCards

/**
 * kind chooses one of six bodies in invoke: 0 to 4, with any other value falling to the last.
 * onAction is the only captured state, and it is either passed down or wrapped into every click
 * handler.
 */
class CampusSectionsLambda(
    val kind: Int,
    val onAction: a5.b_2
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (kind) {
            0 -> {
                val p2 = p2 as Composer
                val p3 = (p3 as Number).toInt()
                // Same skip test as every branch: the body is skipped only when p3's change bits
                // report no change and the composer is skipping.
                if ((p3 and 17) == 16 && p2.skipping) {
                    p2.skipToGroupEnd()
                } else {
                    // Box layout node holding the action card
                    val modifier = androidx.compose.foundation.layout.a_2.m(
                        Modifier,
                        GradeComponents.horizontalPadding,
                        0f,
                        2
                    )
                    val measurePolicy = s.p_2.e(a0.b_2.a, false)
                    val keyHash = p2.compoundKeyHash
                    val localMap = p2.currentCompositionLocalMap
                    val materialized = a0.a_2.d(p2, modifier)
                    val factory = y0.j_2.b
                    // Opens the node, creating it on first insertion and reusing the existing one
                    // on recomposition. The property writes below target this node, so they must
                    // stay between startReusableNode and endNode. endNode must close the node
                    // after the card is composed.
                    p2.startReusableNode()
                    if (p2.inserting) {
                        p2.createNode(factory)
                    } else {
                        p2.useNode()
                    }
                    O.d_2.W(p2, y0.j_2.f, measurePolicy)
                    O.d_2.W(p2, y0.j_2.e, localMap)
                    val setKeyHash = y0.j_2.g
                    // The key hash is written only when the node is new or the remembered value
                    // differs from the current compoundKeyHash.
                    if (p2.inserting || p2.rememberedValue() != keyHash) {
                        kotlin.jvm.internal.k_2.k(keyHash, p2, keyHash, setKeyHash)
                    }
                    O.d_2.W(p2, y0.j_2.d, materialized)
                    p2.startReplaceGroup(758005786)
                    // changed compares onAction with the value stored on the last pass. When it no
                    // longer compares equal, a new SectionActionLambda(4, onAction) replaces the
                    // cached one; otherwise the cached one is reused.
                    val invalid = p2.changed(onAction)
                    var value2 = p2.rememberedValue()
                    if (invalid || value2 == Composer.Empty) {
                        value2 = SectionActionLambda(4, onAction)
                        p2.updateRememberedValue(value2)
                    }
                    p2.endReplaceGroup()
                    ActionCards.ActionCard(value2 as () -> Unit, p2, 0)
                    p2.endNode()
                }
                return Unit
            }
            1 -> {
                val p2 = p2 as Composer
                val p3 = (p3 as Number).toInt()
                if ((p3 and 17) == 16 && p2.skipping) {
                    p2.skipToGroupEnd()
                } else {
                    // Delegates the whole section to HomeScreens.ActionSection with the captured
                    // onAction, and no handler is cached here.
                    HomeScreens.ActionSection(onAction, p2, 0)
                }
                return Unit
            }
            2 -> {
                val p2 = p2 as Composer
                val p3 = (p3 as Number).toInt()
                if ((p3 and 17) == 16 && p2.skipping) {
                    p2.skipToGroupEnd()
                } else {
                    val icon = T1.f_2.m()
                    val color = h0.M_2.d(4289680094L)
                    // The subtitle is set only when PremiumStatus reports both enabled and active.
                    // For example, enabled but inactive gives a null subtitle.
                    val subtitle = if (PremiumManager.isPremium()) "Actif" else null
                    p2.startReplaceGroup(-788953442)
                    val invalid = p2.changed(onAction)
                    var value2 = p2.rememberedValue()
                    if (invalid || value2 == Composer.Empty) {
                        value2 = SectionActionLambda(11, onAction)
                        p2.updateRememberedValue(value2)
                    }
                    p2.endReplaceGroup()
                    // The item gets the premium title, the cached handler and the subtitle chosen
                    // above. Kind 3 reuses the same title string as its section header.
                    SettingsComponents.settingsItem(icon, color, "Campus Premium", subtitle, false,
                        value2 as () -> Unit,
                        p2, 432, 16)
                }
                return Unit
            }
            3 -> {
                val p2 = p2 as Composer
                val p3 = (p3 as Number).toInt()
                if ((p3 and 17) == 16 && p2.skipping) {
                    p2.skipToGroupEnd()
                } else {
                    // A header section whose content is a new kind-2 instance sharing onAction, so
                    // the premium item renders inside it.
                    SettingsComponents.Section("Campus Premium", null, W.f_2.b(1496129528, CampusSectionsLambda(
                        2,
                        onAction
                    ), p2), p2, 390, 2)
                }
                return Unit
            }
            4 -> {
                val p2 = p2 as Composer
                val p3 = (p3 as Number).toInt()
                if ((p3 and 17) == 16 && p2.skipping) {
                    p2.skipToGroupEnd()
                } else {
                    // Rounded badge icon, built once and cached
                    var icon = a.a_2.c
                    if (icon == null) {
                        val builder = m0.e("Rounded.Badge", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fillType = m0.G.a
                        val fill = h0.V_2(h0.v_2.b)
                        val path = D4.p0_2(2)
                        path.i(20.0f, 7.0f)
                        path.f(-5.0f)
                        path.l(4.0f)
                        path.d(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                        path.f(-2.0f)
                        path.c(9.9f, 2.0f, 9.0f, 2.9f, 9.0f, 4.0f)
                        path.m(3.0f)
                        path.e(4.0f)
                        path.c(2.9f, 7.0f, 2.0f, 7.9f, 2.0f, 9.0f)
                        path.m(11.0f)
                        path.d(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        path.f(16.0f)
                        path.d(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        path.l(9.0f)
                        path.c(22.0f, 7.9f, 21.1f, 7.0f, 20.0f, 7.0f)
                        path.b()
                        path.i(9.0f, 12.0f)
                        path.d(0.83f, 0.0f, 1.5f, 0.67f, 1.5f, 1.5f)
                        path.d(0.0f, 0.83f, -0.67f, 1.5f, -1.5f, 1.5f)
                        path.k(-1.5f, -0.67f, -1.5f, -1.5f)
                        path.c(7.5f, 12.67f, 8.17f, 12.0f, 9.0f, 12.0f)
                        path.b()
                        path.i(12.0f, 18.0f)
                        path.e(6.0f)
                        path.m(-0.43f)
                        path.d(0.0f, -0.6f, 0.36f, -1.15f, 0.92f, -1.39f)
                        path.c(7.56f, 15.9f, 8.26f, 15.75f, 9.0f, 15.75f)
                        path.k(1.44f, 0.15f, 2.08f, 0.43f)
                        path.d(0.55f, 0.24f, 0.92f, 0.78f, 0.92f, 1.39f)
                        path.l(18.0f)
                        path.b()
                        path.i(13.0f, 9.0f)
                        path.f(-2.0f)
                        path.l(4.0f)
                        path.f(2.0f)
                        path.l(9.0f)
                        path.b()
                        path.i(17.25f, 16.5f)
                        path.f(-2.5f)
                        path.d(-0.41f, 0.0f, -0.75f, -0.34f, -0.75f, -0.75f)
                        path.m(0.0f)
                        path.d(0.0f, -0.41f, 0.34f, -0.75f, 0.75f, -0.75f)
                        path.f(2.5f)
                        path.d(0.41f, 0.0f, 0.75f, 0.34f, 0.75f, 0.75f)
                        path.m(0.0f)
                        path.c(18.0f, 16.16f, 17.66f, 16.5f, 17.25f, 16.5f)
                        path.b()
                        path.i(17.25f, 13.5f)
                        path.f(-2.5f)
                        path.d(-0.41f, 0.0f, -0.75f, -0.34f, -0.75f, -0.75f)
                        path.m(0.0f)
                        path.d(0.0f, -0.41f, 0.34f, -0.75f, 0.75f, -0.75f)
                        path.f(2.5f)
                        path.d(0.41f, 0.0f, 0.75f, 0.34f, 0.75f, 0.75f)
                        path.m(0.0f)
                        path.c(18.0f, 13.16f, 17.66f, 13.5f, 17.25f, 13.5f)
                        path.b()
                        // The finished path is added to the builder with the fill created above.
                        // The field is assigned only after builder.b() returns, so it holds either
                        // null or a complete vector.
                        m0.e.a(builder, path.b, 0, fill)
                        icon = builder.b()
                        a.a_2.c = icon
                    }
                    val color = h0.M_2.d(4278221567L)
                    // Each of the two items has its own replace group and remembered slot, so
                    // their handlers (codes 12 and 13) are cached independently. Both are rebuilt
                    // on the same pass when onAction changes, because each one checks it.
                    p2.startReplaceGroup(-788947458)
                    val invalid = p2.changed(onAction)
                    var value2 = p2.rememberedValue()
                    if (invalid || value2 == Composer.Empty) {
                        value2 = SectionActionLambda(12, onAction)
                        p2.updateRememberedValue(value2)
                    }
                    p2.endReplaceGroup()
                    SettingsComponents.settingsItem(icon, color, "Mon compte", null, false,
                        value2 as () -> Unit,
                        p2, 3504, 16)
                    SettingsComponents.settingsDivider(0, p2)
                    // The second item's icon and colour come from fixed sources; only its handler
                    // depends on onAction.
                    val icon2 = q0.c_2.t()
                    val color2 = h0.M_2.d(4283979478L)
                    p2.startReplaceGroup(-788942435)
                    val invalid2 = p2.changed(onAction)
                    var value3 = p2.rememberedValue()
                    if (invalid2 || value3 == Composer.Empty) {
                        value3 = SectionActionLambda(13, onAction)
                        p2.updateRememberedValue(value3)
                    }
                    p2.endReplaceGroup()
                    SettingsComponents.settingsItem(icon2, color2, "Contacter l\'établissement", null, false,
                        value3 as () -> Unit,
                        p2, 3504, 16)
                }
                return Unit
            }
            else -> {
                val p2 = p2 as Composer
                val p3 = (p3 as Number).toInt()
                if ((p3 and 17) == 16 && p2.skipping) {
                    p2.skipToGroupEnd()
                } else {
                    // The outer section for the fallback kind. Its content is a new kind-4
                    // instance, so the account and contact items render under this title.
                    SettingsComponents.Section("ÉcoleDirecte", null, W.f_2.b(602194617, CampusSectionsLambda(
                        4,
                        onAction
                    ), p2), p2, 390, 2)
                }
                // Every branch returns Unit; the composed UI is the only effect.
                return Unit
            }
        }
    }
}

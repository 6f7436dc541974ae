/*
 * Turns a destination number into that destination's screen and implements Function4, so an
 * instance can be used wherever a function of these four values is expected. invoke branches on
 * the fixed screen value, reads any route arguments from the back-stack entry, and draws that
 * destination. Most branches follow the same order: open a replace group, reuse or rebuild a back
 * callback tied to navController, close the group, then call a screen function or showToolbarTitle
 * with a title, that callback and the content. Two branches first check PremiumManager.isPremium()
 * and draw premiumScreen when it returns false. The only state kept across recompositions is the
 * callback remembered in each group's slot.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.assistant.ServiceCatalog
import app.campus.PremiumManager
import app.message.messageScreen
import app.subject.SubjectCatalog
import app.ui.PlannerPreset
import app.ui.homeworkPagerScreen
import app.ui.premiumScreen

/**
 * Content of the navigation graph destinations; [screen] selects the destination to render.
 * Each back/action callback is remembered against [navController].
 */
class NavComposable(
    val navController: NavController,
    val screen: Int,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    /**
     * Runs on every composition of the destination and draws exactly one branch for the fixed
     * screen value, so a given instance always draws the same destination. Entry arguments,
     * navController identity and premium status decide what that destination shows.
     */
    override operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, bits: Int) {
        // Numbers 0 through 28 each have their own branch. Any other value, negative ones
        // included, falls through to the documents branch at the end.
        when (screen) {
            0 -> {
                // A missing arguments bundle and a missing key both give an empty scope name, so
                // homeworkPagerScreen always gets a non-null string.
                val scopeName = entry.arguments?.getString("scope") ?: ""
                // Bundle.getInt already returns 0 for an absent key, and the elvis covers a null
                // bundle, so a route without an id renders with id 0.
                val id = entry.arguments?.getInt("id") ?: 0
                // The replace group gives the remembered callback its own slot. Every
                // startReplaceGroup here is closed by endReplaceGroup, and an unbalanced pair
                // would throw the composer's slot table out of step.
                composer.startReplaceGroup(72645282)
                // changed compares navController with the value recorded at this slot on the
                // previous composition and stores the new one. It is true on first composition and
                // whenever a different controller is passed in.
                val changed = composer.changed(navController)
                // Returns the callback stored in this group on the last composition, or
                // Composer.Empty when nothing has been stored yet.
                var callback = composer.rememberedValue()
                // The callback is rebuilt only when the controller changed or nothing is cached.
                // Otherwise the same object is reused, so the child gets an identical lambda on
                // every recomposition instead of a new one each time.
                if (changed || callback == Composer.Empty) {
                    // Each branch passes its own index to NavCallback or SettingsNavCallback. The
                    // values are not consecutive (0, 1, 2, 3, 5, 7 and so on), so they cannot be
                    // worked out from the screen number and have to be kept exactly as written.
                    callback = NavCallback(navController, 0)
                    // Stores the new callback in the slot, so the next composition's
                    // rememberedValue returns it.
                    composer.updateRememberedValue(callback)
                }
                // rememberedValue is typed Any?, and this cast relies on the slot holding the
                // function stored just above. The group key keeps other branches' remembered
                // values out of this slot.
                val onBack = callback as () -> Unit
                composer.endReplaceGroup()
                // This branch draws homeworkPagerScreen directly rather than through
                // showToolbarTitle, handing it the route's scope name, id and the cached back
                // callback.
                homeworkPagerScreen(scopeName, id, onBack, composer, 0)
            }

            // Planner destination. It parses an optional preset from string arguments, then draws
            // either premiumScreen or the planner, depending on PremiumManager.
            1 -> {
                val arguments = entry.arguments
                val preset = if (arguments != null) {
                    // The let chain stops at the first null. A preset exists only when "s" is
                    // present and "v" parses as a float, while "o" and "c" fall back to 20f and 1f
                    // when they are absent or unparseable. Example: s = "math", v = "12.5", c =
                    // "2" with no o gives PlannerPreset("math", 12.5f, 20f, 2f); v = "abc" gives
                    // null.
                    arguments.getString("s")?.let { subject ->
                        arguments.getString("v")?.toFloatOrNull()?.let { value ->
                            PlannerPreset(
                                subject,
                                value,
                                arguments.getString("o")?.toFloatOrNull() ?: 20f,
                                arguments.getString("c")?.toFloatOrNull() ?: 1f,
                            )
                        }
                    }
                } else {
                    // With no bundle at all there is no preset, and EntryContent later receives
                    // null for both the arguments and the preset.
                    null
                }
                // Premium status is read each time this branch composes and is not remembered. The
                // branch drawn can therefore change whenever this destination recomposes.
                if (!PremiumManager.isPremium()) {
                    // The outer group wraps the whole non-premium branch, and its key differs from
                    // the premium branch's outer group. When the status flips, the composer
                    // replaces one branch's slots instead of matching them against the other
                    // branch's remembered callback.
                    composer.startReplaceGroup(72664496)
                    // The inner group holds only the remembered back callback, as in the
                    // single-group branches.
                    composer.startReplaceGroup(72664930)
                    val changed = composer.changed(navController)
                    var callback = composer.rememberedValue()
                    if (changed || callback == Composer.Empty) {
                        // Non-premium users get callback index 1 and premium users index 2, so the
                        // two outcomes never share a callback instance.
                        callback = NavCallback(navController, 1)
                        composer.updateRememberedValue(callback)
                    }
                    val onBack = callback as () -> Unit
                    composer.endReplaceGroup()
                    // premiumScreen is drawn inside the outer group, so that group stays open
                    // until after this call and is closed right after it.
                    premiumScreen(onBack, composer, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(72666319)
                    // Map.getValue throws NoSuchElementException when the key is absent, so
                    // "planner" has to be in menuItems before this branch composes. The same holds
                    // for "mail", "cloud" and "documents" further down.
                    val title = menuItems.getValue("planner")
                    composer.startReplaceGroup(72667778)
                    val changed = composer.changed(navController)
                    var callback = composer.rememberedValue()
                    if (changed || callback == Composer.Empty) {
                        callback = NavCallback(navController, 2)
                        composer.updateRememberedValue(callback)
                    }
                    val onBack = callback as () -> Unit
                    composer.endReplaceGroup()
                    // The planner content is built around EntryContent(0, arguments, preset), so
                    // it receives both the raw bundle and the parsed preset, and either may be
                    // null.
                    showToolbarTitle(
                        title, onBack, W.f_2.b(475205126, EntryContent(0, arguments, preset), composer), composer, 384
                    )
                    // Closes the premium-branch outer group opened at the top of this else block,
                    // after the toolbar has been drawn inside it.
                    composer.endReplaceGroup()
                }
            }

            // Mail destination, built with EntryNavContent variant 0 and NavCallback index 3.
            2 -> {
                val title = menuItems.getValue("mail")
                composer.startReplaceGroup(72680994)
                val changed = composer.changed(navController)
                var callback = composer.rememberedValue()
                if (changed || callback == Composer.Empty) {
                    callback = NavCallback(navController, 3)
                    composer.updateRememberedValue(callback)
                }
                val onBack = callback as () -> Unit
                composer.endReplaceGroup()
                showToolbarTitle(
                    title, onBack, W.f_2.b(1062020643, EntryNavContent(entry, navController, 0), composer), composer, 384
                )
            }

            // Shares the "mail" title with destination 2, but builds EntryNavContent with 1 and
            // NavCallback with 5, so each has its own content variant and callback.
            3 -> {
                val title = menuItems.getValue("mail")
                composer.startReplaceGroup(72695234)
                val changed = composer.changed(navController)
                var callback = composer.rememberedValue()
                if (changed || callback == Composer.Empty) {
                    callback = NavCallback(navController, 5)
                    composer.updateRememberedValue(callback)
                }
                val onBack = callback as () -> Unit
                composer.endReplaceGroup()
                showToolbarTitle(
                    title, onBack, W.f_2.b(168085732, EntryNavContent(entry, navController, 1), composer), composer, 384
                )
            }

            // Statistics destination. It uses the same premium gating as destination 1, with its
            // own group keys and callback indices 7 and 8.
            4 -> {
                if (!PremiumManager.isPremium()) {
                    composer.startReplaceGroup(72711152)
                    composer.startReplaceGroup(72711586)
                    val changed = composer.changed(navController)
                    var callback = composer.rememberedValue()
                    if (changed || callback == Composer.Empty) {
                        callback = NavCallback(navController, 7)
                        composer.updateRememberedValue(callback)
                    }
                    val onBack = callback as () -> Unit
                    composer.endReplaceGroup()
                    premiumScreen(onBack, composer, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(72712977)
                    composer.startReplaceGroup(72713858)
                    val changed = composer.changed(navController)
                    var callback = composer.rememberedValue()
                    if (changed || callback == Composer.Empty) {
                        callback = NavCallback(navController, 8)
                        composer.updateRememberedValue(callback)
                    }
                    val onBack = callback as () -> Unit
                    composer.endReplaceGroup()
                    // StatisticsContent receives the whole back-stack entry rather than values
                    // parsed here.
                    showToolbarTitle(
                        "Statistiques", onBack, W.f_2.b(2088367689, StatisticsContent(entry, 0), composer), composer, 390
                    )
                    // Closes the premium-branch group after showToolbarTitle returns. Moving it
                    // above the call would leave the toolbar outside the group that switches with
                    // premium status.
                    composer.endReplaceGroup()
                }
            }

            // Draws premiumScreen without consulting PremiumManager, unlike destinations 1 and 4.
            5 -> {
                composer.startReplaceGroup(72725602)
                val changed = composer.changed(navController)
                var callback = composer.rememberedValue()
                if (changed || callback == Composer.Empty) {
                    callback = NavCallback(navController, 9)
                    composer.updateRememberedValue(callback)
                }
                val onBack = callback as () -> Unit
                composer.endReplaceGroup()
                premiumScreen(onBack, composer, 0)
            }

            // The id is read as a string here, whereas destination 0 reads it as an int. A missing
            // bundle or key passes an empty string to messageScreen.
            6 -> {
                val id = entry.arguments?.getString("id") ?: ""
                composer.startReplaceGroup(72733154)
                val changed = composer.changed(navController)
                var callback = composer.rememberedValue()
                if (changed || callback == Composer.Empty) {
                    callback = NavCallback(navController, 10)
                    composer.updateRememberedValue(callback)
                }
                val onBack = callback as () -> Unit
                composer.endReplaceGroup()
                messageScreen(id, onBack, composer, 0)
            }

            // Destinations 7, 8, 9, 12, 15, 18 and 22 each pass NavContent the controller plus a
            // distinct second argument, 0 through 6 in that order. The content therefore gets the
            // same controller as the back callback.
            7 -> {
                composer.startReplaceGroup(72736706)
                val changed = composer.changed(navController)
                var callback = composer.rememberedValue()
                if (changed || callback == Composer.Empty) {
                    callback = NavCallback(navController, 11)
                    composer.updateRememberedValue(callback)
                }
                val onBack = callback as () -> Unit
                composer.endReplaceGroup()
                showToolbarTitle(
                    "Nouveau message", onBack, W.f_2.b(887313384, NavContent(navController, 0), composer), composer, 390
                )
            }

            8 -> {
                composer.startReplaceGroup(72744962)
                val changed = composer.changed(navController)
                var callback = composer.rememberedValue()
                if (changed || callback == Composer.Empty) {
                    callback = NavCallback(navController, 12)
                    composer.updateRememberedValue(callback)
                }
                val onBack = callback as () -> Unit
                composer.endReplaceGroup()
                showToolbarTitle(
                    "Mail à un professeur", onBack, W.f_2.b(310965928, NavContent(navController, 1), composer), composer, 390
                )
            }

            // The callback index jumps from 12 to 14 here, another reason the indices cannot be
            // derived from the screen number.
            9 -> {
                composer.startReplaceGroup(72749922)
                val changed = composer.changed(navController)
                var callback = composer.rememberedValue()
                if (changed || callback == Composer.Empty) {
                    callback = NavCallback(navController, 14)
                    composer.updateRememberedValue(callback)
                }
                val onBack = callback as () -> Unit
                composer.endReplaceGroup()
                showToolbarTitle(
                    "Services", onBack, W.f_2.b(-582968983, NavContent(navController, 2), composer), composer, 390
                )
            }

            // Service detail destination. The title is the first ServiceCatalog entry whose id
            // equals the route id: with no match the toolbar title is empty, and with duplicate
            // ids the earlier entry wins. ServiceContent receives the same id.
            10 -> {
                val id = entry.arguments?.getString("id") ?: ""
                val title = ServiceCatalog.services.firstOrNull { it.id == id }?.title ?: ""
                composer.startReplaceGroup(72762050)
                val changed = composer.changed(navController)
                var callback = composer.rememberedValue()
                if (changed || callback == Composer.Empty) {
                    callback = NavCallback(navController, 15)
                    composer.updateRememberedValue(callback)
                }
                val onBack = callback as () -> Unit
                composer.endReplaceGroup()
                showToolbarTitle(
                    title, onBack, W.f_2.b(-1476903894, ServiceContent(id, 0), composer), composer, 384
                )
            }

            // Destinations 11, 14, 17, 19 to 21 and 23 onward pass a prebuilt value from
            // ScreenContents instead of building content here, so none of these branches reads the
            // back-stack entry.
            11 -> {
                composer.startReplaceGroup(72767010)
                val changed = composer.changed(navController)
                var callback = composer.rememberedValue()
                if (changed || callback == Composer.Empty) {
                    callback = NavCallback(navController, 16)
                    composer.updateRememberedValue(callback)
                }
                val onBack = callback as () -> Unit
                composer.endReplaceGroup()
                showToolbarTitle("Claude et ChatGPT", onBack, ScreenContents.aiAssistants, composer, 390)
            }

            12 -> {
                composer.startReplaceGroup(72772066)
                val changed = composer.changed(navController)
                var callback = composer.rememberedValue()
                if (changed || callback == Composer.Empty) {
                    callback = NavCallback(navController, 17)
                    composer.updateRememberedValue(callback)
                }
                val onBack = callback as () -> Unit
                composer.endReplaceGroup()
                showToolbarTitle(
                    "Mon mois de cours", onBack, W.f_2.b(1030193580, NavContent(navController, 3), composer), composer, 390
                )
            }

            // Subject destination. The title comes from SubjectCatalog.displayName for the route's
            // subject string. This is the only branch that forwards the AnimatedContentScope,
            // passing it to EntryContent together with the subject and the entry.
            13 -> {
                val subject = entry.arguments?.getString("subject") ?: ""
                // When the route has no subject argument, displayName is called with an empty
                // string.
                val title = SubjectCatalog.displayName(subject)
                composer.startReplaceGroup(72787170)
                val changed = composer.changed(navController)
                var callback = composer.rememberedValue()
                if (changed || callback == Composer.Empty) {
                    callback = NavCallback(navController, 18)
                    composer.updateRememberedValue(callback)
                }
                val onBack = callback as () -> Unit
                composer.endReplaceGroup()
                showToolbarTitle(
                    title, onBack, W.f_2.b(136258669, EntryContent(subject, scope, entry), composer), composer, 384
                )
            }

            14 -> {
                composer.startReplaceGroup(72795810)
                val changed = composer.changed(navController)
                var callback = composer.rememberedValue()
                if (changed || callback == Composer.Empty) {
                    callback = NavCallback(navController, 19)
                    composer.updateRememberedValue(callback)
                }
                val onBack = callback as () -> Unit
                composer.endReplaceGroup()
                showToolbarTitle("Badge cantine", onBack, ScreenContents.canteenBadge, composer, 390)
            }

            15 -> {
                composer.startReplaceGroup(72800418)
                val changed = composer.changed(navController)
                var callback = composer.rememberedValue()
                if (changed || callback == Composer.Empty) {
                    callback = NavCallback(navController, 20)
                    composer.updateRememberedValue(callback)
                }
                val onBack = callback as () -> Unit
                composer.endReplaceGroup()
                showToolbarTitle(
                    "Espaces de travail", onBack, W.f_2.b(-1651611153, NavContent(navController, 4), composer), composer, 390
                )
            }

            16 -> {
                composer.startReplaceGroup(72808962)
                val changed = composer.changed(navController)
                var callback = composer.rememberedValue()
                if (changed || callback == Composer.Empty) {
                    callback = NavCallback(navController, 21)
                    composer.updateRememberedValue(callback)
                }
                val onBack = callback as () -> Unit
                composer.endReplaceGroup()
                showToolbarTitle(
                    "Espace de travail", onBack, W.f_2.b(1749421232, EntryNavContent(entry, navController, 2), composer), composer, 390
                )
            }

            17 -> {
                composer.startReplaceGroup(72815714)
                val changed = composer.changed(navController)
                var callback = composer.rememberedValue()
                if (changed || callback == Composer.Empty) {
                    callback = NavCallback(navController, 22)
                    composer.updateRememberedValue(callback)
                }
                val onBack = callback as () -> Unit
                composer.endReplaceGroup()
                showToolbarTitle("Révisions", onBack, ScreenContents.revisions, composer, 390)
            }

            18 -> {
                composer.startReplaceGroup(72820322)
                val changed = composer.changed(navController)
                var callback = composer.rememberedValue()
                if (changed || callback == Composer.Empty) {
                    callback = NavCallback(navController, 23)
                    composer.updateRememberedValue(callback)
                }
                val onBack = callback as () -> Unit
                composer.endReplaceGroup()
                showToolbarTitle(
                    "Fiches de révision", onBack, W.f_2.b(-1631212537, NavContent(navController, 5), composer), composer, 390
                )
            }

            19 -> {
                composer.startReplaceGroup(72825666)
                val changed = composer.changed(navController)
                var callback = composer.rememberedValue()
                if (changed || callback == Composer.Empty) {
                    callback = NavCallback(navController, 25)
                    composer.updateRememberedValue(callback)
                }
                val onBack = callback as () -> Unit
                composer.endReplaceGroup()
                showToolbarTitle("Campus AI", onBack, ScreenContents.campusAi, composer, 390)
            }

            20 -> {
                composer.startReplaceGroup(72846818)
                val changed = composer.changed(navController)
                var callback = composer.rememberedValue()
                if (changed || callback == Composer.Empty) {
                    callback = NavCallback(navController, 28)
                    composer.updateRememberedValue(callback)
                }
                val onBack = callback as () -> Unit
                composer.endReplaceGroup()
                showToolbarTitle("Mon compte", onBack, ScreenContents.account, composer, 390)
            }

            21 -> {
                composer.startReplaceGroup(72851202)
                val changed = composer.changed(navController)
                var callback = composer.rememberedValue()
                if (changed || callback == Composer.Empty) {
                    callback = NavCallback(navController, 29)
                    composer.updateRememberedValue(callback)
                }
                val onBack = callback as () -> Unit
                composer.endReplaceGroup()
                showToolbarTitle("Établissement", onBack, ScreenContents.school, composer, 390)
            }

            // From here on, branches build SettingsNavCallback instead of NavCallback, with
            // indices 0 and 2 through 8. The changed check and caching work the same way.
            22 -> {
                composer.startReplaceGroup(72855970)
                val changed = composer.changed(navController)
                var callback = composer.rememberedValue()
                if (changed || callback == Composer.Empty) {
                    callback = SettingsNavCallback(navController, 0)
                    composer.updateRememberedValue(callback)
                }
                val onBack = callback as () -> Unit
                composer.endReplaceGroup()
                showToolbarTitle(
                    "Envoyer un retour", onBack, W.f_2.b(-1805919796, NavContent(navController, 6), composer), composer, 390
                )
            }

            23 -> {
                composer.startReplaceGroup(72860578)
                val changed = composer.changed(navController)
                var callback = composer.rememberedValue()
                if (changed || callback == Composer.Empty) {
                    callback = SettingsNavCallback(navController, 2)
                    composer.updateRememberedValue(callback)
                }
                val onBack = callback as () -> Unit
                composer.endReplaceGroup()
                showToolbarTitle("Profil", onBack, ScreenContents.profile, composer, 390)
            }

            24 -> {
                composer.startReplaceGroup(72864738)
                val changed = composer.changed(navController)
                var callback = composer.rememberedValue()
                if (changed || callback == Composer.Empty) {
                    callback = SettingsNavCallback(navController, 3)
                    composer.updateRememberedValue(callback)
                }
                val onBack = callback as () -> Unit
                composer.endReplaceGroup()
                showToolbarTitle("Icône de l'app", onBack, ScreenContents.appIcon, composer, 390)
            }

            25 -> {
                composer.startReplaceGroup(72868738)
                val changed = composer.changed(navController)
                var callback = composer.rememberedValue()
                if (changed || callback == Composer.Empty) {
                    callback = SettingsNavCallback(navController, 4)
                    composer.updateRememberedValue(callback)
                }
                val onBack = callback as () -> Unit
                composer.endReplaceGroup()
                showToolbarTitle("Matières", onBack, ScreenContents.subjects, composer, 390)
            }

            26 -> {
                composer.startReplaceGroup(72873090)
                val changed = composer.changed(navController)
                var callback = composer.rememberedValue()
                if (changed || callback == Composer.Empty) {
                    callback = SettingsNavCallback(navController, 5)
                    composer.updateRememberedValue(callback)
                }
                val onBack = callback as () -> Unit
                composer.endReplaceGroup()
                showToolbarTitle("Notifications", onBack, ScreenContents.notifications, composer, 390)
            }

            27 -> {
                composer.startReplaceGroup(72877602)
                val changed = composer.changed(navController)
                var callback = composer.rememberedValue()
                if (changed || callback == Composer.Empty) {
                    callback = SettingsNavCallback(navController, 6)
                    composer.updateRememberedValue(callback)
                }
                val onBack = callback as () -> Unit
                composer.endReplaceGroup()
                showToolbarTitle("Rappel des devoirs", onBack, ScreenContents.homeworkReminder, composer, 390)
            }

            // The title is looked up in menuItems rather than written as a literal, as in
            // destinations 1, 2, 3 and the final branch.
            28 -> {
                val title = menuItems.getValue("cloud")
                composer.startReplaceGroup(72882178)
                val changed = composer.changed(navController)
                var callback = composer.rememberedValue()
                if (changed || callback == Composer.Empty) {
                    callback = SettingsNavCallback(navController, 7)
                    composer.updateRememberedValue(callback)
                }
                val onBack = callback as () -> Unit
                composer.endReplaceGroup()
                showToolbarTitle(title, onBack, ScreenContents.cloud, composer, 384)
            }

            else -> {
                // Catch-all: any screen value outside 0 to 28 lands here and shows the documents
                // content, so an unknown destination number renders this screen instead of
                // failing.
                val title = menuItems.getValue("documents")
                composer.startReplaceGroup(72886306)
                val changed = composer.changed(navController)
                var callback = composer.rememberedValue()
                if (changed || callback == Composer.Empty) {
                    callback = SettingsNavCallback(navController, 8)
                    composer.updateRememberedValue(callback)
                }
                val onBack = callback as () -> Unit
                composer.endReplaceGroup()
                showToolbarTitle(title, onBack, ScreenContents.documents, composer, 384)
            }
        }
    }
}

/*
 * Builds the composable page bodies the nav graph registers: each factory takes the controller,
 * sometimes an integer kind, and returns a RouteBody lambda that picks its screen with when at
 * composition time. Bodies build their own back callback that pops the back stack, and read route
 * arguments from the NavBackStackEntry, an absent string becoming empty and an absent int 0.
 * MainRouteContent hosts the tab bar, remembering one RouteNavigator2 per route kind for each
 * controller and passing them with the caller's callbacks to showTabContent, where a mail opens
 * mail/{id}/{year}/{archived}. TabPage composes one tab's page from its route string.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import app.ui.HomeScreen
import app.ui.premiumScreen

/** A destination's page, as AppNavGraph kind 0 registers it. */
typealias RouteBody = @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit

/** "main": the tab bar; each tab's callbacks open the routes AppNavGraph registers. */
fun MainRouteContent(
    pendingRoute: MutableState<String?>,
    navController: NavController,
    openScreen: (String, Boolean) -> Unit,
    openWithArgument: (String, String) -> Unit,
): RouteBody = {
    // Keyed on navController, so each callback is rebuilt only when the controller changes.
    val openRoute = remember(navController) { RouteNavigator2(navController, 0) }
    val openPlanner = remember(navController) { RouteNavigator2(navController, 1) }
    val openStats = remember(navController) { RouteNavigator2(navController, 2) }
    val openChat = remember(navController) { RouteNavigator2(navController, 3) }
    showTabContent(
        pendingRoute,
        { openRoute(it) },
        openScreen,
        openWithArgument,
        { openPlanner(it) },
        { openStats(it) },
        { id, year, archived -> navController.navigate("mail/$id/$year/$archived") },
        { openChat(it) },
    )
}

/** Campus AI : le coach (envoi réservé à Campus Premium) ; un onglet choisi revient à "main". */
fun DrawerRouteContent(kind: Int, navController: NavController, pendingRoute: MutableState<String?>): RouteBody = {
    CampusAiDestination(navController as NavHostController, pendingRoute)
}

/** Réglages (la roue dentée de l'accueil), apparence, objectif (0 à 2) et détail d'une note (3). */
fun MoreRouteContent(navController: NavController, kind: Int): RouteBody = { entry ->
    val back: () -> Unit = { navController.popBackStack() }
    when (kind) {
        // getValue throws if the key is missing from menuItems, so settings, appearance, goal,
        // planner, cloud and documents must all be present; the settings section navigates to
        // whatever route it is handed.
        0 -> showToolbarTitle(menuItems.getValue("settings"), back) {
            app.ui.SettingsComponents.settingsSection { route -> navController.navigate(route) }
        }
        // Kinds 1 and 2 pass prebuilt content from Settings2 rather than a lambda.
        1 -> showToolbarTitle(menuItems.getValue("appearance"), back, Settings2.appearanceContent)
        2 -> showToolbarTitle(menuItems.getValue("goal"), back, Settings2.goalContent)
        else -> app.ui.ClassStatsUi.GradeDetail(entry.arguments?.getString("p") ?: "", entry.arguments?.getInt("id") ?: 0, back)
    }
}

/** The other destinations, in the order AppNavGraph kind 0 registers them. */
fun RouteContent(navController: NavController, kind: Int): RouteBody = { entry ->
    val back: () -> Unit = { navController.popBackStack() }
    val args = entry.arguments
    when (kind) {
        // Missing arguments fall back to an empty scope and id 0.
        0 -> app.ui.homeworkPagerScreen(args?.getString("scope") ?: "", args?.getInt("id") ?: 0, back)
        // Simulateur et statistiques : réservés à Campus Premium, sinon l'écran Premium.
        1 -> if (!app.campus.PremiumManager.isPremium()) premiumScreen(onBack = back)
        else showToolbarTitle(menuItems.getValue("planner"), back) { app.ui.PlannerContent(args?.getString("p") ?: "", app.ui.plannerPreset(args)) }
        // Kinds 2 and 3 show the same mail route, differing only in sent.
        2 -> app.mail.ui.MailRoute(entry, navController, sent = false)
        3 -> app.mail.ui.MailRoute(entry, navController, sent = true)
        // Same premium gate as kind 1, checked each time this body composes.
        4 -> if (!app.campus.PremiumManager.isPremium()) premiumScreen(onBack = back)
        else showToolbarTitle("Statistiques", back) { app.ui.StatisticsContent(args?.getString("p") ?: "") }
        // Kind 5 shows the Premium screen with no gate.
        5 -> premiumScreen(onBack = back)
        // The conversation id comes from the route, or is empty when absent.
        6 -> app.chat.ConversationTopBar(args?.getString("id") ?: "", back)
        // Nouvelle conversation, remplacée par la conversation ouverte.
        7 -> {
            // Remembered per controller, so recomposition reuses one navigator; it is created only
            // once this branch composes.
            val openChat = remember(navController) { RouteNavigator2(navController, 4) }
            showToolbarTitle("Nouveau message", back) { app.chat.ChatOpenedScreen { openChat(it) } }
        }
        8 -> showToolbarTitle("Mail à un professeur", back) { app.mail.ui.TeacherMailScreen(back) }
        9 -> showToolbarTitle("Services", back) { app.ui.ServicesContent { route -> navController.navigate(route) } }
        10 -> {
            val id = args?.getString("id") ?: ""
            // An id with no matching service gives an empty title, while ModuleContent still
            // receives the id.
            val title = app.assistant.ServiceCatalog.services.firstOrNull { it.id == id }?.title ?: ""
            showToolbarTitle(title, back) { app.ui.ModuleContent(id) }
        }
        11 -> showToolbarTitle("Claude et ChatGPT", back) { app.ui.AiConnectorScreen() }
        12 -> showToolbarTitle("Mon mois de cours", back) {
            // The subject is URI-encoded so a slash or space cannot split the path segment; "-"
            // fills the start slot.
            app.agenda.MonthPicker { subject -> navController.navigate("course/" + android.net.Uri.encode(subject) + "/-") }
        }
        // Séances d'un cours ({start} : le début de la séance, ou « - » pour les quatre semaines) et heures du mois.
        13 -> {
            val subject = args?.getString("subject") ?: ""
            // An absent argument, or one that does not parse as an ISO local date-time such as
            // "-", gives null.
            val start = args?.getString("start")?.let { runCatching { java.time.LocalDateTime.parse(it) }.getOrNull() }
            showToolbarTitle(app.subject.SubjectCatalog.displayName(subject), back) { app.agenda.EditEntryScreen(subject, start) }
        }
        14 -> showToolbarTitle("Badge cantine", back, ScreenContents.canteenBadge)
        // The chosen id goes into the route's path; kind 16 reads an int id argument, defaulting
        // to 0.
        15 -> showToolbarTitle("Espaces de travail", back) { app.ui.WorkspacesContent { id -> navController.navigate("workspace/$id") } }
        16 -> showToolbarTitle("Espace de travail", back) { app.ui.WorkspaceContent(args?.getInt("id") ?: 0) }
        // Minuteur de révision.
        17 -> showToolbarTitle("Révisions", back) { app.assistant.RevisionsScreen() }
        18 -> showToolbarTitle("Campus AI", back) {
            // The hub opens any route it is given, and the sheets action goes to aisheets.
            app.assistant.AiHubScreen(onOpen = { navController.navigate(it) }, onSheets = { navController.navigate("aisheets") })
        }
        19 -> showToolbarTitle("Campus AI", back) { app.assistant.AiSettingsScreen() }
        20 -> showToolbarTitle("Mon compte", back, ScreenContents.account)
        21 -> showToolbarTitle("Établissement", back, ScreenContents.school)
        22 -> showToolbarTitle("Envoyer un retour", back) {
            // The session comes from cache.current, which the logout callback below also uses.
            val session = cache.current
            // remember without keys loads the studies once while this branch stays composed, not
            // on every recomposition.
            val studies = remember { app.ui.TimerViewModel(app.school.api.SchoolDataParser.loadStudies(session)) }
            // Apart from back, logout and studies, every argument is a fixed empty value or a
            // lambda that does nothing.
            app.ui.FeedbackScreen(
                null, emptyList(), {}, false, {}, 0, {}, back, { _, _, _ -> }, { _, _, _, _ -> }, {},
                app.ui.AppTheme(), {}, {}, "", { session.logout() }, "", null, {}, {}, studies,
            )
        }
        23 -> showToolbarTitle("Profil", back, ScreenContents.profile)
        24 -> showToolbarTitle("Icône de l'app", back, ScreenContents.appIcon)
        25 -> showToolbarTitle("Matières", back, ScreenContents.subjects)
        26 -> showToolbarTitle("Notifications", back, ScreenContents.notifications)
        27 -> showToolbarTitle("Rappel des devoirs", back, ScreenContents.homeworkReminder)
        // The else branch that follows covers every kind not matched above, showing documents.
        28 -> showToolbarTitle(menuItems.getValue("cloud"), back, ScreenContents.cloud)
        else -> showToolbarTitle(menuItems.getValue("documents"), back, ScreenContents.documents)
    }
}

/** The break between two lessons of the day list. */
fun PauseItemContent(entry: app.ui.PauseItem, kind: Int): app.ui.ItemBody = { app.agenda.TimeSlotItem(entry) }

/** The settings search's query. */
typealias QueryState = MutableState<String>

/** Planner arguments: p is a path segment; s, v, o and c are optional query values (SemanticsSetter kind 0). */
typealias PlannerArgumentBuilder = SemanticsSetter

// One tab's page, picked by its route. Each tab's area adds its one-line branch.
@Composable
fun TabPage(
    route: String,
    listState: LazyListState,
    openScreen: (String, Boolean) -> Unit,
    onOpenGrade: (String) -> Unit,
    onOpenHomework: (String) -> Unit,
    openWithArgument: (String, String) -> Unit,
    onOpenMenu: (String) -> Unit,
    onOpenLesson: (String, String, String) -> Unit,
    onOpenMessage: (String) -> Unit,
    onSelectTab: (String) -> Unit,
) {
    // A route matching none of these branches composes nothing.
    when (route) {
        "home" -> HomeScreen(listState, onOpenMenu, openWithArgument, onSelectTab)
        "grades" -> app.ui.GradesScreen(listState, onOpenMenu, onOpenGrade, onOpenHomework)
        "messages" -> app.mail.ui.MessagesPage(listState, openScreen, onOpenLesson, onOpenMessage)
        "homework" -> app.ui.HomeworkScreen { scope, id -> onOpenMenu("homework/$scope/$id") }
        "schedule" -> app.agenda.AgendaScreen(onOpenMenu)
    }
}

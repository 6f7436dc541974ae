package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.ui.HomeScreen
import app.ui.premiumScreen

/**
 * The app's destinations. "main" holds the tab bar; each tab's callbacks open the routes below it.
 */
fun NavGraphBuilder.mainGraph(
    pendingRoute: MutableState<String?>,
    navController: NavHostController,
    openScreen: (String, Boolean) -> Unit,
    openWithArgument: (String, String) -> Unit,
) {
    composable("main") {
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
    // Each area adds its destinations here, with the arguments and transitions below:
    // "grade/{p}/{id}" (gradeArguments, detailEnter/detailPopExit) → ClassStatsUi.GradeDetail,
    // "homework/{scope}/{id}" (homeworkArguments, detailEnter/detailPopExit) → homeworkPagerScreen,
    // "planner/{p}?s={s}&v={v}&o={o}&c={c}" (plannerArguments), "mail/{id}/{year}/{archived}" (mailArguments),
    // "sentmail/{id}/{year}" (sentMailArguments), "stats/{p}" (stringArgument("p")),
    // "premium" (premiumEnter/premiumPopExit), "chat/{id}" (stringArgument("id")), "newchat", "teachermail",
    // "services", "module/{id}" (stringArgument("id")), "aiconnector", "scheduleinsights",
    // "course/{subject}/{start}" (courseArguments), "badge", "workspaces", "workspace/{id}" (intArgument("id")),
    // "revisions", "ai", "aisettings", "campusai",
    // "account", "school", "feedback", "profile", "appicon", "subjects", "notifications", "reminder",
    // "cloud", "documents", "settings", "appearance", "goal".
    composable("premium", enterTransition = premiumEnter, popExitTransition = premiumPopExit) {
        premiumScreen(onBack = { navController.popBackStack() })
    }
    composable("grade/{p}/{id}", gradeArguments, enterTransition = detailEnter, popExitTransition = detailPopExit) { entry ->
        app.ui.ClassStatsUi.GradeDetail(entry.arguments?.getString("p") ?: "", entry.arguments?.getInt("id") ?: 0) { navController.popBackStack() }
    }
    composable("homework/{scope}/{id}", homeworkArguments, enterTransition = detailEnter, popExitTransition = detailPopExit) { entry ->
        app.ui.homeworkPagerScreen(entry.arguments?.getString("scope") ?: "", entry.arguments?.getInt("id") ?: 0) { navController.popBackStack() }
    }
    // Séances d'un cours ({start} : le début de la séance, ou « - » pour les quatre semaines) et heures du mois.
    composable("course/{subject}/{start}", courseArguments) { entry ->
        val subject = entry.arguments?.getString("subject") ?: ""
        val start = entry.arguments?.getString("start")?.let { runCatching { java.time.LocalDateTime.parse(it) }.getOrNull() }
        showToolbarTitle(app.subject.SubjectCatalog.displayName(subject), { navController.popBackStack() }) { app.agenda.EditEntryScreen(subject, start) }
    }
    composable("scheduleinsights") {
        showToolbarTitle("Mon mois de cours", { navController.popBackStack() }) {
            app.agenda.MonthPicker { subject -> navController.navigate("course/" + android.net.Uri.encode(subject) + "/-") }
        }
    }
    // Simulateur et statistiques : réservés à Campus Premium, sinon l'écran Premium.
    composable("planner/{p}?s={s}&v={v}&o={o}&c={c}", plannerArguments) { entry ->
        if (!app.campus.PremiumManager.isPremium()) premiumScreen(onBack = { navController.popBackStack() })
        else showToolbarTitle(menuItems.getValue("planner"), { navController.popBackStack() }) { app.ui.PlannerContent(entry.arguments?.getString("p") ?: "", app.ui.plannerPreset(entry.arguments)) }
    }
    composable("stats/{p}", stringArgument("p")) { entry ->
        if (!app.campus.PremiumManager.isPremium()) premiumScreen(onBack = { navController.popBackStack() })
        else showToolbarTitle("Statistiques", { navController.popBackStack() }) { app.ui.StatisticsContent(entry.arguments?.getString("p") ?: "") }
    }
    composable("mail/{id}/{year}/{archived}", mailArguments) { entry -> app.mail.ui.MailRoute(entry, navController, sent = false) }
    composable("sentmail/{id}/{year}", sentMailArguments) { entry -> app.mail.ui.MailRoute(entry, navController, sent = true) }
    composable("teachermail") {
        showToolbarTitle("Mail à un professeur", { navController.popBackStack() }) { app.mail.ui.TeacherMailScreen { navController.popBackStack() } }
    }
    composable("goal") {
        showToolbarTitle(menuItems.getValue("goal"), { navController.popBackStack() }, Settings2.goalContent)
    }
    composable("notifications") {
        showToolbarTitle("Notifications", { navController.popBackStack() }, ScreenContents.notifications)
    }
    composable("reminder") {
        showToolbarTitle("Rappel des devoirs", { navController.popBackStack() }, ScreenContents.homeworkReminder)
    }
    // Réglages (la roue dentée de l'accueil) et les écrans qu'ils ouvrent.
    composable("settings") {
        showToolbarTitle(menuItems.getValue("settings"), { navController.popBackStack() }) {
            app.ui.SettingsComponents.settingsSection { route -> navController.navigate(route) }
        }
    }
    composable("appearance") {
        showToolbarTitle(menuItems.getValue("appearance"), { navController.popBackStack() }, Settings2.appearanceContent)
    }
    composable("profile") { showToolbarTitle("Profil", { navController.popBackStack() }, ScreenContents.profile) }
    composable("appicon") { showToolbarTitle("Icône de l'app", { navController.popBackStack() }, ScreenContents.appIcon) }
    composable("subjects") { showToolbarTitle("Matières", { navController.popBackStack() }, ScreenContents.subjects) }
    // Minuteur de révision et connecteur Claude / ChatGPT.
    composable("revisions") {
        showToolbarTitle("Révisions", { navController.popBackStack() }) { app.assistant.RevisionsScreen() }
    }
    composable("aiconnector") {
        showToolbarTitle("Claude et ChatGPT", { navController.popBackStack() }) { app.ui.AiConnectorScreen() }
    }
    // Campus AI : le coach (envoi réservé à Campus Premium) et le choix de l'IA.
    composable("campusai") { CampusAiDestination(navController, pendingRoute) }
    composable("ai") {
        showToolbarTitle("Campus AI", { navController.popBackStack() }) {
            app.assistant.AiHubScreen(onOpen = { navController.navigate(it) }, onSheets = { navController.navigate("aisheets") })
        }
    }
    composable("aisheets") { showToolbarTitle("Fiches de révision", { navController.popBackStack() }) { app.assistant.RevisionSheetsScreen() } }
    composable("aisettings") { showToolbarTitle("Campus AI", { navController.popBackStack() }) { app.assistant.AiSettingsScreen() } }
    // Services de l'établissement, cloud, documents, espaces de travail et compte ÉcoleDirecte.
    composable("services") {
        showToolbarTitle("Services", { navController.popBackStack() }) { app.ui.ServicesContent { route -> navController.navigate(route) } }
    }
    composable("module/{id}", stringArgument("id")) { entry ->
        val id = entry.arguments?.getString("id") ?: ""
        val title = app.assistant.ServiceCatalog.services.firstOrNull { it.id == id }?.title ?: ""
        showToolbarTitle(title, { navController.popBackStack() }) { app.ui.ModuleContent(id) }
    }
    composable("badge") { showToolbarTitle("Badge cantine", { navController.popBackStack() }, ScreenContents.canteenBadge) }
    composable("workspaces") {
        showToolbarTitle("Espaces de travail", { navController.popBackStack() }) { app.ui.WorkspacesContent { id -> navController.navigate("workspace/$id") } }
    }
    composable("workspace/{id}", intArgument("id")) { entry ->
        showToolbarTitle("Espace de travail", { navController.popBackStack() }) { app.ui.WorkspaceContent(entry.arguments?.getInt("id") ?: 0) }
    }
    composable("account") { showToolbarTitle("Mon compte", { navController.popBackStack() }, ScreenContents.account) }
    composable("school") { showToolbarTitle("Établissement", { navController.popBackStack() }, ScreenContents.school) }
    composable("cloud") { showToolbarTitle(menuItems.getValue("cloud"), { navController.popBackStack() }, ScreenContents.cloud) }
    composable("documents") { showToolbarTitle(menuItems.getValue("documents"), { navController.popBackStack() }, ScreenContents.documents) }
    composable("feedback") {
        showToolbarTitle("Envoyer un retour", { navController.popBackStack() }) {
            val session = cache.current
            val studies = remember { app.ui.TimerViewModel(app.school.api.SchoolDataParser.loadStudies(session)) }
            app.ui.FeedbackScreen(
                null, emptyList(), {}, false, {}, 0, {}, { navController.popBackStack() }, { _, _, _ -> }, { _, _, _, _ -> }, {},
                app.ui.AppTheme(), {}, {}, "", { session.logout() }, "", null, {}, {}, studies,
            )
        }
    }
    // Messagerie entre élèves : nouvelle conversation (remplacée par la conversation ouverte) et conversation.
    composable("newchat") {
        val openChat = remember(navController) { RouteNavigator2(navController, 4) }
        showToolbarTitle("Nouveau message", { navController.popBackStack() }) { app.chat.ChatOpenedScreen { openChat(it) } }
    }
    composable("chat/{id}", stringArgument("id")) { entry ->
        app.chat.ConversationTopBar(entry.arguments?.getString("id") ?: "") { navController.popBackStack() }
    }
}

// Every placeholder of a route pattern needs a typed argument, or the route can't parse its values.
fun stringArgument(name: String): List<NamedNavArgument> = listOf(navArgument(name) { type = NavType.StringType })

fun intArgument(name: String): List<NamedNavArgument> = listOf(navArgument(name) { type = NavType.IntType })

// RouteNavigator kind 0 builds "grade/<period>/<id>", so id is an Int.
val gradeArguments = stringArgument("p") + intArgument("id")

val homeworkArguments = stringArgument("scope") + intArgument("id")

// p is a path segment; s, v, o and c are optional query values, absent when the planner opens empty.
val plannerArguments = listOf("p", "s", "v", "o", "c").map { name ->
    navArgument(name) {
        type = NavType.StringType
        if (name != "p") {
            nullable = true
            defaultValue = null
        }
    }
}

val mailArguments = intArgument("id") + stringArgument("year") + listOf(navArgument("archived") { type = NavType.BoolType })

val sentMailArguments = intArgument("id") + stringArgument("year")

val courseArguments = stringArgument("subject") + stringArgument("start")

// A detail (grade, homework) slides in from the end and leaves the same way on back.
val detailEnter: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition =
    { slideIntoContainer(SlideDirection.Start) }
val detailPopExit: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition =
    { slideOutOfContainer(SlideDirection.End) }

// The premium screen rises from the bottom and goes back down.
val premiumEnter: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition =
    { slideIntoContainer(SlideDirection.Up) }
val premiumPopExit: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition =
    { slideOutOfContainer(SlideDirection.Down) }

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
    when (route) {
        "home" -> HomeScreen(listState, onOpenMenu, openWithArgument, onSelectTab)
        "grades" -> app.ui.GradesScreen(listState, onOpenMenu, onOpenGrade, onOpenHomework)
        "messages" -> app.mail.ui.MessagesPage(listState, openScreen, onOpenLesson)
        "homework" -> app.ui.HomeworkScreen { scope, id -> onOpenMenu("homework/$scope/$id") }
        "schedule" -> app.agenda.AgendaScreen(onOpenMenu)
    }
}

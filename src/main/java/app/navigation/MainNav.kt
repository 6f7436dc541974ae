/*
 * Builds the app's navigation shell. showMainNav creates the nav controller, the fade transitions
 * and two navigate helpers, then hosts a graph made of AppNavGraph's routes plus the "aisheets"
 * route. showTabContent draws the tabbed screen: the page content fills the screen and a floating
 * glass bottom bar sits over it. The bar's tabs come from the tabs list, filtered by enabled
 * modules. The selected tab is kept in saveable state and can be set from outside through
 * pendingRoute, which is cleared once used, or from a page through onSelectTab. showToolbarTitle
 * wraps secondary screens in a scaffold with a back arrow.
 */
package app.navigation

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.ui.components.WhatsNewDialog
import app.ui.effects.glass
import app.subject.AppTextStyles
import app.subject.LocalAppColors
import app.icons.AppIcons
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.haze
import kotlinx.coroutines.launch

/**
 * The order here is the left-to-right order of the bottom bar. Entries with a null module are
 * always shown; the others appear only when appState.hasModule returns true for that string.
 */
val tabs = listOf(
    TabItem("home", "Accueil", AppIcons.home(), null),
    TabItem("grades", "Notes", AppIcons.grades(), "NOTES"),
    TabItem("homework", "Devoirs", AppIcons.homework(), "CAHIER_DE_TEXTES"),
    TabItem("schedule", "Planning", AppIcons.schedule(), "EDT"),
    TabItem("messages", "Messages", chatBubbleIcon(), null),
)

/**
 * Maps menu route keys to their French display labels.
 */
val menuItems = mapOf(
    "cloud" to "Mon Cloud",
    "documents" to "Documents",
    "settings" to "Réglages",
    "appearance" to "Apparence",
    "goal" to "Objectif",
    "planner" to "Simuler une note",
    "mail" to "Message",
)

/**
 * Draws a 24x24 rounded speech bubble with a tail at the bottom left. Traced: start at (20,2), go
 * left to (4,2), round the corner to (2,4), go down to (2,22), go diagonally up to (6,18) to form
 * the tail, go right to (20,18), round the corner to (22,16), go up to (22,4), round the corner
 * back to (20,2), then close.
 */
private fun chatBubbleIcon(): ImageVector =
    ImageVector.Builder(
        name = "Rounded.ChatBubble",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).apply {
        // The black fill only serves as the vector's base colour; Icon replaces it with its tint.
        path(fill = SolidColor(Color.Black)) {
            moveTo(20f, 2f)
            horizontalLineTo(4f)
            curveToRelative(-1.1f, 0f, -2f, 0.9f, -2f, 2f)
            verticalLineToRelative(18f)
            lineToRelative(4f, -4f)
            horizontalLineToRelative(14f)
            curveToRelative(1.1f, 0f, 2f, -0.9f, 2f, -2f)
            verticalLineTo(4f)
            curveToRelative(0f, -1.1f, -0.9f, -2f, -2f, -2f)
            close()
        }
    }.build()

@Composable
fun showMainNav(pendingRoute: MutableState<String?>) {
    val navController = rememberNavController()
    // Shared by all four transitions. Each transition uses tween's default duration of 300 ms.
    val easing = CubicBezierEasing(0.2f, 0f, 0f, 1f)
    // Each lambda is remembered so NavHost gets the same factory on every recomposition and builds
    // a fresh transition each time it is called.
    val enter = remember { { fadeIn(tween(easing = easing)) } }
    val exit = remember { { fadeOut(tween(easing = easing)) } }
    val popEnter = remember { { fadeIn(tween(easing = easing)) } }
    val popExit = remember { { fadeOut(tween(easing = easing)) } }
    // When singleTop is true, launchSingleTop stops a second copy of the same destination from
    // being pushed if it is already on top of the back stack.
    val openScreen: (String, Boolean) -> Unit = remember(navController) {
        { route, singleTop -> navController.navigate(route) { launchSingleTop = singleTop } }
    }
    // Joins the route and its argument into one path, so "x" with "7" navigates to "x/7". The
    // graph must declare a matching "x/{...}" pattern.
    val openWithArgument: (String, String) -> Unit = remember(navController) {
        { route, argument -> navController.navigate("$route/$argument") }
    }
    // Keyed on everything it captures, so the builder stays the same instance across
    // recompositions and is replaced only when one of those inputs changes.
    val graph: NavGraphBuilder.() -> Unit = remember(navController, pendingRoute, openScreen, openWithArgument) {
        {
            // Calls the builder returned by AppNavGraph on this NavGraphBuilder, so its routes are
            // registered first and "aisheets" is added after them.
            AppNavGraph(pendingRoute, navController, openScreen, openWithArgument, 0)(this)
            // Fiches de révision, ouvertes depuis le hub Campus AI.
            composable("aisheets") { showToolbarTitle("Fiches de révision", { navController.popBackStack() }) { app.assistant.RevisionSheetsScreen { navController.navigate("aisettings") } } }
        }
    }
    // The "main" destination must be declared by AppNavGraph kind 0.
    NavHost(
        navController = navController,
        startDestination = "main",
        enterTransition = { enter() },
        exitTransition = { exit() },
        popEnterTransition = { popEnter() },
        popExitTransition = { popExit() },
        builder = graph,
    )
}

// La même barre de titre avec retour, sous le nom qu'appelle CampusAiDestination.
@Composable
fun ScreenScaffold(title: String, onBack: () -> Unit, content: @Composable () -> Unit) = showToolbarTitle(title, onBack, content)

/**
 * Wraps a secondary screen in a scaffold whose top bar shows the title and a back arrow that calls
 * onClick. The bar and the page share colors.background, so they read as one surface.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showToolbarTitle(
    title: String,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    val colors = LocalAppColors.current
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = title, style = AppTextStyles.titleLarge, fontWeight = FontWeight.ExtraBold) },
                navigationIcon = {
                    IconButton(onClick = onClick) {
                        // No content description is set on the arrow icon.
                        Icon(Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = null)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = colors.background),
            )
        },
        containerColor = colors.background,
    ) { padding ->
        Box(modifier = Modifier.padding(padding)) {
            // The Box applies the scaffold's inner padding, so the content starts below the top
            // app bar.
            content()
        }
    }
}

@Composable
fun showTabContent(
    pendingRoute: MutableState<String?>,
    onOpenMenu: (String) -> Unit,
    openScreen: (String, Boolean) -> Unit,
    openWithArgument: (String, String) -> Unit,
    onOpenGrade: (String) -> Unit,
    onOpenHomework: (String) -> Unit,
    onOpenLesson: (String, String, String) -> Unit,
    onOpenMessage: (String) -> Unit,
) {
    // appState is read once per composition and is used by the tab filter, the announcement check
    // and the tab click action.
    val appState = cache.current
    val colors = LocalAppColors.current
    // Saved across configuration changes and starts on "home". It holds a route string, which is
    // compared with TabItem.route.
    val selectedTab = rememberSaveable { mutableStateOf("home") }
    // A single list state is passed to every page and to the tab action, so it is the state that a
    // tap on the home tab scrolls back to the top.
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    val haptic = LocalHapticFeedback.current
    // Tabs bound to a module only appear when that module is enabled
    val visibleTabs = tabs.filter { it.module == null || appState.hasModule(it.module) }

    // Re-runs whenever pendingRoute.value changes. The non-null string becomes the selected tab as
    // it stands.
    LaunchedEffect(pendingRoute.value) {
        val route = pendingRoute.value
        if (route != null) {
            selectedTab.value = route
            // Consumed, so the same tab sent again by a later notification tap still applies.
            pendingRoute.value = null
        }
    }

    // Announcement shown once to non-demo accounts of type "E"
    val showWhatsNew = remember {
        // Computed only on the first composition, so a later change to these prefs does not reopen
        // the dialog while this composable stays on screen. A null accountType becomes "", which
        // is not "E", so the dialog stays hidden in that case.
        mutableStateOf(
            !appState.authStore.isDemo &&
                (appState.authStore.prefs.getString("accountType", "E") ?: "") == "E" &&
                appState.prefs.getJson("whatsNew.aiConnector").isEmpty(),
        )
    }
    // Both buttons mark the announcement as seen before hiding it. Confirm also opens the
    // "settings" menu.
    if (showWhatsNew.value) {
        WhatsNewDialog(
            onConfirm = {
                appState.markWhatsNewSeen()
                showWhatsNew.value = false
                onOpenMenu("settings")
            },
            onDismiss = {
                appState.markWhatsNewSeen()
                showWhatsNew.value = false
            },
        )
    }

    // The content box registers with this state through haze, and the bar's glass modifier
    // receives the same state, so the bar is linked to the content drawn behind it.
    val hazeState = remember { HazeState() }
    Box(modifier = Modifier.fillMaxSize().background(colors.background)) {
        Box(modifier = Modifier.fillMaxSize().haze(hazeState).background(colors.background)) {
            // Cross-fades whole pages when selectedTab changes, keyed by the route string. Pages
            // can switch tabs themselves through onSelectTab.
            AnimatedContent(
                targetState = selectedTab.value,
                transitionSpec = { fadeIn() togetherWith fadeOut() },
                label = "onglet",
            ) { route ->
                TabPage(
                    route = route,
                    listState = listState,
                    openScreen = openScreen,
                    onOpenGrade = onOpenGrade,
                    onOpenHomework = onOpenHomework,
                    openWithArgument = openWithArgument,
                    onOpenMenu = onOpenMenu,
                    onOpenLesson = onOpenLesson,
                    onOpenMessage = onOpenMessage,
                    onSelectTab = { selectedTab.value = it },
                )
            }
        }
        // The bar is aligned over the content rather than placed below it, so pages scroll
        // underneath it. The modifier order matters. System inset and margins come first. The
        // width is capped at 520dp before it fills, so a 400dp-wide screen gives 368dp and an
        // 800dp screen gives 520dp. The inner 6dp padding comes after glass, so it applies inside
        // the rounded shape.
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .navigationBarsPadding()
                .padding(start = 16.dp, end = 16.dp, bottom = 10.dp)
                .widthIn(max = 520.dp)
                .fillMaxWidth()
                .height(64.dp)
                .glass(RoundedCornerShape(32.dp), hazeState)
                .padding(horizontal = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Iterates only visibleTabs, so hidden modules leave no gap. Each remaining tab gets
            // an equal weighted share of the width, for example five tabs in a 368dp bar get (368
            // - 12) / 5 = 71.2dp each.
            visibleTabs.forEach { tab ->
                val selected = selectedTab.value == tab.route
                // Each tab animates its own colours, so the old and the new tab fade at the same
                // time when the selection moves.
                val contentColor by animateColorAsState(
                    if (selected) colors.accent else MaterialTheme.colorScheme.onSurface,
                    label = "tab",
                )
                val pillColor by animateColorAsState(
                    if (selected) colors.accentContainer else Color.Transparent,
                    label = "pill",
                )
                // The 27dp corner radius is half the 54dp height, which turns the highlight into a
                // full pill. indication is null, so there is no ripple and the pill colour is the
                // only visual cue. Role.Tab and the selected semantics expose the state to
                // accessibility services.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .height(54.dp)
                        .clip(RoundedCornerShape(27.dp))
                        .background(pillColor)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            role = Role.Tab,
                            // Haptic feedback on every tap; a switch is counted, and a tap on the
                            // selected home tab scrolls it back to the top.
                            onClick = TabSwitchAction(haptic, selected, tab, scope, appState, listState, selectedTab),
                        )
                        .semantics { this.selected = selected },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The icon has no description because the text label below it names the tab.
                    Icon(tab.icon, contentDescription = null, modifier = Modifier.size(22.dp), tint = contentColor)
                    Text(
                        tab.label,
                        color = contentColor,
                        fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                        maxLines = 1,
                        style = AppTextStyles.tabLabel,
                    )
                }
            }
        }
    }
}

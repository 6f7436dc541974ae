package app.navigation

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

/**
 * The app's destinations. "main" holds the tab bar; each tab's callbacks open the routes below it.
 */
fun NavGraphBuilder.mainGraph(
    pendingRoute: State<String?>,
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
}

// One tab's page, picked by its route.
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
}

/*
 * Builds the navigation callbacks for a tab screen and passes them, with the given state and the
 * enter and exit actions, to showTabContent. Each callback is remembered against the NavController
 * and turns the argument it receives into a route.
 */
package app.navigation

import O.g0_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.functions.Composable4
import app.functions.Function2
import app.routing.RouteNavigator3
import l.h_2

// Screen content that wires the tab callbacks to navigation routes.
internal class AppNavGraph2(private val state: g0_2, private val navController: NavController, private val enterAction: Function2, private val exitAction: Function2) : Composable4<h_2, NavBackStackEntry, Composer, Int, Unit> {
    @Composable
    override fun invoke(p: h_2, p1: NavBackStackEntry, p2: Composer, p3: Int) {
        // Keying remember on navController keeps each callback across recompositions and rebuilds
        // it only when a different controller arrives; index 0 navigates to the string exactly as
        // given.
        val menuActions = remember(navController) { RouteNavigator2(navController, 0) }
        // Index 1 prefixes the argument, so "abc" opens planner/abc; index 2 gives stats/ and
        // index 3 gives chat/.
        val addCoursesAction = remember(navController) { RouteNavigator2(navController, 1) }
        val workspaceAction = remember(navController) { RouteNavigator2(navController, 2) }
        val classesClickAction = remember(navController) { RouteNavigator3(navController, 1) }
        val friendsAction = remember(navController) { RouteNavigator2(navController, 3) }
        app.navigation.showTabContent(state, menuActions, enterAction, exitAction, addCoursesAction, workspaceAction, classesClickAction, friendsAction, p2, 0)
    }
}

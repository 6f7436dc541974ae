/*
 * Composes one of four screens for a navigation destination, chosen by index. Indexes 0 to 2 look
 * up a title by key in screenTitles and pass it, a back action and a screen body to
 * showToolbarTitle. Any other index reads the p and id arguments from the back stack entry and
 * shows ClassStatsUi.GradeDetail with its own back action.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.collections.lookup
import app.functions.Composable4
import app.ui.ClassStatsUi
import l.h_2

// Screen content for the settings screens and the grade detail; index selects the screen.
internal class ScreenContent(private val navController: NavController, private val index: Int) : Composable4<h_2, NavBackStackEntry, Composer, Int, Unit> {
    @Composable
    override fun invoke(p: h_2, p1: NavBackStackEntry, p2: Composer, p3: Int) {
        when (index) {
            0 -> {
                // The cast throws when the looked-up value is not a non-null String.
                val settingsTitle = lookup("settings", screenTitles) as String
                // Each back action is remembered per navController so recomposition keeps the same
                // instance; every screen passes NavigateAction a different index.
                val settingsBack = remember(navController) { NavigateAction(navController, 9) }
                // Unlike the back action, this PhotoSnapshot is not remembered and is rebuilt on
                // every recomposition.
                val settingsClickAction = PhotoSnapshot(navController, 7)
                app.navigation.showToolbarTitle(settingsTitle, settingsBack, settingsClickAction, p2, 384)
            }
            1 -> {
                val appearanceTitle = lookup("appearance", screenTitles) as String
                val appearanceBack = remember(navController) { NavigateAction(navController, 10) }
                val appearanceClickAction = Settings2.appearanceContent
                app.navigation.showToolbarTitle(appearanceTitle, appearanceBack, appearanceClickAction, p2, 384)
            }
            2 -> {
                val goalTitle = lookup("goal", screenTitles) as String
                val goalBack = remember(navController) { NavigateAction(navController, 11) }
                val goalClickAction = Settings2.goalContent
                app.navigation.showToolbarTitle(goalTitle, goalBack, goalClickAction, p2, 384)
            }
            else -> {
                // If the entry has no arguments, p falls back to an empty string and id to 0, so
                // GradeDetail still composes.
                val nr = p1.arguments?.getString("p") ?: ""
                // This local index shadows the class field inside this branch; getInt also returns
                // 0 when the arguments exist but have no id.
                val index = p1.arguments?.getInt("id") ?: 0
                val backAction = remember(navController) { NavigateAction(navController, 12) }
                ClassStatsUi.GradeDetail(nr, index, backAction, p2, 0)
            }
        }
    }
}

/*
 * Builds a route string from a single argument and navigates the NavController to it, with index
 * choosing the pattern. Most cases cast the argument to String and either use it as is or add a
 * fixed prefix. Case 7 takes a nullable Int instead. Every case returns Unit.
 */
package app.navigation

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.navOptions

// Navigates to the route built from the argument; index selects the route pattern.
internal class RouteNavigator2(private val navController: NavController, private val index: Int) : (Any?) -> Any {
    /**
     * An argument of the wrong type makes the cast throw ClassCastException before any navigation
     * happens.
     */
    override fun invoke(p: Any?): Any {
        when (index) {
            0 -> { val p1 = p as String; navController.navigate(p1) }
            1 -> { val p2 = p as String; navController.navigate("planner/" + p2) }
            2 -> { val p3 = p as String; navController.navigate("stats/" + p3) }
            3 -> { val p4 = p as String; navController.navigate("chat/" + p4) }
            // Removes newchat from the back stack, inclusive, before pushing chat/<id>, so going
            // back from the chat skips newchat.
            4 -> { val p5 = p as String; navController.navigate("chat/" + p5, navOptions { popUpTo("newchat") { inclusive = true } }) }
            5 -> { val p6 = p as String; navController.navigate(p6) }
            // Uri.encode escapes spaces and slashes, so "Math 1/A" becomes course/Math%201%2FA/-
            // and stays one path segment.
            6 -> { val p7 = p as String; navController.navigate("course/" + Uri.encode(p7) + "/-") }
            // A null argument produces workspace/null, because string concatenation prints null.
            7 -> { val p8 = "workspace/" + (p as Int?); navController.navigate(p8) }
            8 -> { val p9 = p as String; navController.navigate("chat/" + p9) }
            9 -> { val p10 = p as String; navController.navigate(p10) }
            else -> { val p11 = p as String; navController.navigate(p11) }
        }
        return Unit
    }
}

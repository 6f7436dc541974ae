/*
 * Builds a grade route when kind is 0, or a homework route for any other kind, from a section and
 * id, then navigates there.
 */
package app.navigation

import androidx.navigation.NavController

class RouteNavigator(
    private val navController: NavController,
    private val kind: Int,
) : (String, Int) -> Unit {

    override fun invoke(section: String, id: Int) {
        when (kind) {
            0 -> {
                // The id is written as a decimal integer, which matches the IntType argument of
                // these routes.
                val route = "grade/" + section + "/" + id
                navController.navigate(route)
            }
            else -> {
                val route = "homework/" + section + "/" + id
                navController.navigate(route)
            }
        }
    }
}

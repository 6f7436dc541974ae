/*
 * Wraps a transition factory as a NavHost transition lambda and casts its result according to the
 * index.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry

// NavHost transition: returns the transition built by [first].
class NavHostLambda(private val first: () -> Any, private val index: Int) : (AnimatedContentTransitionScope<NavBackStackEntry>) -> Any {
    /**
     * Indexes 0 and 2 cast the factory's result to ExitTransition, and every other index casts it
     * to EnterTransition.
     */
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): Any = when (index) {
        0 -> first() as ExitTransition
        1 -> first() as EnterTransition
        2 -> first() as ExitTransition
        else -> first() as EnterTransition
    }
}

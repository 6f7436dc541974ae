package app.transitions

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection
import androidx.navigation.NavBackStackEntry

/**
 * A route's own transition: the premium screen rises from the bottom and goes back down (7, 8); a
 * detail (grade 9, 10; homework 11, 12) slides in from the end and leaves the same way on back.
 */
@Suppress("UNCHECKED_CAST")
fun <T> RouteTransition(kind: Int): AnimatedContentTransitionScope<NavBackStackEntry>.() -> T = {
    when (kind) {
        7 -> slideIntoContainer(SlideDirection.Up)
        8 -> slideOutOfContainer(SlideDirection.Down)
        9, 11 -> slideIntoContainer(SlideDirection.Start)
        else -> slideOutOfContainer(SlideDirection.End)
    } as T
}

package app.transitions

import C5.o_2
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavBackStackEntry

/**
 * A route's own transition, the one o_2 holds under the same kind: the premium screen slides in
 * from the end and back out (7, 8); a detail (grade 9, 10; homework 11, 12) grows in and fades out.
 */
@Suppress("UNCHECKED_CAST")
fun <T> RouteTransition(kind: Int): AnimatedContentTransitionScope<NavBackStackEntry>.() -> T =
    o_2(kind) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> T

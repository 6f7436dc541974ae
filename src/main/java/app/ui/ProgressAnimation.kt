/*
 * Moves the progress value linearly to 1 over 750 ms, suspending until it ends or the caller is
 * cancelled.
 */
package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween

suspend fun ProgressAnimation(progress: Animatable<Float, AnimationVector1D>) {
    progress.animateTo(targetValue = 1f, animationSpec = tween(durationMillis = 750, easing = LinearEasing))
}

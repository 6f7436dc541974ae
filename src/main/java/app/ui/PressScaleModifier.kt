package app.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.semantics.Role

/**
 * Modificateur "press-scale + haptic + click".
 *
 * Combine pour chaque interaction :
 *   1. **Press scale** : [pressedScale] tant que l'élément est pressé,
 *      animé par un ressort (amortissement 0.7, raideur 900).
 *   2. **Haptic** : retour `LongPress` au clic si [hapticEnabled].
 *   3. **Click** : `clickable` sans indication, avec le [role] donné.
 *
 * [enabled] = false → pas d'interaction (idem `Modifier.clickable`).
 */
internal fun Modifier.pressScale(
    pressedScale: Float = 0.965f,
    enabled: Boolean = true,
    role: Role = Role.Button,
    hapticEnabled: Boolean = true,
    onClick: () -> Unit,
): Modifier = composed {
    // The press state and clickable share one remembered source. With separate sources, isPressed
    // would never change.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    val haptics = LocalHapticFeedback.current

    // A damping ratio below 1 lets the scale bounce slightly. The target goes back to 1f as soon
    // as the press ends.
    val scale by animateFloatAsState(
        targetValue = if (isPressed) pressedScale else 1f,
        animationSpec = spring(dampingRatio = 0.7f, stiffness = 900f),
        label = "press",
    )

    // Scaling in graphicsLayer leaves the layout size as it is, so nearby elements don't move. The
    // ripple is off, and the scale is the only feedback.
    this
        .graphicsLayer { scaleX = scale; scaleY = scale }
        .clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = enabled,
            role = role,
            onClick = {
                if (hapticEnabled) {
                    // This runs only for a completed click, never on a simple press, and always
                    // before onClick.
                    haptics.performHapticFeedback(HapticFeedbackType.LongPress)
                }
                onClick()
            },
        )
}

package app.ui.compose

import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

/**
 * Builds a combined-clickable modifier that picks up the current indication and, when that
 * indication is not node based, remembers its own interaction source.
 */
class ClickableSurfaceContent(
    val enabled: Boolean,
    val label: String?,
    val role: Role?,
    val longClickLabel: String?,
    val onLongClick: (() -> Unit)?,
    val onDoubleClick: (() -> Unit)?,
    val onClick: () -> Unit
) {

    // The incoming modifier is not used; a fresh chain is built from Modifier.
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        val indication = LocalIndication.current
        // Node-based indications track interactions themselves, so a null source is passed and
        // combinedClickable creates one lazily. Other indications get a remembered source that
        // survives recomposition.
        val interactionSource = if (indication is IndicationNodeFactory) {
            null
        } else {
            remember { MutableInteractionSource() }
        }
        return Modifier.combinedClickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled,
            onClickLabel = label,
            role = role,
            onLongClickLabel = longClickLabel,
            onLongClick = onLongClick,
            onDoubleClick = onDoubleClick,
            onClick = onClick
        )
    }
}

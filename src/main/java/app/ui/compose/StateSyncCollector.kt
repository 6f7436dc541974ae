package app.ui.compose

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.coroutineScope

/**
 * Press callback shared by tap nodes: when the node is enabled and has an interaction
 * source, the press is handled inside its own coroutine scope.
 */
class StateSyncCollector(
    private val node: PressableNode,
    private val kind: Int
) : suspend (PressGestureScope, Offset) -> Unit {

    override suspend fun invoke(scope: PressGestureScope, offset: Offset) {
        // Kind 0 expects a TapNode and any other kind a CombinedTapNode. A node of the wrong type
        // throws ClassCastException.
        val target: PressableNode = when (kind) {
            0 -> node as TapNode
            else -> node as CombinedTapNode
        }
        if (target.enabled) {
            val source = target.interactionSource
            // No press interaction is emitted when the node is disabled or has no interaction
            // source.
            if (source != null) {
                coroutineScope(PressInteractionHandler(scope, offset, source, target))
            }
        }
    }
}

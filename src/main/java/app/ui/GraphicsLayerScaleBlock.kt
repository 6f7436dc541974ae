/*
 * Graphics-layer callback that scales a layer evenly on both axes by the current alpha state times
 * a fixed factor, then translates it by the Offset held in a second state. Both states are read on
 * every call, so each invocation uses their latest values.
 */
package app.ui

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope

class GraphicsLayerScaleBlock(
    val scale: Float,
    val alpha: MutableFloatState,
    val offset: MutableState<*>,
) : (Any?) -> Any? {

    override fun invoke(layerArg: Any?): Any? {
        val layer = layerArg as GraphicsLayerScope
        // Example: alpha 0.5 and scale 2 give scaleX = scaleY = 1.0. A value other than an Offset
        // in the offset state throws ClassCastException below.
        val animValue = alpha.floatValue * scale
        layer.scaleX = animValue
        layer.scaleY = alpha.floatValue * scale
        layer.translationX = (offset.value as Offset).x
        layer.translationY = (offset.value as Offset).y
        return Unit
    }
}

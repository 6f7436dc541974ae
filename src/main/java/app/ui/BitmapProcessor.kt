/*
 * Turns pan, pinch-zoom and rotate gestures on a bitmap into updates of the caller's scale,
 * rotation and offset state through a BitmapTransformHandler callback.
 */
package app.ui

import android.graphics.Bitmap
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.BitmapProcessor(
    bitmap: Bitmap,
    minScale: Float,
    scale: MutableFloatState,
    rotation: MutableFloatState,
    offset: MutableState<Offset>,
) {
    // With panZoomLock false, rotation is picked up together with pan and zoom in the same
    // gesture.
    detectTransformGestures(
        panZoomLock = false,
        onGesture = BitmapTransformHandler(bitmap, minScale, scale, rotation, offset),
    )
}

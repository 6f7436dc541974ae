/*
 * Applies one step of a pinch or pan gesture to a zoomable bitmap view. The incoming zoom factor
 * multiplies the current zoom, and the result is clamped to the range 1 to 5. The pan delta is
 * then added to the stored offset, and each axis is clamped so the scaled image stays within
 * bounds. The zoom and offset live in shared animatable and mutable state, so other readers see
 * the updated values.
 */
package app.ui;

import android.graphics.Bitmap;

import core.Unit;
import state.AnimatableFloat;
import state.MutableState;
import functions.Function4;
import geometry.PackedOffset;
import offsets.Offset;
import layout.Layouts;

public final class ImageDragHandler implements Function4 {
    public final float scale;
    public final AnimatableFloat zoom;
    public final AnimatableFloat contentSize;
    public final MutableState offsetState;
    public final Bitmap bitmap;

    public ImageDragHandler(Bitmap bitmap, float scale, AnimatableFloat zoom, AnimatableFloat contentSize, MutableState offsetState) {
        this.bitmap = bitmap;
        this.scale = scale;
        this.zoom = zoom;
        this.contentSize = contentSize;
        this.offsetState = offsetState;
    }

    @Override // functions.Function4
    public final Object invoke(Object centroidObject, Object panObject, Object zoomObject, Object rotationObject) {
        PackedOffset centroid = (PackedOffset) centroidObject;
        PackedOffset pan = (PackedOffset) panObject;
        float zoomFactor = ((Float) zoomObject).floatValue();
        ((Float) rotationObject).getClass();
        // Example: a current zoom of 4 times a factor of 1.5 gives 6, which is clamped to 5. A
        // current zoom of 1.5 times a factor of 0.5 gives 0.75, which is clamped to 1.
        float clamp = Layouts.clamp(this.zoom.getValue() * zoomFactor, 1.0f, 5.0f);
        this.zoom.setValue(clamp);
        // Limits the pan so the scaled bitmap keeps covering the visible area.
        float maxX = Math.max(0.0f, ((this.zoom.getValue() * (this.bitmap.getWidth() * this.scale)) - this.contentSize.getValue()) / 2);
        // The bounds read zoom after it was set above, so they reflect the clamped zoom. The same
        // contentSize value bounds both the width and the height.
        float maxY = Math.max(0.0f, ((this.zoom.getValue() * (this.bitmap.getHeight() * this.scale)) - this.contentSize.getValue()) / 2);
        // Example: bitmap width 400, scale 1, zoom 2 and contentSize 600 give maxX = (800 - 600) /
        // 2 = 100, so x stays within -100 to 100. When the scaled image is no wider than
        // contentSize, maxX is 0 and x is pinned at 0.
        this.offsetState.setValue(new PackedOffset(Offset.pack(Layouts.clamp(PackedOffset.getX(((PackedOffset) this.offsetState.getValue()).packedValue) + PackedOffset.getX(pan.packedValue), -maxX, maxX), Layouts.clamp(PackedOffset.getY(((PackedOffset) this.offsetState.getValue()).packedValue) + PackedOffset.getY(pan.packedValue), -maxY, maxY))));
        return Unit.INSTANCE;
    }
}

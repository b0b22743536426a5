/* Stand-in for the sticker view library com.xiaopo.flying.sticker, which no registry serves here. */
package com.xiaopo.flying.sticker;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

/** Scales the selected sticker about its centre by how far the finger is from it, against where it went down. */
public class ZoomIconEvent implements StickerIconEvent {

    private final Matrix startMatrix = new Matrix();
    private float centreX, centreY, startDistance;

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
        DrawableSticker sticker = stickerView.getCurrentSticker();
        RectF bounds = sticker.getMappedBounds();
        startMatrix.set(sticker.matrix);
        centreX = bounds.centerX();
        centreY = bounds.centerY();
        startDistance = distance(event);
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        float scale = distance(event) / startDistance;
        Matrix matrix = stickerView.getCurrentSticker().matrix;
        matrix.set(startMatrix);
        // Only scales here, while the zoom icon in the sticker library also rotates the sticker to
        // follow the finger's angle around the centre.
        matrix.postScale(scale, scale, centreX, centreY);
    }

    private float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX() - centreX, event.getY() - centreY);
    }
}

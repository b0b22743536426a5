/* Stand-in for the sticker view library com.xiaopo.flying.sticker, which no registry serves here. */
package com.xiaopo.flying.sticker;

import android.graphics.RectF;
import android.view.MotionEvent;

/** Mirrors the selected sticker left to right, in place. */
public class FlipHorizontallyEvent implements StickerIconEvent {

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        DrawableSticker sticker = stickerView.getCurrentSticker();
        RectF bounds = sticker.getMappedBounds();
        sticker.matrix.postScale(-1, 1, bounds.centerX(), bounds.centerY());
    }
}

/* Stand-in for the sticker view library com.xiaopo.flying.sticker, which no registry serves here. */
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** A drawable placed on a StickerView by its own matrix. */
public class DrawableSticker {

    final Drawable drawable;
    final Matrix matrix = new Matrix();

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawable.draw(canvas);
        canvas.restore();
    }

    /** Where the sticker stands on the view; stickers are never rotated, so this is its outline. */
    RectF getMappedBounds() {
        RectF bounds = new RectF(drawable.getBounds());
        matrix.mapRect(bounds);
        return bounds;
    }
}

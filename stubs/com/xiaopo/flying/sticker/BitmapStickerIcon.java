/* Stand-in for the sticker view library com.xiaopo.flying.sticker, which no registry serves here. */
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** An icon centred on one corner of the selected sticker's frame; a touch on it runs its event. */
public class BitmapStickerIcon {

    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int RIGHT_BOTOM = 3;

    private final Drawable drawable;
    private final int position;
    private StickerIconEvent iconEvent;

    public BitmapStickerIcon(Drawable drawable, int position) {
        this.drawable = drawable;
        this.position = position;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    StickerIconEvent getIconEvent() {
        return iconEvent;
    }

    /**
     * Only LEFT_TOP moves x and only RIGHT_BOTOM moves y here, so the library's LEFT_BOTTOM, value
     * 2, would land on the right top corner.
     */
    private float centreX(RectF frame) {
        return position == LEFT_TOP ? frame.left : frame.right;
    }

    private float centreY(RectF frame) {
        return position == RIGHT_BOTOM ? frame.bottom : frame.top;
    }

    void draw(Canvas canvas, RectF frame) {
        int halfWidth = drawable.getIntrinsicWidth() / 2, halfHeight = drawable.getIntrinsicHeight() / 2;
        int x = Math.round(centreX(frame)), y = Math.round(centreY(frame));
        drawable.setBounds(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight);
        drawable.draw(canvas);
    }

    boolean contains(RectF frame, float x, float y) {
        return Math.abs(x - centreX(frame)) <= drawable.getIntrinsicWidth() / 2f
                && Math.abs(y - centreY(frame)) <= drawable.getIntrinsicHeight() / 2f;
    }
}

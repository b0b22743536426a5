/* Stand-in for the sticker view library com.xiaopo.flying.sticker, which no registry serves here. */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws its stickers over its children, in the order added. Unless locked, the selected sticker
 * gets a frame with the icons at its corners, and touches select, drag and edit it.
 */
public class StickerView extends FrameLayout {

    private final List<DrawableSticker> stickers = new ArrayList<>();
    private List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint framePaint = new Paint();
    private DrawableSticker currentSticker;
    private BitmapStickerIcon currentIcon;
    private boolean locked;
    private float lastX, lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons = icons;
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    /** Places the sticker in the middle of the view and selects it. */
    public void addSticker(DrawableSticker sticker) {
        // Keeps the drawable's own size, whereas the library's addSticker also scales a new
        // sticker to half the smaller side of the view. Here a 64-pixel drawable in a 300 by 200
        // view gets offsets 118 and 68.
        sticker.matrix.setTranslate((getWidth() - sticker.drawable.getIntrinsicWidth()) / 2f,
                (getHeight() - sticker.drawable.getIntrinsicHeight()) / 2f);
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
    }

    DrawableSticker getCurrentSticker() {
        return currentSticker;
    }

    void removeCurrentSticker() {
        stickers.remove(currentSticker);
        currentSticker = null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (DrawableSticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (locked || currentSticker == null) return;
        RectF frame = currentSticker.getMappedBounds();
        canvas.drawRect(frame, framePaint);
        for (BitmapStickerIcon icon : icons) {
            icon.draw(canvas, frame);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) return false;
        float x = event.getX(), y = event.getY();
        // Only single-pointer down, move and up are handled here; the library's view also zooms
        // and rotates with a second finger.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentIcon = findIcon(x, y);
                if (currentIcon != null) currentIcon.getIconEvent().onActionDown(this, event);
                else currentSticker = findSticker(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentIcon != null) currentIcon.getIconEvent().onActionMove(this, event);
                else if (currentSticker != null) currentSticker.matrix.postTranslate(x - lastX, y - lastY);
                break;
            case MotionEvent.ACTION_UP:
                if (currentIcon != null) currentIcon.getIconEvent().onActionUp(this, event);
                currentIcon = null;
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    private BitmapStickerIcon findIcon(float x, float y) {
        if (currentSticker == null) return null;
        RectF frame = currentSticker.getMappedBounds();
        for (BitmapStickerIcon icon : icons) {
            if (icon.contains(frame, x, y)) return icon;
        }
        return null;
    }

    /** The topmost sticker under the point, or null. */
    private DrawableSticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).getMappedBounds().contains(x, y)) return stickers.get(i);
        }
        return null;
    }
}

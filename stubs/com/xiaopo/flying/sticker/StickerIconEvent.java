/* Stand-in for the sticker view library com.xiaopo.flying.sticker, which no registry serves here. */
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/** What a touch on an icon does to the selected sticker of the view. */
public interface StickerIconEvent {

    /**
     * Empty defaults in this stub; the library's interface declares these three without bodies.
     */
    default void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    default void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    default void onActionUp(StickerView stickerView, MotionEvent event) {
    }
}

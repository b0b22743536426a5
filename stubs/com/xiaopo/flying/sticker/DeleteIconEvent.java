/* Stand-in for the sticker view library com.xiaopo.flying.sticker, which no registry serves here. */
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/** Removes the selected sticker. */
public class DeleteIconEvent implements StickerIconEvent {

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.removeCurrentSticker();
    }
}

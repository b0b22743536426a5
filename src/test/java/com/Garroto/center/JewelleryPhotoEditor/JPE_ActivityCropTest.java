/*
 * Runs the launcher under Robolectric and answers its picker request by hand with
 * ShadowActivity.receiveResult. The first test writes a real 300 by 200 PNG and returns its file
 * URI. It then expects the decoded size, the editor as the next started activity and the launcher
 * finishing. The second test cancels and expects nothing started, yet the launcher still
 * finishing.
 */
package com.Garroto.center.JewelleryPhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class JPE_ActivityCropTest {

    @Test
    public void pickedPhotoBecomesTheEditorsBackground() throws Exception {
        // Width and height differ so that a swapped decode would fail; a file URI lets
        // openInputStream read it through the content resolver.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        JPE_ActivityCrop activity = Robolectric.buildActivity(JPE_ActivityCrop.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // The picker request is the first intent the launcher started, sent during setup().
        Intent request = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        assertEquals(300, JPE_ActivityCrop.cropped.getWidth());
        assertEquals(200, JPE_ActivityCrop.cropped.getHeight());
        // getNextStartedActivity takes intents off a queue, so after the picker request this one
        // must be the editor.
        assertEquals(JPE_ActivityEditImage.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledPickOpensNothing() {
        JPE_ActivityCrop activity = Robolectric.buildActivity(JPE_ActivityCrop.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // Null data as well as RESULT_CANCELED; the launcher's guard rejects both.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // Empty, because the picker request was already taken off the queue above.
        assertNull(shadow.getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}

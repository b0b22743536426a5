/*
 * Replays the launch flow in one run. The launcher's first started intent is answered with
 * RESULT_OK and the photo's file URI. The activity it starts next is looked up by class name and
 * built from that same intent. The main looper is drained before drawing, so posted work has run
 * and the captured decor view shows the settled screen.
 */
package com.Garroto.center.JewelleryPhotoEditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric, not a test: mvn test -Dtest=JPE_Start -Dphoto=PATH. The photo
 * answers the launcher's request as the system's picker would; the editor's screen is written to
 * target/JPE_Start.png.
 */
@RunWith(RobolectricTestRunner.class)
public class JPE_Start {

    @Test
    public void start() throws Exception {
        ShadowActivity launcher = shadowOf(Robolectric.buildActivity(JPE_ActivityCrop.class).setup().get());
        // Without the photo property, new File(null) throws NullPointerException; a relative path
        // is resolved against the working directory.
        Uri photo = Uri.fromFile(new File(System.getProperty("photo")).getAbsoluteFile());
        launcher.receiveResult(launcher.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(photo));
        Intent next = launcher.getNextStartedActivity();
        // Looking the class up by name keeps this step tied to whatever the launcher started;
        // asSubclass throws ClassCastException if that is not an Activity.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View root = screen.getWindow().getDecorView();
        // Sized from the decor view after setup, so the image covers the whole window, not only
        // the content.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File png = new File("target/JPE_Start.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // cropped is null when the file could not be decoded, and this line then throws.
        System.out.println("Showing " + screen.getClass().getSimpleName() + ", background " + JPE_ActivityCrop.cropped.getWidth()
                + "x" + JPE_ActivityCrop.cropped.getHeight() + "; screen written to " + png);
    }
}

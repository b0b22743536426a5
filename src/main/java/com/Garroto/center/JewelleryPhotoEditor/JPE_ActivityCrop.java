/*
 * Does its whole job in two callbacks. onCreate asks for any image with ACTION_GET_CONTENT.
 * onActivityResult accepts only an OK reply to that request that carries a URI; it decodes the
 * image into the static field and starts the editor, then finishes in every case. The editor's
 * intent has no extras, so the static field is the only link between the two screens.
 */
package com.Garroto.center.JewelleryPhotoEditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.io.InputStream;

/**
 * This is the launcher. It asks the system for a photo, leaves it in cropped and opens the editor,
 * which shows cropped as its background.
 */
public class JPE_ActivityCrop extends AppCompatActivity {

    /**
     * Static, so it outlives this activity, which finishes at once; a later pick overwrites it.
     */
    public static Bitmap cropped;
    /**
     * Ties the reply in onActivityResult to the request sent in onCreate.
     */
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        startActivityForResult(pick, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick closes the app without opening the editor.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                // decodeStream returns null for data it cannot decode, while a thrown exception
                // keeps the earlier value; the editor is started either way.
                cropped = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            startActivity(new Intent(JPE_ActivityCrop.this, JPE_ActivityEditImage.class));
        }
        finish();
    }
}

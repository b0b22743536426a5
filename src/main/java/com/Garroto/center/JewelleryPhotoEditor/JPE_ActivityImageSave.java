/*
 * Displays the editor's static saveBitmap in a bare ImageView set as the whole content view;
 * nothing comes through the intent, so the bitmap must be set before this starts.
 */
package com.Garroto.center.JewelleryPhotoEditor;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the picture that the editor has just saved, JPE_ActivityEditImage.saveBitmap.
 */
public class JPE_ActivityImageSave extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imgSaved = new ImageView(this);
        imgSaved.setImageBitmap(JPE_ActivityEditImage.saveBitmap);
        setContentView(imgSaved);
    }
}

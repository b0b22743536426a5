/*
 * Passes its context and image id list straight to JPE_CustomAdapter and overrides nothing.
 */
package com.Garroto.center.JewelleryPhotoEditor.JPE_Adapter;

import android.content.Context;

import java.util.ArrayList;

public class JPE_CustomAdapterTikka extends JPE_CustomAdapter {

    public JPE_CustomAdapterTikka(Context context, ArrayList<Integer> images) {
        super(context, images);
    }
}

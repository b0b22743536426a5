/*
 * Identical to JPE_CustomAdapter in behaviour; only the class name sets it apart.
 */
package com.Garroto.center.JewelleryPhotoEditor.JPE_Adapter;

import android.content.Context;

import java.util.ArrayList;

public class JPE_CustomAdapterPiercing extends JPE_CustomAdapter {

    public JPE_CustomAdapterPiercing(Context context, ArrayList<Integer> images) {
        super(context, images);
    }
}

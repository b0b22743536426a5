/*
 * Same behaviour as JPE_CustomAdapter: the constructor hands both arguments to it unchanged and
 * nothing is overridden.
 */
package com.Garroto.center.JewelleryPhotoEditor.JPE_Adapter;

import android.content.Context;

import java.util.ArrayList;

public class JPE_CustomAdapterEyerings extends JPE_CustomAdapter {

    public JPE_CustomAdapterEyerings(Context context, ArrayList<Integer> images) {
        super(context, images);
    }
}

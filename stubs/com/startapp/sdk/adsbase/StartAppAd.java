/* Stand-in for the StartApp SDK, which no registry serves here: there is no ad network, so nothing is shown. */
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {

    /**
     * All methods are empty in this stub; in the StartApp SDK these calls load and show its ads.
     */
    public StartAppAd(Context context) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onBackPressed() {
    }
}

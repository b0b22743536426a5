/* Stand-in for the StartApp SDK, which no registry serves here: there is no ad network, so nothing is shown. */
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.view.View;

/** An empty view in the banner's place. */
public class Banner extends View {

    /**
     * Requests and draws nothing here, while StartApp's Banner loads and shows an ad.
     */
    public Banner(Context context) {
        super(context);
    }
}

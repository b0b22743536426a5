/* Stand-in for the Unity Ads SDK, which no registry serves here: there is no ad network, so nothing is shown. */
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** An empty view whose load always fails, as no ad network can be reached. */
public class BannerView extends View {

    private IListener listener;

    /**
     * placementId and size are ignored here; Unity's BannerView uses them to choose and size the
     * ad.
     */
    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    /** Reports the failure on the main thread, to the listener set by then. */
    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onBannerFailedToLoad(BannerView.this, new BannerErrorInfo());
            }
        });
    }

    public interface IListener {
        void onBannerLoaded(BannerView bannerView);

        void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo);

        void onBannerClick(BannerView bannerView);

        void onBannerLeftApplication(BannerView bannerView);
    }
}

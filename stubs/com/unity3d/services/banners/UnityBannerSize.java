/* Stand-in for the Unity Ads SDK, which no registry serves here: there is no ad network, so nothing is shown. */
package com.unity3d.services.banners;

public class UnityBannerSize {

    /**
     * Width and height are dropped here; Unity's class keeps them.
     */
    public UnityBannerSize(int width, int height) {
    }
}

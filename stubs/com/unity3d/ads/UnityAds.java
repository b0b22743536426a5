/* Stand-in for the Unity Ads SDK, which no registry serves here: there is no ad network, so nothing is shown. */
package com.unity3d.ads;

public final class UnityAds {

    /** Would request the interstitial for this placement; does nothing. */
    public static void load(String placementId) {
    }
}

/*
 * Stand-in for the Audience Network SDK's interstitial (the ad network is not rebuilt here): it
 * never loads, so it always says it is not loaded and shows nothing.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}

// Stand-in for the AdMob SDK's AdListener (no ad server here): the callbacks the app overrides.
package com.google.android.gms.ads;

/**
 * No onAdLoaded, unlike AdMob's.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}

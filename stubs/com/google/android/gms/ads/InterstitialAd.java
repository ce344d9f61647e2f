// Stand-in for the AdMob SDK's InterstitialAd. There is no ad server here: a load fails, so the ad
// is loaded only when a test's own call marks it so. Once shown, the ad reports itself closed
// later on the main looper, as a user's close would.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Needs no ad unit id, unlike AdMob, which throws without one.
     */
    public void loadAd(AdRequest request) {
        mainHandler.post(() -> {
            if (!loaded && adListener != null) {
                adListener.onAdFailedToLoad(new LoadAdError("No ad server"));
            }
        });
    }

    /** For tests only: acts as if an ad had been received. */
    public void markLoadedForTest() {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        // AdMob reports onAdOpened first; this stub skips it.
        mainHandler.post(() -> {
            if (adListener != null) {
                adListener.onAdClosed();
            }
        });
    }
}

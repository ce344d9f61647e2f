/*
 * Application-wide state the activities reach by casting getApplication(). photos is the list
 * every screen indexes by its "position" extra, and tapCount is the counter the tests watch change
 * with grid taps. The interstitial is created on first use and asked for a new ad on every later
 * call.
 */
package com.handmadestudio.trollHunterswallpaperswizardhd;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

/**
 * Holds what the screens share: the grid's tap counter, the wallpapers the full-screen screen
 * pages through, and the AdMob interstitial.
 */
public class HandmadeApplication extends Application {
    public int tapCount;
    /**
     * Typed as Object; the screens cast each entry to Bitmap.
     */
    public List<Object> photos;
    private InterstitialAd interstitialAd;

    /**
     * One interstitial is kept for the whole app; each call asks it for a new ad.
     */
    public void loadInterstitialAd() {
        // Created on the first call only, so later calls reuse the same object; getInterstitialAd
        // returns null before that first call.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(this);
        }
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }
}

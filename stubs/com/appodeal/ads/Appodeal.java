// Stand-in for the Appodeal SDK (no ad server here). A banner shows as a plain visible placeholder
// in the activity's view of the banner id; an interstitial has nothing cached and shows nothing.
package com.appodeal.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class Appodeal {
    public static final int INTERSTITIAL = 3;
    public static final int BANNER_VIEW = 64;

    private static int bannerViewId;

    public static void setBannerViewId(int id) {
        bannerViewId = id;
    }

    /**
     * Needs no prior initialize call, unlike the Appodeal SDK.
     */
    public static boolean show(Activity activity, int adTypes) {
        if ((adTypes & BANNER_VIEW) == 0) {
            return false;
        }
        View banner = activity.findViewById(bannerViewId);
        if (banner == null) {
            return false;
        }
        banner.setBackgroundColor(Color.rgb(255, 193, 7));
        banner.setVisibility(View.VISIBLE);
        return true;
    }
}

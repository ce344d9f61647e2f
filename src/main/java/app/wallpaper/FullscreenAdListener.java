/*
 * Fallback for the fullscreen screen: when the ad this listener watches fails to load, it shows an
 * Appodeal banner in that activity's appodealBannerView.
 */
package app.wallpaper;

import androidx.annotation.NonNull;

import com.appodeal.ads.Appodeal;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.handmadestudio.trollHunterswallpaperswizardhd.FullsceenActivity;
import com.handmadestudio.trollHunterswallpaperswizardhd.R;

public class FullscreenAdListener extends AdListener {
    public final FullsceenActivity activity;

    public FullscreenAdListener(FullsceenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // The banner view id is set before show so Appodeal knows which view in the layout to
        // fill.
        Appodeal.setBannerViewId(R.id.appodealBannerView);
        Appodeal.show(activity, Appodeal.BANNER_VIEW);
    }
}

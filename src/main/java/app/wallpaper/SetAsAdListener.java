/*
 * Fallback for the set-as screen: when the ad this listener watches fails to load, it shows an
 * Appodeal banner in that activity's appodealBannerView.
 */
package app.wallpaper;

import androidx.annotation.NonNull;

import com.appodeal.ads.Appodeal;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.handmadestudio.trollHunterswallpaperswizardhd.R;
import com.handmadestudio.trollHunterswallpaperswizardhd.SetAsActivity;

public class SetAsAdListener extends AdListener {

    public final SetAsActivity activity;

    public SetAsAdListener(SetAsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // The view id is set before show so the banner fills that view in the activity's layout.
        Appodeal.setBannerViewId(R.id.appodealBannerView);
        Appodeal.show(activity, Appodeal.BANNER_VIEW);
    }
}

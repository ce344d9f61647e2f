/*
 * Fallback for the main screen. When its ad fails to load, it hides the activity's adView and
 * shows an Appodeal banner in the appodealBannerView instead.
 */
package app.wallpaper;

import android.view.View;

import androidx.annotation.NonNull;

import com.appodeal.ads.Appodeal;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.handmadestudio.trollHunterswallpaperswizardhd.MainActivity;
import com.handmadestudio.trollHunterswallpaperswizardhd.R;

public class MainAdListener extends AdListener {

    public final MainActivity activity;

    public MainAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // The failed ad view is set to GONE so it takes no layout space next to the fallback
        // banner.
        activity.adView.setVisibility(View.GONE);
        Appodeal.setBannerViewId(R.id.appodealBannerView);
        Appodeal.show(activity, Appodeal.BANNER_VIEW);
    }
}

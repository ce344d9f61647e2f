/*
 * Handles a tap on a wallpaper by opening FullsceenActivity at the tapped position. The whole
 * bitmap list is handed over through the application's photos field rather than the intent. A
 * tapCount on the application, shared by all listeners, spaces out interstitial ads. Taps below
 * the ads_interval string resource open the screen directly and raise the count. The tap that
 * reaches the interval resets the count and goes through the ad path.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.appodeal.ads.Appodeal;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.handmadestudio.trollHunterswallpaperswizardhd.FullsceenActivity;
import com.handmadestudio.trollHunterswallpaperswizardhd.R;

public class WallpaperClickListener implements View.OnClickListener {
    public final WallpaperAdapter adapter;
    public final int position;

    public WallpaperClickListener(WallpaperAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // With ads_interval "3" and a count of 1, two taps open directly and raise the count to 3;
        // the next tap takes the ad path and resets it. parseInt throws NumberFormatException if
        // the resource is not an integer.
        if (adapter.app.tapCount<Integer.parseInt(adapter.context.getString(R.string.ads_interval))) {
            adapter.app.tapCount++;
            Intent intent = new Intent(adapter.context, FullsceenActivity.class);
            adapter.app.photos = adapter.bitmaps;
            intent.putExtra("position", position);
            intent.putExtra("from", "all");
            intent.putExtra("from", "cat");
            adapter.context.startActivity(intent);
        } else {
            // Resetting to 1 rather than 0 counts this tap as the first of the next cycle.
            adapter.app.tapCount = 1;
            // When the ad is loaded, the screen opens only from onAdClosed, after the user
            // dismisses the ad.
            InterstitialAd interstitialAd = adapter.app.getInterstitialAd();
            if (interstitialAd.isLoaded()){
                interstitialAd.show();
                interstitialAd.setAdListener(new AdListener(){
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent intent = new Intent(adapter.context, FullsceenActivity.class);
                        adapter.app.photos = adapter.bitmaps;
                        intent.putExtra("position", position);
                        intent.putExtra("from", "all");
                        intent.putExtra("from", "cat");
                        adapter.context.startActivity(intent);
                    }
                });
            }else {
                // With no loaded interstitial, the screen opens at once and an Appodeal
                // interstitial is shown instead; this needs the adapter's context to be an
                // Activity for the cast.
                Intent intent = new Intent(adapter.context, FullsceenActivity.class);
                adapter.app.photos = adapter.bitmaps;
                intent.putExtra("position", position);
                intent.putExtra("from", "all");
                intent.putExtra("from", "cat");
                adapter.context.startActivity(intent);
                Appodeal.show((Activity) adapter.context, Appodeal.INTERSTITIAL);
            }
        }
    }
}

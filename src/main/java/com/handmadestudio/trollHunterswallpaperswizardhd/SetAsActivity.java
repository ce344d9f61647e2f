/*
 * Wallpaper screen. onCreate takes the bitmap at the "position" extra from the shared photos and
 * shows it in an ImageView. It lays CropWindowView over the image with the display's
 * width-to-height ratio, so the window selects a screen-shaped part. The apply button asks the
 * crop view for that part in bitmap pixels, copies it out with Bitmap.createBitmap and passes it
 * to WallpaperManager. A toast then says whether that worked.
 */
package com.handmadestudio.trollHunterswallpaperswizardhd;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.Toast;

import app.layout.CropWindowView;
import app.wallpaper.SetAsAdListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

/**
 * Shows the wallpaper at the "position" extra under a crop window of the screen's aspect ratio,
 * and sets the part in the window as the device wallpaper.
 */
public class SetAsActivity extends Activity {
    public CropWindowView cropWindow;
    public Bitmap wallpaper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_as);

        // Same "position" key the full-screen screen sends; 0 if it is absent.
        wallpaper = (Bitmap) ((HandmadeApplication) getApplication()).photos.get(getIntent().getIntExtra("position", 0));
        ((ImageView) findViewById(R.id.ivSetAs)).setImageBitmap(wallpaper);
        DisplayMetrics screen = getResources().getDisplayMetrics();
        cropWindow = findViewById(R.id.cropWindow);
        // The display's ratio, for example 1080 / 1920 = 0.5625, fixes the window's shape; the
        // bitmap's size lets the crop view map the window back to bitmap pixels.
        cropWindow.setImage(wallpaper.getWidth(), wallpaper.getHeight(), (float) screen.widthPixels / screen.heightPixels);
        findViewById(R.id.btnApply).setOnClickListener(view -> apply());

        AdView adView = findViewById(R.id.adView);
        adView.setAdListener(new SetAsAdListener(this));
        adView.loadAd(new AdRequest.Builder().build());
    }

    private void apply() {
        // Read at click time, so the window is wherever the last drag left it.
        Rect window = cropWindow.windowInImage();
        int message = R.string.wallpaper_set;
        try {
            // createBitmap copies the window's region of the source. The rectangle must be
            // non-empty and lie within the bitmap; windowInImage clips it to the bitmap's size.
            WallpaperManager.getInstance(this).setBitmap(
                    Bitmap.createBitmap(wallpaper, window.left, window.top, window.width(), window.height()));
        } catch (IOException e) {
            // Only an IOException from setBitmap switches the toast to the failure message.
            message = R.string.wallpaper_not_set;
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}

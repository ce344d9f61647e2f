/*
 * Full-screen pager over the shared wallpaper list. onCreate fills the ViewPager from
 * HandmadeApplication.photos and jumps to the position the caller passed. It then wires the set-as
 * and puzzle buttons to open, which sends on the page now shown under the same "position" key. A
 * banner ad loads with its own listener.
 */
package com.handmadestudio.trollHunterswallpaperswizardhd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import app.adapter.FullscreenPagerAdapter;
import app.wallpaper.FullscreenAdListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Pages through the wallpapers of HandmadeApplication.photos, starting at the "position" extra,
 * with buttons to the set-as and puzzle screens for the wallpaper shown.
 */
public class FullsceenActivity extends Activity {
    public ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);

        pager = findViewById(R.id.vpFullscreen);
        pager.setAdapter(new FullscreenPagerAdapter(this, ((HandmadeApplication) getApplication()).photos));
        // Without the extra, the first wallpaper opens.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));

        findViewById(R.id.btnSetAs).setOnClickListener(view -> open(SetAsActivity.class));
        findViewById(R.id.btnPuzzle).setOnClickListener(view -> open(PuzzleActivity.class));

        AdView adView = findViewById(R.id.adView);
        adView.setAdListener(new FullscreenAdListener(this));
        adView.loadAd(new AdRequest.Builder().build());
    }

    private void open(Class<? extends Activity> screen) {
        Intent intent = new Intent(this, screen);
        // Read at click time, so after a swipe the next screen gets the page the user is looking
        // at; both target screens look that position up in the same photos list.
        intent.putExtra("position", pager.getCurrentItem());
        startActivity(intent);
    }
}

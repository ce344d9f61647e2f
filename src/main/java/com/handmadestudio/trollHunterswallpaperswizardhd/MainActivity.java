/*
 * Start screen: a banner ad above a ViewPager of five category fragments. The titles come from the
 * folder names under assets/category, listed once in onCreate and captured by the anonymous
 * adapter. Position n shows CategoryFragment n, and its title is the n-th name in that listing.
 */
package com.handmadestudio.trollHunterswallpaperswizardhd;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.category.CategoryFragment0;
import app.category.CategoryFragment1;
import app.category.CategoryFragment2;
import app.category.CategoryFragment3;
import app.category.CategoryFragment4;
import app.wallpaper.MainAdListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

/**
 * The five category screens in a pager, each titled by its folder of the "category" assets.
 */
public class MainActivity extends FragmentActivity {
    public AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        adView = findViewById(R.id.adView);
        adView.setAdListener(new MainAdListener(this));
        adView.loadAd(new AdRequest.Builder().build());

        String[] categoryList;
        try {
            // AssetManager.list gives the names of the entries under the asset path; their order
            // decides which title goes with which fragment.
            categoryList = getAssets().list("category");
        } catch (IOException e) {
            // An unreadable asset folder stops the activity's creation instead of leaving the
            // pager without titles.
            throw new IllegalStateException(e);
        }
        ViewPager pager = findViewById(R.id.vpCategory);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed;
        // neighbouring pages the pager keeps are created but held at STARTED.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new CategoryFragment0();
                    case 1:
                        return new CategoryFragment1();
                    case 2:
                        return new CategoryFragment2();
                    case 3:
                        return new CategoryFragment3();
                    // Any position from 4 up gets the last category; since getCount is 5, the
                    // pager asks only for 0 to 4.
                    default:
                        return new CategoryFragment4();
                }
            }

            @Override
            public int getCount() {
                return 5;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The listing must hold at least five names, because the title of position n is
                // categoryList[n].
                return categoryList[position];
            }
        });
    }
}

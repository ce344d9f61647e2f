/*
 * Shows the fifth entry under the "category" asset folder as a seven-slide ViewPager2 that turns
 * itself every two seconds and, below it, a two-column staggered grid of every file in that
 * folder. onCreateView runs inflate, slide loading, pager setup, callback registration and grid
 * loading in that order. mHandler, mRunnable and the page callback share vpSlide: a selected page
 * re-posts mRunnable two seconds later, and mRunnable selects the next page, which keeps the cycle
 * running. onDestroyView removes the pending run.
 */
package app.category;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import app.adapter.SliderAdapter;
import app.adapter.WallpaperAdapter;
import app.decoration.SpaceItemDecoration;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;

import com.handmadestudio.trollHunterswallpaperswizardhd.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CategoryFragment4 extends Fragment {

    public RecyclerView rvFeature;
    public ViewPager2 vpSlide;
    public List<Object> listSlide;
    public List<Object> listFeature;
    public SliderAdapter sliderAdapter;
    public WallpaperAdapter wallpaperAdapter;

    /**
     * Page mRunnable jumps back to after the last slide.
     */
    public static final int INITIAL_INDEX = 0;

    /**
     * Bound to the looper of the thread that constructs the fragment; it lives as long as the
     * fragment, not the view.
     */
    public Handler mHandler = new Handler();
    /**
     * Asks vpSlide for the current page on every run, so it relies on the pager of the live view.
     */
    public Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Advances one page, or returns to INITIAL_INDEX when the index is 6, the last page.
            if (vpSlide.getCurrentItem() == 6) {
                vpSlide.setCurrentItem(INITIAL_INDEX);
            } else {
                vpSlide.setCurrentItem(vpSlide.getCurrentItem() + 1);
            }
        }
    };

    public CategoryFragment4() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        rvFeature = view.findViewById(R.id.rvFeature);
        vpSlide = view.findViewById(R.id.vpSlider);
        listSlide = new ArrayList<>();
        sliderAdapter = new SliderAdapter(getContext(), listSlide, vpSlide);
        try {
            AssetManager assetManager = getContext().getAssets();
            String[] listFolder = assetManager.list("category");
            // This local array shadows the listSlide field, which is why the loop writes bitmaps
            // through this.listSlide.
            String[] listSlide = assetManager.list("category/" + listFolder[4]);
            // The unchecked bound of 7 needs at least seven files in listFolder[4], itself needing
            // five entries under "category"; seven also fixes mRunnable's wrap at index 6.
            for (int i = 0; i < 7; i++) {
                InputStream inputStream = getContext().getAssets().open("category/" + listFolder[4] + "/" + listSlide[i]);
                // A file that cannot be decoded gives null, which is still added as a slide.
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                // Only earlier bitmaps are shuffled before the new one is appended, so the seventh
                // listed file is always the last slide.
                Collections.shuffle(this.listSlide);
                this.listSlide.add(bitmap);
                sliderAdapter.notifyDataSetChanged();
            }
        } catch (IOException exception) {
            // An IOException stops loading; earlier slides stay and the pager is still configured.
            exception.printStackTrace();
        }
        vpSlide.setAdapter(sliderAdapter);
        vpSlide.setClipToPadding(false);
        vpSlide.setClipChildren(false);
        vpSlide.setOffscreenPageLimit(3);
        // Child 0 of the pager is its internal RecyclerView; disabling its over-scroll removes the
        // edge glow.
        vpSlide.getChildAt(0).setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        CompositePageTransformer transformer = new CompositePageTransformer();
        transformer.addTransformer(new MarginPageTransformer(10));
        transformer.addTransformer(new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                // r drops from 1 at the centre to 0 one page away, so scaleY is 1.1, 1.025 at ±0.5
                // and 0.95 at ±1.
                float r = 1 - Math.abs(position);
                page.setScaleY(0.95f + r * 0.15f);
            }
        });
        vpSlide.setPageTransformer(transformer);
        vpSlide.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Cancelling first leaves one pending run, so a swipe restarts the wait rather
                // than adding a timer.
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, 2000);
            }
        });

        listFeature = new ArrayList<>();
        wallpaperAdapter = new WallpaperAdapter(getContext(), listFeature);
        rvFeature.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rvFeature.addItemDecoration(new SpaceItemDecoration(40));
        rvFeature.setItemAnimator(new DefaultItemAnimator());
        rvFeature.setAdapter(wallpaperAdapter);
        rvFeature.setNestedScrollingEnabled(false);
        try {
            AssetManager assetManager = getContext().getAssets();
            String[] listFolder = assetManager.list("category");
            // The local listFeature shadows the field; the bitmaps go into this.listFeature, the
            // list the grid adapter holds.
            String[] listFeature = assetManager.list("category/" + listFolder[4]);
            // Uses the full listing, so the grid includes the seven slider files, decoded again.
            for (int i = 0; i < listFeature.length; i++) {
                InputStream inputStream = getContext().getAssets().open("category/" + listFolder[4] + "/" + listFeature[i]);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                // Shuffle-then-append keeps the last listed file last in the grid.
                Collections.shuffle(this.listFeature);
                this.listFeature.add(bitmap);
                wallpaperAdapter.notifyDataSetChanged();
            }
        } catch (IOException exception) {
            exception.printStackTrace();
        }
        return view;
    }

    /**
     * Since only onPageSelected re-posts mRunnable, removing it here stops auto-scroll until a new
     * view exists.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHandler.removeCallbacks(mRunnable);   //the page it would turn is gone with the view
    }
}

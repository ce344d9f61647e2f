/*
 * Fills a screen from the second entry under the "category" asset folder: seven bitmaps go to a
 * ViewPager2 slider that advances by itself, and every file of that folder goes to a two-column
 * staggered grid below it. onCreateView does all the work in order: inflate, load the slider list,
 * attach the adapter and page effects, register the page callback, then build and load the grid.
 * mHandler and mRunnable share the pager with that callback: each selected page schedules
 * mRunnable two seconds later, and mRunnable selects the next page, which schedules it again.
 * onDestroyView cancels the pending run.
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

public class CategoryFragment1 extends Fragment {

    public RecyclerView rv_feature;
    public ViewPager2 viewPagerSlide;
    public List<Object> list_slide;
    public List<Object> list_rvFeature;
    public SliderAdapter sliderAdapter;
    public WallpaperAdapter wallpaperAdapter;
    /**
     * Page index mRunnable goes back to once the slider reaches its last page.
     */
    public static final int INITIAL_INDEX = 0;
    /**
     * Created with the fragment, so it is bound to the looper of the constructing thread and
     * outlives each view.
     */
    public Handler mHandler = new Handler();
    /**
     * Reads viewPagerSlide each time it runs, so it needs the pager of the current view;
     * onDestroyView removes it before that pager goes away.
     */
    public Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Steps one page forward; from index 6, the last slide, it jumps back to INITIAL_INDEX.
            if (viewPagerSlide.getCurrentItem() == 6)
                viewPagerSlide.setCurrentItem(INITIAL_INDEX);
            else
                viewPagerSlide.setCurrentItem(viewPagerSlide.getCurrentItem() + 1);
        }
    };

    public CategoryFragment1() {
        // required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);

        rv_feature = view.findViewById(R.id.rvFeature);

        viewPagerSlide = view.findViewById(R.id.vpSlider);
        list_slide = new ArrayList<>();     //list for viewpager slide
        sliderAdapter = new SliderAdapter(getContext(), list_slide, viewPagerSlide);       //new adapter for wallpaper slide
        try {
            AssetManager asset = getContext().getAssets();
            String[] cate = asset.list("category");       //get all cate list folders
            // cate[1] requires at least two entries under "category"; which entry is second
            // depends on the order the listing returns.
            String[] wall_sli = asset.list("category/" + cate[1]);  //get wallpaper in second folder
            // Reads indices 0 to 6 without checking, so the folder must hold at least seven files;
            // seven matches the index-6 wrap in mRunnable.
            for (int i = 0; i < 7; i++) {
                InputStream inputStream = getContext().getAssets().open("category/" + cate[1] + "/" + wall_sli[i]);
                // A file that is not a decodable image gives a null bitmap, which is still added
                // to the list.
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                // Shuffling before each add mixes only earlier bitmaps; with seven files, the
                // seventh listed is always the last slide and the first six are in random order.
                Collections.shuffle(list_slide);
                list_slide.add(bitmap);   //add image to wallpaper list
                sliderAdapter.notifyDataSetChanged();
            }
        } catch (IOException e) {
            // An IOException ends loading early; slides added so far are kept and the pager is set
            // up anyway.
            e.printStackTrace();
        }

        viewPagerSlide.setAdapter(sliderAdapter);
        // With child clipping also off on the next line, neighbouring pages can be drawn in the
        // pager's padding beside the current one.
        viewPagerSlide.setClipToPadding(false);
        viewPagerSlide.setClipChildren(false);      //let pages draw outside their bounds
        viewPagerSlide.setOffscreenPageLimit(3);            //keep nearby pages loaded
        // The pager's first child is its internal RecyclerView; OVER_SCROLL_NEVER there removes
        // the edge glow at the first and last slide.
        viewPagerSlide.getChildAt(0).setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        CompositePageTransformer transformer = new CompositePageTransformer();
        transformer.addTransformer(new MarginPageTransformer(10));
        transformer.addTransformer(new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                // r is 1 when the page is centred and 0 one page away, so scaleY is 1.1 at
                // position 0, 1.025 at ±0.5 and 0.95 at ±1.
                float r = 1 - Math.abs(position);
                page.setScaleY(0.95f + r * 0.15f);      //animation
            }
        });
        viewPagerSlide.setPageTransformer(transformer);
        viewPagerSlide.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Cancelling first leaves only one pending run, so a user swipe resets the wait
                // rather than adding a second timer.
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, 2000);  //time between 2 image change
            }
        });


        list_rvFeature = new ArrayList<>();
        wallpaperAdapter = new WallpaperAdapter(getContext(), list_rvFeature);    //adapter for the grid
        rv_feature.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)); //2 column
        rv_feature.addItemDecoration(new SpaceItemDecoration(40));    //padding
        rv_feature.setItemAnimator(new DefaultItemAnimator());              //animation
        rv_feature.setAdapter(wallpaperAdapter);
        // Nested scrolling is switched off for the grid, so it does not share its scrolling with a
        // nested-scrolling parent.
        rv_feature.setNestedScrollingEnabled(false);
        try {
            AssetManager asset = getContext().getAssets();        //get all cate list folders
            String[] cate = asset.list("category");
            String[] wall_sli = asset.list("category/" + cate[1]);    //get wallpaper in second folder
            // This loop covers the whole listing, so the grid holds every file of the folder,
            // including the seven already decoded for the slider.
            for (int i = 0; i < wall_sli.length; i++) {
                InputStream inputStream = getContext().getAssets().open("category/" + cate[1] + "/" + wall_sli[i]);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                // Shuffle-then-add again: the last listed file always ends up last in the grid,
                // with the rest in random order.
                Collections.shuffle(list_rvFeature);
                list_rvFeature.add(bitmap);       //add image to wallpaper list
                wallpaperAdapter.notifyDataSetChanged();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Since only onPageSelected re-posts mRunnable, removing it here stops the auto-scroll for
     * good until a new view is built.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHandler.removeCallbacks(mRunnable);   //the page it would turn is gone with the view
    }
}

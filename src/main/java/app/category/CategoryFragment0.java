/*
 * Shows wallpapers from the first entry under the "category" asset folder in two places: an
 * auto-advancing ViewPager2 slider of seven decoded bitmaps and a two-column staggered grid of
 * every file in that folder. onCreateView inflates the layout, fills the slider list, configures
 * the pager and its page-change callback, then fills the grid list. The handler and runnable form
 * a timer loop: each page selection re-posts the runnable two seconds ahead, and the runnable
 * selects the next page, which fires the callback again. onDestroyView removes any pending run, so
 * the loop stops with the view.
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

public class CategoryFragment0 extends Fragment {

    public RecyclerView featureList;
    public ViewPager2 sliderPager;
    public List<Object> sliderItems;
    public List<Object> featureItems;
    public SliderAdapter sliderAdapter;
    public WallpaperAdapter featureAdapter;
    /**
     * Page the auto-scroll task returns to after the last slide.
     */
    public static final int INITIAL_INDEX = 0;

    /**
     * Handler() with no looper argument binds to the looper of the thread that constructs the
     * fragment, so the task runs on that thread.
     */
    public Handler autoScrollHandler = new Handler();
    /**
     * Keeps no state of its own and reads the current page from sliderPager on each run, so it may
     * only run while the view built in onCreateView exists.
     */
    public Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // Advances one page; from index 6, the last of the seven, the pager is sent back to
            // INITIAL_INDEX.
            if (sliderPager.getCurrentItem() == 6)
                sliderPager.setCurrentItem(INITIAL_INDEX);
            else
                sliderPager.setCurrentItem(sliderPager.getCurrentItem() + 1);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        featureList = view.findViewById(R.id.rvFeature);
        sliderPager = view.findViewById(R.id.vpSlider);
        sliderItems = new ArrayList<>();
        sliderAdapter = new SliderAdapter(getContext(), sliderItems, sliderPager);
        try {
            AssetManager assetManager = getContext().getAssets();
            String[] categoryList = assetManager.list("category");
            String[] wallpaperSliderList = assetManager.list("category/" + categoryList[0]);   //get wallpaper in first folder (category)
            // The folder listing must hold at least seven names, because this loop reads indices 0
            // to 6 without checking; seven is also the page count the auto-scroll task wraps at,
            // index 6.
            for (int i = 0; i < 7; i++) {
                InputStream inputStream = getContext().getAssets().open("category/" + categoryList[0] + "/" + wallpaperSliderList[i]);
                // decodeStream returns null for data it cannot decode as an image, so such a file
                // adds a null entry.
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                // Each pass shuffles only the bitmaps already added and then appends the new one,
                // so after seven passes the seventh listed file is always last while the first six
                // end in random order.
                Collections.shuffle(sliderItems);
                sliderItems.add(bitmap);
                sliderAdapter.notifyDataSetChanged();
            }
        } catch (IOException e) {
            // An IOException from listing or opening stops the loop; bitmaps added before it stay,
            // and the pager below is still configured.
            e.printStackTrace();
        }

        sliderPager.setAdapter(sliderAdapter);
        sliderPager.setClipToPadding(false);    //let pages draw into the padding
        sliderPager.setClipChildren(false);
        // Keeps three pages on each side of the current one laid out, so neighbours are ready when
        // they show in the padding.
        sliderPager.setOffscreenPageLimit(3);
        // The pager's child at index 0 is its internal RecyclerView; disabling its over-scroll
        // removes the edge glow when swiping past the first or last slide.
        sliderPager.getChildAt(0).setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        CompositePageTransformer transformer = new CompositePageTransformer();    //set animation when change page
        // Adds a 10-pixel gap between adjacent pages.
        transformer.addTransformer(new MarginPageTransformer(10));
        transformer.addTransformer(new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                // r is 1 for the centred page and 0 one page away, so scaleY runs from 1.1 at
                // position 0 through 1.025 at ±0.5 to 0.95 at ±1.
                float r = 1 - Math.abs(position);
                page.setScaleY(0.95f + r * 0.15f);
            }
        });
        sliderPager.setPageTransformer(transformer);
        sliderPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Removing first keeps at most one pending run, so a manual swipe during the wait
                // restarts the two-second count instead of adding a second timer.
                autoScrollHandler.removeCallbacks(autoScrollTask);
                autoScrollHandler.postDelayed(autoScrollTask, 2000); //change image every 2s
            }
        });


        featureItems = new ArrayList<>();
        featureAdapter = new WallpaperAdapter(getContext(), featureItems); //adapter for the grid
        featureList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));    //layout type
        featureList.addItemDecoration(new SpaceItemDecoration(40));    //spacing between items
        featureList.setItemAnimator(new DefaultItemAnimator()); //animation
        featureList.setAdapter(featureAdapter);
        // Turns off nested scrolling for the grid, so it does not coordinate its scrolling with a
        // nested-scrolling parent.
        featureList.setNestedScrollingEnabled(false);
        try {
            AssetManager assetManager = getContext().getAssets();
            String[] categoryList = assetManager.list("category");
            String[] wallpaperList = assetManager.list("category/" + categoryList[0]);
            // Unlike the slider loop, this one runs to the listing's length, so the grid shows
            // every file in the folder and decodes the slider's seven again.
            for (int i = 0; i < wallpaperList.length; i++) {
                InputStream inputStream = getContext().getAssets().open("category/" + categoryList[0] + "/" + wallpaperList[i]);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                // Same shuffle-then-append order as the slider: the last listed file always ends
                // up last in the grid.
                Collections.shuffle(featureItems);
                featureItems.add(bitmap);
                featureAdapter.notifyDataSetChanged();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Only onPageSelected re-posts the task, so removing the pending run here ends the loop until
     * a new view is created.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        autoScrollHandler.removeCallbacks(autoScrollTask);   //the page it would turn is gone with the view
    }
}

/*
 * Loads the fourth entry under the "category" asset folder into two views: a ViewPager2 slider of
 * seven bitmaps that advances every two seconds and a two-column staggered grid of every file in
 * that folder. onCreateView runs the steps in order: inflate, decode slides, configure the pager
 * and its page effects, register the page callback, then build and fill the grid. The page
 * callback and autoScrollTask drive each other through autoScrollHandler, since each selection
 * re-posts the task and each run selects another page. onDestroyView removes the pending task so
 * nothing turns a detached pager.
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

public class CategoryFragment3 extends Fragment {

    public RecyclerView featureList;
    public ViewPager2 sliderPager;
    public List<Object> sliderItems;
    public List<Object> featureItems;
    public SliderAdapter sliderAdapter;
    public WallpaperAdapter featureAdapter;
    /**
     * Index autoScrollTask returns to after showing the last slide.
     */
    public static final int INITIAL_INDEX = 0;


    /**
     * Bound at construction to the looper of the thread creating the fragment; it outlives each
     * view, hence the removal in onDestroyView.
     */
    public Handler autoScrollHandler = new Handler();
    /**
     * Reads the current page from sliderPager on each run, so it must not run once that pager's
     * view is gone.
     */
    public Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // One step forward; from index 6, the last page, it resets to INITIAL_INDEX.
            if (sliderPager.getCurrentItem() == 6)
                sliderPager.setCurrentItem(INITIAL_INDEX);
            else
                sliderPager.setCurrentItem(sliderPager.getCurrentItem() + 1);
        }
    };

    public CategoryFragment3() {
        // required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);

        featureList = view.findViewById(R.id.rvFeature);
        sliderPager = view.findViewById(R.id.vpSlider);
        sliderItems = new ArrayList<>();
        sliderAdapter = new SliderAdapter(getContext(), sliderItems, sliderPager);
        try {
            AssetManager assManager = getContext().getAssets();
            String[] listcate = assManager.list("category");
            // listcate[3] needs at least four entries under "category"; which one is fourth
            // follows the listing's order.
            String[] listsliderwalpaper = assManager.list("category/" + listcate[3]);
            // Indices 0 to 6 are read unchecked, so the folder must hold at least seven files; the
            // same seven sets the wrap at index 6.
            for (int i = 0; i < 7; i++) {
                InputStream inputStream = getContext().getAssets().open("category/" + listcate[3] + "/" + listsliderwalpaper[i]);
                // decodeStream returns null for a file it cannot decode, and the null is still
                // added.
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                // Shuffling happens before each append, so only earlier slides are mixed and the
                // seventh listed file stays last.
                Collections.shuffle(sliderItems);
                sliderItems.add(bitmap);
                sliderAdapter.notifyDataSetChanged(); // notify to adapter when any change to data set
            }
        } catch (IOException e) {
            // On an IOException the loop stops; slides already added remain and setup continues
            // below.
            e.printStackTrace();
        }
        sliderPager.setAdapter(sliderAdapter);
        sliderPager.setClipToPadding(false);
        sliderPager.setClipChildren(false);
        // Keeps three pages laid out on each side, so neighbours are ready to appear in the
        // unclipped padding.
        sliderPager.setOffscreenPageLimit(3);
        // The pager's child 0 is its internal RecyclerView; OVER_SCROLL_NEVER removes the edge
        // glow at the first and last slide.
        sliderPager.getChildAt(0).setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        CompositePageTransformer transformer = new CompositePageTransformer(); // transform effect
        transformer.addTransformer(new MarginPageTransformer(10));
        transformer.addTransformer(new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                // r is 1 at the centre and 0 one page off, so scaleY is 1.1 at position 0, 1.025
                // at ±0.5 and 0.95 at ±1.
                float r = 1 - Math.abs(position);
                page.setScaleY(0.95f + r * 0.15f);
            }
        });

        sliderPager.setPageTransformer(transformer);
        sliderPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Removing the pending run before posting keeps just one timer, so a manual swipe
                // restarts the two-second wait.
                autoScrollHandler.removeCallbacks(autoScrollTask);
                autoScrollHandler.postDelayed(autoScrollTask, 2000);
            }
        });

        featureItems = new ArrayList<>();
        featureAdapter = new WallpaperAdapter(getContext(), featureItems); //adapter for the grid
        featureList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)); //set grid view
        featureList.addItemDecoration(new SpaceItemDecoration(40));
        featureList.setItemAnimator(new DefaultItemAnimator()); //animation;
        featureList.setAdapter(featureAdapter);
        // Nested scrolling is disabled, so the grid does not coordinate its scrolling with a
        // nested-scrolling parent.
        featureList.setNestedScrollingEnabled(false);
        try {
            AssetManager assManager = getContext().getAssets();
            String[] listcate = assManager.list("category");
            String[] listsliderwalpaper = assManager.list("category/" + listcate[3]);
            // Covers the whole listing, so the grid shows every file in the folder, including
            // those decoded for the slider.
            for (int i = 0; i < listsliderwalpaper.length; i++) {
                InputStream inputStream = getContext().getAssets().open("category/" + listcate[3] + "/" + listsliderwalpaper[i]);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                // Shuffle-then-append again: the last listed file always ends up last in the grid.
                Collections.shuffle(featureItems);
                featureItems.add(bitmap);
                featureAdapter.notifyDataSetChanged(); // notify to adapter when any change to data set
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Only onPageSelected re-posts the task, so this removal ends the auto-scroll until a new view
     * is built.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        autoScrollHandler.removeCallbacks(autoScrollTask);   //the page it would turn is gone with the view
    }
}

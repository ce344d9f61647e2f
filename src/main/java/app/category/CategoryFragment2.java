/*
 * Shows wallpapers from the third entry under the "category" asset folder as a self-advancing
 * ViewPager2 slider of seven bitmaps over a two-column staggered grid of all files in that folder.
 * onCreateView performs the steps in a fixed order: inflate, decode the slider bitmaps, attach the
 * pager adapter and effects, register the page callback, then set up and fill the grid. The
 * handler, runnable and page callback share the pager: every selected page re-posts the runnable
 * two seconds ahead, and each run selects the next page, which keeps the cycle going.
 * onDestroyView clears the pending run when the view is torn down.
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

public class CategoryFragment2 extends Fragment {
    public RecyclerView featureList;
    public ViewPager2 sliderPager;
    public List<Object> sliderItems;
    public List<Object> featureItems;
    public SliderAdapter sliderAdapter;
    public WallpaperAdapter featureAdapter;
    /**
     * Page to which autoScrollTask jumps once the last slide is showing.
     */
    public static final int INITIAL_INDEX = 0;
    /**
     * The no-argument Handler binds to the looper of the thread creating the fragment, and lives
     * as long as the fragment rather than the view.
     */
    public Handler autoScrollHandler = new Handler();
    /**
     * Has no state of its own and asks sliderPager for the current page each time, so it relies on
     * the pager of the live view.
     */
    public Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // Moves one page ahead; when the current index is already 6, the last page, it returns
            // to INITIAL_INDEX.
            if (sliderPager.getCurrentItem() == 6) {
                sliderPager.setCurrentItem(INITIAL_INDEX);
            } else {
                sliderPager.setCurrentItem(sliderPager.getCurrentItem() + 1);
            }
        }
    };

    /**
     * Android recreates fragments through a public no-argument constructor, so this class takes no
     * arguments.
     */
    public CategoryFragment2(){}

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        featureList=view.findViewById(R.id.rvFeature); //this view is recyclerview
        sliderPager=view.findViewById(R.id.vpSlider);
        sliderItems=new ArrayList<>();
        sliderAdapter = new SliderAdapter(getContext(), sliderItems, sliderPager);
        try{
            AssetManager assManager = getContext().getAssets();
            String [] listcate = assManager.list("category");
            // listcate[2] requires at least three entries under "category"; which is third depends
            // on the listing's order.
            String [] listsliderwalpaper = assManager.list("category/"+listcate[2]);
            // The fixed bound of 7 requires at least seven files in the folder, and matches the
            // wrap at index 6 in autoScrollTask.
            for(int i=0 ; i<7; i++ )
            {
                InputStream inputStream = getContext().getAssets().open("category/"+listcate[2]+"/"+listsliderwalpaper[i]);
                // A file that cannot be decoded yields null, and that null is still added as a
                // slide.
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                // Only the bitmaps already present are shuffled before the new one is appended, so
                // the seventh listed file is always the last slide.
                Collections.shuffle(sliderItems);
                sliderItems.add(bitmap);
                sliderAdapter.notifyDataSetChanged(); // notify to adapter when any change to data set
            }
        }
        catch (IOException e)
        {
            // An IOException ends the loop early; earlier slides are kept and the pager is still
            // set up.
            e.printStackTrace();
        }
        sliderPager.setAdapter(sliderAdapter);
        sliderPager.setClipToPadding(false);
        sliderPager.setClipChildren(false);
        // Three pages on each side of the current one stay laid out, ready to show in the
        // unclipped padding.
        sliderPager.setOffscreenPageLimit(3);
        // Child 0 of a ViewPager2 is its internal RecyclerView; disabling its over-scroll removes
        // the glow at either end.
        sliderPager.getChildAt(0).setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        CompositePageTransformer transformer = new CompositePageTransformer(); // transform effect
        transformer.addTransformer(new MarginPageTransformer(10));
        transformer.addTransformer(new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                // r falls from 1 at the centre to 0 one page away, giving scaleY 1.1 at position
                // 0, 1.025 at ±0.5 and 0.95 at ±1.
                float r = 1-Math.abs(position);
                page.setScaleY(0.95f+r*0.15f);
            }
        });
        sliderPager.setPageTransformer(transformer);
        sliderPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback(){
            @Override
            public void onPageSelected(int position) {
                // Removing before posting keeps a single pending run, so a swipe resets the
                // two-second wait.
                autoScrollHandler.removeCallbacks(autoScrollTask);
                autoScrollHandler.postDelayed(autoScrollTask, 2000);
            }
        });

        featureItems=new ArrayList<>();
        featureAdapter= new WallpaperAdapter(getContext(), featureItems); //adapter for the grid
        featureList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)); //set grid view
        featureList.addItemDecoration(new SpaceItemDecoration(40));
        featureList.setItemAnimator(new DefaultItemAnimator()); //animation;
        featureList.setAdapter(featureAdapter);
        // Nested scrolling is off, so the grid does not coordinate its scrolling with a
        // nested-scrolling parent.
        featureList.setNestedScrollingEnabled(false);
        try{
            AssetManager assManager = getContext().getAssets();
            String [] listcate = assManager.list("category");
            String [] listsliderwalpaper = assManager.list("category/"+listcate[2]);
            // Goes through the full listing, so every file of the folder appears in the grid, the
            // seven slider images included.
            for(int i=0 ; i<listsliderwalpaper.length; i++ )
            {
                InputStream inputStream = getContext().getAssets().open("category/"+listcate[2]+"/"+listsliderwalpaper[i]);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                // Shuffle-then-append leaves the last listed file last in the grid and the others
                // in random order.
                Collections.shuffle(featureItems);
                featureItems.add(bitmap);
                featureAdapter.notifyDataSetChanged(); // notify to adapter when any change to data set
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * With only onPageSelected re-posting the task, this removal halts the auto-scroll until a new
     * view is created.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        autoScrollHandler.removeCallbacks(autoScrollTask);   //the page it would turn is gone with the view
    }
}

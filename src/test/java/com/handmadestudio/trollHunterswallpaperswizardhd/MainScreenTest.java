/*
 * Robolectric tests of the main screen. Before each test the app is launched anew and the folder
 * names under the "category" assets are read. The tests then check the category pager, each page's
 * grid and slider, the slider's timed advance and the banner fallback against those folders. Pages
 * are switched through showCategory, which drains the main looper before it looks up the fragment.
 * Time is moved by idling the main looper for set durations, not by real waits.
 */
package com.handmadestudio.trollHunterswallpaperswizardhd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.makeramen.roundedimageview.RoundedDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity activity;
    private ViewPager categories;
    private String[] folders;

    @Before
    public void start() throws Exception {
        activity = (MainActivity) AppStart.launch();
        categories = activity.findViewById(R.id.vpCategory);
        folders = activity.getAssets().list("category");
    }

    private View showCategory(int index) {
        categories.setCurrentItem(index, false);
        // Runs the work that the page change queued on the main looper, so the page's fragment and
        // its view exist before the search below.
        shadowOf(Looper.getMainLooper()).idle();
        // Fragments are found by simple class name, CategoryFragment0 to CategoryFragment4; get()
        // throws if no such fragment is attached.
        Fragment fragment = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass().getSimpleName().equals("CategoryFragment" + index)).findFirst().get();
        return fragment.getView();
    }

    private List<Bitmap> folderWallpapers(String folder) throws Exception {
        AssetManager assets = activity.getAssets();
        List<Bitmap> wallpapers = new ArrayList<>();
        for (String name : assets.list("category/" + folder)) {
            try (InputStream in = assets.open("category/" + folder + "/" + name)) {
                // Each file is decoded, so the screen's bitmaps can be matched by pixels rather
                // than by identity.
                wallpapers.add(BitmapFactory.decodeStream(in));
            }
        }
        return wallpapers;
    }

    private static boolean isOneOf(ImageView view, List<Bitmap> wallpapers) {
        Bitmap shown = ((RoundedDrawable) view.getDrawable()).getSourceBitmap();
        // sameAs compares size, config and pixels; the cast fails if the view does not hold a
        // RoundedDrawable.
        return wallpapers.stream().anyMatch(shown::sameAs);
    }

    @Test
    public void startShowsFiveCategoriesTitledByTheirFolders() {
        assertTrue(activity.getApplication() instanceof HandmadeApplication);
        assertEquals(5, folders.length);
        assertEquals(5, categories.getAdapter().getCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(folders[i], categories.getAdapter().getPageTitle(i));
        }
    }

    @Test
    public void eachCategoryShowsItsFolderInSliderAndGrid() throws Exception {
        for (int index = 0; index < 5; index++) {
            View screen = showCategory(index);
            List<Bitmap> wallpapers = folderWallpapers(folders[index]);

            RecyclerView grid = screen.findViewById(R.id.rvFeature);
            assertEquals(wallpapers.size(), grid.getAdapter().getItemCount());
            assertEquals(2, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
            // Only the laid-out children are checked, not every item of the adapter.
            for (int i = 0; i < grid.getChildCount(); i++) {
                assertTrue(isOneOf((ImageView) grid.getChildAt(i).findViewById(R.id.ivFeature), wallpapers));
            }
            View first = grid.getChildAt(0);
            assertEquals(20, grid.getLayoutManager().getLeftDecorationWidth(first));
            assertEquals(40, grid.getLayoutManager().getBottomDecorationHeight(first));

            ViewPager2 slider = screen.findViewById(R.id.vpSlider);
            // The slider is expected to have seven pages, whatever the folder's size.
            assertEquals(7, slider.getAdapter().getItemCount());
            // ViewPager2 keeps its pages in an inner RecyclerView as child 0; only its first
            // laid-out page is checked.
            RecyclerView pages = (RecyclerView) slider.getChildAt(0);
            assertTrue(isOneOf((ImageView) pages.getChildAt(0).findViewById(R.id.ivSlider), wallpapers));
        }
    }

    @Test
    public void sliderAdvancesEveryTwoSecondsAndWrapsFromTheSeventhPage() {
        ViewPager2 slider = showCategory(0).findViewById(R.id.vpSlider);
        List<Integer> pages = new ArrayList<>();
        List<Long> times = new ArrayList<>();
        slider.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                pages.add(position);
                times.add(SystemClock.uptimeMillis());
            }
        });
        // Eight selections two seconds apart span 14 s, so 17 s leaves room for the delay before
        // the first one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(17));

        // Page 6 is the seventh page, after which the slider goes back to 0 and on to 1.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 0, 1), pages.subList(0, 8));
        for (int i = 0; i < 7; i++) {
            // Seven gaps lie between the eight selections; each must be 2000 ms within 50 ms.
            assertEquals(2000, times.get(i + 1) - times.get(i), 50);
        }
    }

    @Test
    public void leftCategoriesStopTheirSlidersAndStartAgainOnReturn() {
        ViewPager2[] sliders = new ViewPager2[5];
        for (int index = 0; index < 5; index++) {
            sliders[index] = showCategory(index).findViewById(R.id.vpSlider);
        }
        // From the last category the first three are out of the pager's reach: their views are gone.
        assertSlidersStay(sliders[0], sliders[1], sliders[2]);
        ViewPager2 back = showCategory(0).findViewById(R.id.vpSlider);
        // Read before the five-second idle inside assertSlidersStay, so the check below sees
        // whether this returned slider advanced in the meantime.
        int page = back.getCurrentItem();
        assertSlidersStay(sliders[3], sliders[4]);
        assertNotEquals(page, back.getCurrentItem());
    }

    private static void assertSlidersStay(ViewPager2... sliders) {
        int[] pages = Arrays.stream(sliders).mapToInt(ViewPager2::getCurrentItem).toArray();
        // Five seconds span two of the slider's two-second steps, so a slider that was still
        // running would change page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertArrayEquals(pages, Arrays.stream(sliders).mapToInt(ViewPager2::getCurrentItem).toArray());
    }

    @Test
    public void failedAdMobBannerGivesWayToTheAppodealBanner() {
        // The AdView stub's load always fails, and it reports this on the main looper; the test
        // expects the AdMob view hidden and the Appodeal banner shown.
        assertEquals(View.GONE, activity.adView.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.appodealBannerView).getVisibility());
    }
}

/*
 * Robolectric tests that walk from the grid to the full-screen pager and on to the set-as and
 * puzzle screens, and that check how grid taps share the interstitial. Each test launches the app
 * fresh. Helpers tap a grid item in the first category, follow the started intent with
 * AppStart.follow, and find the page the ViewPager has scrolled to by its left edge. Bitmaps are
 * compared by identity with HandmadeApplication.photos, so a screen that showed a copy would fail.
 */
package com.handmadestudio.trollHunterswallpaperswizardhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.category.CategoryFragment0;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FullscreenTest {
    private MainActivity main;
    private HandmadeApplication app;

    @Before
    public void start() throws Exception {
        // Every test starts from the launcher activity, cast to MainActivity.
        main = (MainActivity) AppStart.launch();
        app = (HandmadeApplication) main.getApplication();
    }

    static void tapWallpaper(MainActivity main, int position) {
        // Only the first category's fragment is searched; its grid has the id rvFeature.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CategoryFragment0) {
                RecyclerView grid = fragment.getView().findViewById(R.id.rvFeature);
                // findViewHolderForAdapterPosition returns null for an item that is not laid out,
                // so the positions used must be on screen after launch.
                grid.findViewHolderForAdapterPosition(position).itemView.performClick();
            }
        }
    }

    /** Taps a wallpaper of the first category and follows it to the full-screen screen. */
    static FullsceenActivity openWallpaper(MainActivity main, int position) throws Exception {
        tapWallpaper(main, position);
        return AppStart.follow(main);
    }

    static ImageView shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The page whose left edge equals the pager's scroll offset is the one fully in view;
            // the others sit a page width to either side.
            if (page.getLeft() == pager.getScrollX()) {
                return page.findViewById(R.id.ivFullScreen);
            }
        }
        throw new AssertionError("no page in view");
    }

    private static void swipe(ViewPager pager, float fromX, float toX) {
        Finger.drag(pager, fromX, pager.getHeight() / 2f, toX, pager.getHeight() / 2f);
        // The host draws no frames here, so the settling scroll is stepped as each frame would.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // computeScroll moves the pager's scroller on by the time that has passed; 60 frames
            // of 16 ms give the settle close to a second.
            pager.computeScroll();
        }
    }

    private void assertShows(FullsceenActivity screen, int position) {
        assertEquals(position, screen.pager.getCurrentItem());
        // assertSame requires the very bitmap object stored in photos.
        assertSame(app.photos.get(position), ((BitmapDrawable) shownPage(screen.pager).getDrawable()).getBitmap());
    }

    @Test
    public void tappedWallpaperOpensFullScreenAndSwipesToItsNeighbours() throws Exception {
        // Opening 0 and then 2 also shows that each tap starts its own screen with its own
        // position.
        assertShows(openWallpaper(main, 0), 0);
        FullsceenActivity screen = openWallpaper(main, 2);
        assertShows(screen, 2);

        int width = screen.pager.getWidth();
        // A leftward swipe over 80% of the width goes to the next page, 2 to 3; the two rightward
        // swipes then go back to 1.
        swipe(screen.pager, width * 0.9f, width * 0.1f);
        assertShows(screen, 3);
        swipe(screen.pager, width * 0.1f, width * 0.9f);
        swipe(screen.pager, width * 0.1f, width * 0.9f);
        assertShows(screen, 1);
    }

    @Test
    public void fullScreenShowsBannerFallbackAndLeadsToSetAsAndPuzzleForTheWallpaperShown() throws Exception {
        FullsceenActivity screen = openWallpaper(main, 4);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.appodealBannerView).getVisibility());

        screen.findViewById(R.id.btnSetAs).performClick();
        // The click only records the started intent; the test reads its class and extra instead of
        // opening it.
        Intent setAs = shadowOf(screen).getNextStartedActivity();
        assertEquals(SetAsActivity.class.getName(), setAs.getComponent().getClassName());
        // Wallpaper 4 was opened and nothing was swiped, so the position sent on is 4.
        assertEquals(4, setAs.getIntExtra("position", -1));

        screen.findViewById(R.id.btnPuzzle).performClick();
        Intent puzzle = shadowOf(screen).getNextStartedActivity();
        assertEquals(PuzzleActivity.class.getName(), puzzle.getComponent().getClassName());
        assertEquals(4, puzzle.getIntExtra("position", -1));
    }

    @Test
    public void everyIntervalthTapGoesThroughTheInterstitial() throws Exception {
        // Read from resources, so the test follows whatever interval the app is built with.
        int interval = Integer.parseInt(main.getString(R.string.ads_interval));
        // From the counter's start at 0, the first interval taps open the wallpaper directly.
        for (int tap = 1; tap <= interval; tap++) {
            tapWallpaper(main, 1);
            // Each direct tap records an intent for the tapped position; reading it also clears it
            // before the next check.
            assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("position", -1));
            assertEquals(tap, app.tapCount);
        }
        // No AdMob interstitial loaded: the wallpaper opens at once and the counter starts over.
        tapWallpaper(main, 3);
        assertEquals(3, shadowOf(main).getNextStartedActivity().getIntExtra("position", -1));
        // The tap after the interval sets the count to 1, not 0, so it counts as the first of the
        // next round.
        assertEquals(1, app.tapCount);

        // Taps 2 to interval bring the counter back up to interval, making the next tap the one
        // that checks the interstitial again; their intents are cleared unread.
        for (int tap = 2; tap <= interval; tap++) {
            tapWallpaper(main, 1);
            shadowOf(main).getNextStartedActivity();
        }
        // A loaded interstitial is shown first; the wallpaper opens once it is closed.
        app.getInterstitialAd().markLoadedForTest();
        tapWallpaper(main, 5);
        // Nothing is started at the tap itself, yet the counter still starts over at 1.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(1, app.tapCount);
        // Idling runs what the tap posted; after that the interstitial reports not loaded, and an
        // intent for position 5 is waiting.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app.getInterstitialAd().isLoaded());
        // follow opens the screen started after the interstitial, and the check confirms it shows
        // wallpaper 5.
        assertShows(AppStart.follow(main), 5);
    }
}

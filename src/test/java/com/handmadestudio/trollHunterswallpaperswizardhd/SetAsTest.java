/*
 * Robolectric tests of the set-as screen, reached from wallpaper 2. They check the crop window's
 * starting size, its corner, side and move drags, and the wallpaper that the apply button writes.
 * Window edges are read from the static Edge coordinates, which are shared state that each drag
 * updates.
 */
package com.handmadestudio.trollHunterswallpaperswizardhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import app.layout.CropWindowView;
import app.layout.Edge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetAsTest {
    private SetAsActivity screen;
    private CropWindowView crop;
    private Rect image;

    @Before
    public void start() throws Exception {
        FullsceenActivity fullscreen = FullscreenTest.openWallpaper((MainActivity) AppStart.launch(), 2);
        fullscreen.findViewById(R.id.btnSetAs).performClick();
        screen = AppStart.follow(fullscreen);
        crop = screen.cropWindow;
        image = crop.imageRect;
    }

    private void assertScreenRatioInsideImage() {
        // The window's width over height must match aspectRatio within 0.01, and all four edges
        // must lie inside the image rectangle.
        assertEquals(crop.aspectRatio, Edge.width() / Edge.height(), 0.01f);
        assertTrue(Edge.LEFT.coordinate >= image.left && Edge.TOP.coordinate >= image.top);
        assertTrue(Edge.RIGHT.coordinate <= image.right && Edge.BOTTOM.coordinate <= image.bottom);
    }

    @Test
    public void windowStartsAtTheScreenRatioAndFollowsCornerSideAndMiddle() {
        DisplayMetrics display = screen.getResources().getDisplayMetrics();
        assertEquals((float) display.widthPixels / display.heightPixels, crop.aspectRatio, 0.0001f);
        // The image is narrower than the screen, so the largest window spans its width, centred.
        assertEquals(image.width(), Edge.width(), 0.5f);
        assertEquals(image.exactCenterY(), (Edge.TOP.coordinate + Edge.BOTTOM.coordinate) / 2, 0.5f);
        assertScreenRatioInsideImage();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.appodealBannerView).getVisibility());

        // The window is taller than the screen ratio at the finger, so the bottom follows it.
        float left = Edge.LEFT.coordinate, top = Edge.TOP.coordinate, bottom = Edge.BOTTOM.coordinate;
        Finger.drag(crop, Edge.RIGHT.coordinate, bottom, Edge.RIGHT.coordinate - 60, bottom - 20);
        assertEquals(left, Edge.LEFT.coordinate, 0f);
        assertEquals(top, Edge.TOP.coordinate, 0f);
        // The height shrinks by 20, so to keep the ratio the width shrinks by 20 times aspectRatio
        // rather than by the finger's 60; at a ratio of 0.5 the right edge moves in by 10.
        assertEquals(bottom - 20, Edge.BOTTOM.coordinate, 0.01f);
        assertScreenRatioInsideImage();

        float centreX = (Edge.LEFT.coordinate + Edge.RIGHT.coordinate) / 2;
        bottom = Edge.BOTTOM.coordinate;
        // Drags the middle of the top edge down by 30.
        Finger.drag(crop, centreX, Edge.TOP.coordinate, centreX, Edge.TOP.coordinate + 30);
        assertEquals(top + 30, Edge.TOP.coordinate, 0.5f);
        assertEquals(bottom, Edge.BOTTOM.coordinate, 0f);
        // The top follows the finger and the horizontal centre stays put, so the width shrinks
        // equally on both sides.
        assertEquals(centreX, (Edge.LEFT.coordinate + Edge.RIGHT.coordinate) / 2, 0.01f);
        assertScreenRatioInsideImage();

        float width = Edge.width(), height = Edge.height();
        // A drag from inside the window, halfway down, to well past the image's bottom-right
        // corner moves the whole window.
        Finger.drag(crop, centreX, Edge.TOP.coordinate + height / 2, image.right + 100, image.bottom + 100);
        assertEquals(image.right, Edge.RIGHT.coordinate, 0f);
        assertEquals(image.bottom, Edge.BOTTOM.coordinate, 0f);
        assertEquals(width, Edge.width(), 0.01f);
        // The move stops at the image's right and bottom edges and keeps the window's size.
        assertEquals(height, Edge.height(), 0.01f);
    }

    @Test
    public void applyingSetsTheWindowsPartOfTheImageAsTheWallpaper() {
        // Pulls the top-left corner in, so the window covers less than the whole image.
        Finger.drag(crop, Edge.LEFT.coordinate, Edge.TOP.coordinate, Edge.LEFT.coordinate + 50, Edge.TOP.coordinate + 10);
        Rect window = crop.windowInImage();
        // The wallpaper bitmap is as wide as the image the crop view measures.
        assertEquals(crop.imageWidth, screen.wallpaper.getWidth());
        assertTrue(window.width() < screen.wallpaper.getWidth());

        screen.findViewById(R.id.btnApply).performClick();
        // Robolectric's WallpaperManager shadow keeps the bitmap that was set for the system
        // wallpaper.
        Bitmap set = shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(window.width(), set.getWidth());
        assertEquals(window.height(), set.getHeight());
        // The set bitmap must match, pixel for pixel, the window's part of the source.
        assertTrue(set.sameAs(Bitmap.createBitmap(screen.wallpaper, window.left, window.top, window.width(), window.height())));
        assertEquals(screen.getString(R.string.wallpaper_set), ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Synthesises touch gestures for Robolectric tests: one down, five evenly spaced moves and one up.
 * All of them go to the root view, so the window's own dispatch decides which view receives them.
 * tap is a drag that does not move.
 */
package com.handmadestudio.trollHunterswallpaperswizardhd;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** A finger on the screen: touches go in through the window, given in the view's own coordinates. */
final class Finger {

    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        int[] at = new int[2];
        // The view's position in the window turns its local coordinates into the root's.
        view.getLocationInWindow(at);
        View root = view.getRootView();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX + at[0], fromY + at[1], 0));
        for (int step = 1; step <= 5; step++) {
            // Linear steps: from 100 to 600 the moves land at 200, 300, 400, 500 and 600.
            float x = fromX + (toX - fromX) * step / 5, y = fromY + (toY - fromY) * step / 5;
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x + at[0], y + at[1], 0));
        }
        // The up comes 60 ms after the down, 10 ms after the last move, so the events form one
        // short gesture.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, toX + at[0], toY + at[1], 0));
        // Runs what the gesture posted, such as a click, before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(View view, float x, float y) {
        drag(view, x, y, x, y);
    }
}

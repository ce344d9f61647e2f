/*
 * Unit tests of the crop-window rules against a 400×400 image at the origin with a 3-pixel snap.
 * The window lives in the shared Edge coordinates, so each case sets all four with window before
 * acting. It then checks them after one constrainEdge, wouldExceed or handle resize. Cases change
 * those values in place, so a case that reads them must set them first.
 */
package app.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import org.junit.Test;

public class CropRulesTest {
    private static final Rect IMAGE = new Rect(0, 0, 400, 400);
    private static final float SNAP = 3;

    /**
     * Writes all four shared coordinates, since otherwise a case would start from whatever the
     * previous one left.
     */
    private static void window(float left, float top, float right, float bottom) {
        Edge.LEFT.coordinate = left;
        Edge.TOP.coordinate = top;
        Edge.RIGHT.coordinate = right;
        Edge.BOTTOM.coordinate = bottom;
    }

    /**
     * Compares within 0.001 because the resizers compute in float.
     */
    private static void assertWindow(float left, float top, float right, float bottom) {
        assertEquals(left, Edge.LEFT.coordinate, 0.001f);
        assertEquals(top, Edge.TOP.coordinate, 0.001f);
        assertEquals(right, Edge.RIGHT.coordinate, 0.001f);
        assertEquals(bottom, Edge.BOTTOM.coordinate, 0.001f);
    }

    @Test
    public void constrainEdgeSnapsToTheBorderAndKeepsTheMinimumLength() {
        window(100, 100, 300, 300);
        // y 2 is inside the 3-pixel snap, so TOP lands exactly on 0; y -30 is outside the image
        // and is held at 0; y 398 snaps BOTTOM to 400.
        Edge.TOP.constrainEdge(0, 2, IMAGE, SNAP, 1);
        assertEquals(0, Edge.TOP.coordinate, 0f);
        Edge.TOP.constrainEdge(0, -30, IMAGE, SNAP, 1);
        assertEquals(0, Edge.TOP.coordinate, 0f);
        Edge.BOTTOM.constrainEdge(0, 398, IMAGE, SNAP, 1);
        assertEquals(400, Edge.BOTTOM.coordinate, 0f);

        // 40 px at the least between opposite edges, and 40 px for the side the ratio derives.
        window(100, 100, 300, 300);
        // TOP at 290 would leave only 10 above BOTTOM at 300; 40 is the floor, so TOP stops at
        // 260.
        Edge.TOP.constrainEdge(0, 290, IMAGE, SNAP, 1);
        assertEquals(260, Edge.TOP.coordinate, 0f);
        // At ratio 0.5 the derived width is half the height, so a width of 40 needs a height of 80
        // and TOP stops at 300 - 80 = 220.
        Edge.TOP.constrainEdge(0, 270, IMAGE, SNAP, 0.5f);
        assertEquals(220, Edge.TOP.coordinate, 0f);
        // Moving LEFT makes the height the derived side, twice the width at 0.5, so 40 apart
        // already yields 80 and LEFT stops at 300 - 40 = 260.
        Edge.LEFT.constrainEdge(290, 0, IMAGE, SNAP, 0.5f);
        assertEquals(260, Edge.LEFT.coordinate, 0f);
        window(100, 100, 300, 300);
        // At ratio 2 the derived height is half the width, so a height of 40 needs a width of 80
        // from LEFT 100, and RIGHT stops at 180.
        Edge.RIGHT.constrainEdge(120, 0, IMAGE, SNAP, 2);
        assertEquals(180, Edge.RIGHT.coordinate, 0f);
        // BOTTOM's floor is TOP 100 plus 40.
        Edge.BOTTOM.constrainEdge(0, 120, IMAGE, SNAP, 1);
        assertEquals(140, Edge.BOTTOM.coordinate, 0f);
    }

    @Test
    public void wouldExceedTellsWhetherSnappingKeepsTheWindowInside() {
        window(10, 100, 210, 300);
        // The numbers behind the expectations: pinning LEFT at 0 widens the window to 210, so at
        // ratio 1 TOP becomes 300 - 210 = 90, still inside. In the next window the width becomes
        // 390, which would put TOP at -90.
        assertFalse(Edge.TOP.wouldExceed(Edge.LEFT, IMAGE, 1));
        window(10, 5, 390, 300);
        assertTrue(Edge.TOP.wouldExceed(Edge.LEFT, IMAGE, 1));
        window(100, 10, 200, 110);
        // Pinning TOP at 0 makes the height 110, so RIGHT becomes 100 + 110 = 210 and stays
        // inside; in the next window the height becomes 310, which would put RIGHT at 610.
        assertFalse(Edge.RIGHT.wouldExceed(Edge.TOP, IMAGE, 1));
        window(300, 10, 350, 310);
        assertTrue(Edge.RIGHT.wouldExceed(Edge.TOP, IMAGE, 1));
        // Pairs that no resizer snaps count as exceeding.
        assertTrue(Edge.TOP.wouldExceed(Edge.BOTTOM, IMAGE, 1));
    }

    @Test
    public void handlesKeepTheRatioAndSnapBackInsideTheImage() {
        // Corner: the wider proposal lets RIGHT follow; BOTTOM, derived past the image, is pinned.
        window(100, 200, 200, 300);
        // RIGHT at 395 gives a width of 295, so BOTTOM would be 200 + 295 = 495. BOTTOM is pinned
        // at 400, and the resulting height of 200 brings RIGHT back to 300.
        Handle.BOTTOM_RIGHT.handler.resize(395, 310, 1, IMAGE, SNAP);
        assertWindow(100, 200, 300, 400);

        // Side: TOP follows; the width change is shared by both sides, the centre stays.
        window(100, 100, 300, 300);
        Handle.TOP.handler.resize(0, 50, 1, IMAGE, SNAP);
        // Height 250 means width 250, a growth of 50 split as 25 on each side.
        assertWindow(75, 50, 325, 300);
        // Past the left border, LEFT is pinned, RIGHT gives way and TOP is worked out again.
        window(20, 100, 220, 300);
        Handle.TOP.handler.resize(0, 40, 1, IMAGE, SNAP);
        // Height 260 asks for 60 more width, 30 on each side: LEFT would be -10 and RIGHT 250.
        // LEFT is pinned at 0, RIGHT drops 10 to 240, and TOP becomes 300 - 240 = 60.
        assertWindow(0, 60, 240, 300);

        // Left and right: TOP and BOTTOM share the height change.
        window(100, 100, 200, 200);
        Handle.RIGHT.handler.resize(300, 0, 1, IMAGE, SNAP);
        // Width 200 needs height 200, so TOP and BOTTOM each move 50.
        assertWindow(100, 50, 300, 250);
        window(100, 10, 200, 110);
        Handle.RIGHT.handler.resize(240, 0, 1, IMAGE, SNAP);
        // Width 140 puts TOP at -10; pinned at 0, BOTTOM gives back 10 to end at 120, and RIGHT is
        // derived again as 100 + 120.
        assertWindow(100, 0, 220, 120);

        // Centre: the window moves whole to the finger and is pushed back inside.
        window(100, 100, 200, 200);
        Handle.CENTER.handler.resize(30, 370, 1, IMAGE, SNAP);
        // Centred on the finger, the window would span -20..80 by 320..420; pushed back inside, it
        // ends at 0..100 by 300..400.
        assertWindow(0, 300, 100, 400);
    }
}

/*
 * Handles drags on the left or right edge of the crop window. The dragged edge is placed first,
 * then TOP and BOTTOM move apart or together by equal amounts so the height becomes width / ratio.
 * If either of them then comes within snap distance of the bounds, and snapping keeps the window
 * inside, it is pinned to the bounds. The opposite edge shifts back by the same amount, and the
 * dragged edge is worked out again from the ratio.
 */
package app.layout;

import android.graphics.Rect;

/**
 * Resizes the crop box from its left or right edge, then moves top and bottom equally so the box
 * keeps the given width-to-height ratio.
 */
public class LeftRightResizer extends ResizeHandle{
    public Edge edge;

    public LeftRightResizer(Edge edge){
        super(null, edge);
        this.edge = edge;
    }

    @Override
    public void resize(float x, float y, float ratio, Rect bounds, float snapSensitivity){
        // The dragged edge goes where the finger is, limited by the bounds and the minimum size;
        // the height below is derived from its result.
        edge.constrainEdge(x, y, bounds, snapSensitivity, ratio);

        // move top and bottom by the same amount so the height matches the ratio
        float left = Edge.LEFT.coordinate;
        float top = Edge.TOP.coordinate;
        float right = Edge.RIGHT.coordinate;
        float bottom = Edge.BOTTOM.coordinate;
        // Half the height gap, e.g. width 300, ratio 1.5, height 180: (200 - 180) / 2 = 10, so top
        // rises 10 and bottom drops 10.
        float offset = ((right - left) / ratio - (bottom - top)) / 2;
        Edge.TOP.coordinate = top - offset;
        Edge.BOTTOM.coordinate = bottom + offset;

        // snap
        if(Edge.TOP.isNewCoordinateNearEdge(bounds, snapSensitivity) && !edge.wouldExceed(Edge.TOP, bounds, ratio)){
            // From the tests: window 100,10,200,110 with RIGHT dragged to 240 gives width 140 and
            // offset 20, so TOP is -10 and BOTTOM 130. Pinning TOP at 0 moves it by 10, BOTTOM
            // gives those 10 back and ends at 120, and interpolate derives RIGHT again from height
            // 120, giving 220.
            Edge.BOTTOM.shiftCoordinate(-Edge.TOP.snapToEdge(bounds));
            edge.interpolate(ratio);
        }
        // The same check for BOTTOM; it runs after the TOP check, so it sees any shift that check
        // made.
        if(Edge.BOTTOM.isNewCoordinateNearEdge(bounds, snapSensitivity) && !edge.wouldExceed(Edge.BOTTOM, bounds, ratio)){
            Edge.TOP.shiftCoordinate(-Edge.BOTTOM.snapToEdge(bounds));
            edge.interpolate(ratio);
        }
    }
}

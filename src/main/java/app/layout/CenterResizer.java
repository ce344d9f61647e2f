package app.layout;

import android.graphics.Rect;

/*
 * ResizeHandle that allows for the movement of the whole rectangle instead of resizing the
 * rectangle. Note that constrain(...) is overridden in such a way that when the rectangle is
 * being moved, its edges will stick to the edge of the border when moved to within the given
 * snap distance from the edge of the border.
 */
public class CenterResizer extends ResizeHandle {
    public CenterResizer() {
        // The centre handle drags no edges, so both entries of edgePair are null.
        super(null, null);
    }

    @Override
    public void resize(float x, float y, float lockedAspectRatio, Rect imageRect,
                       float imageSnapBuffer) {
        constrain(x, y, imageRect, imageSnapBuffer);
    }

    /*
     * Regardless of the aspect ratio of the current rectangle, moving the rectangle around will
     * always keep its original aspect ratio.
     */
    @Override
    public void constrain(float x, float y, Rect imageRect, float imageSnapBuffer) {
        // Takes the current centre from all four edges. The new centre is the touch point, so the
        // window's centre jumps to the finger.
        float currentCenterX = (Edge.LEFT.coordinate + Edge.RIGHT.coordinate) / 2f;
        float currentCenterY = (Edge.TOP.coordinate + Edge.BOTTOM.coordinate) / 2f;

        // update the coordinates to the new center
        float shiftX = x - currentCenterX;
        float shiftY = y - currentCenterY;
        // All four edges shift by the same amounts, so width and height stay the same.
        Edge.LEFT.shiftCoordinate(shiftX);
        Edge.TOP.shiftCoordinate(shiftY);
        Edge.RIGHT.shiftCoordinate(shiftX);
        Edge.BOTTOM.shiftCoordinate(shiftY);

        // The check is also true once the edge has passed the border, so this pulls it back
        // inside. Example: LEFT at -5 with image left 0 gives +5, and RIGHT also moves +5, so the
        // width is unchanged. LEFT wins over RIGHT when both are near.
        if (Edge.LEFT.isNewCoordinateNearEdge(imageRect, imageSnapBuffer)) {
            Edge.RIGHT.shiftCoordinate(Edge.LEFT.snapToEdge(imageRect));
        } else if (Edge.RIGHT.isNewCoordinateNearEdge(imageRect, imageSnapBuffer)) {
            Edge.LEFT.shiftCoordinate(Edge.RIGHT.snapToEdge(imageRect));
        }

        // The same rule applies vertically, and TOP is checked before BOTTOM.
        if (Edge.TOP.isNewCoordinateNearEdge(imageRect, imageSnapBuffer)) {
            Edge.BOTTOM.shiftCoordinate(Edge.TOP.snapToEdge(imageRect));
        } else if (Edge.BOTTOM.isNewCoordinateNearEdge(imageRect, imageSnapBuffer)) {
            Edge.TOP.shiftCoordinate(Edge.BOTTOM.snapToEdge(imageRect));
        }
    }
}

package app.layout;

import android.graphics.Rect;

/**
 * Resizes the crop box from one edge, then moves top and bottom equally so the box keeps the given
 * width-to-height ratio.
 */
public class BorderClampHelper extends ResizeHandle{
    public Edge host;

    public BorderClampHelper(Edge host){
        super(null, host);
        this.host = host;
    }

    @Override
    public void resize(float x, float y, float ratio, Rect bounds, float snapSensitivity){
        host.constrainEdge(x, y, bounds, snapSensitivity, ratio);

        // move top and bottom by the same amount so the height matches the ratio
        float left = Edge.LEFT.position;
        float top = Edge.TOP.position;
        float right = Edge.RIGHT.position;
        float bottom = Edge.BOTTOM.position;
        // Half the height gap, e.g. width 300, ratio 1.5, height 180: (200 - 180) / 2 = 10, so top
        // rises 10 and bottom drops 10.
        float offset = ((right - left) / ratio - (bottom - top)) / 2;
        Edge.TOP.position = top - offset;
        Edge.BOTTOM.position = bottom + offset;

        // snap
        if(Edge.TOP.isNearEdge(bounds, snapSensitivity) && !host.wouldExceed(Edge.TOP, bounds, ratio)){
            Edge.BOTTOM.shift(-Edge.TOP.snapToEdge(bounds));
            host.interpolate(ratio);
        }
        if(Edge.BOTTOM.isNearEdge(bounds, snapSensitivity) && !host.wouldExceed(Edge.BOTTOM, bounds, ratio)){
            Edge.TOP.shift(-Edge.BOTTOM.snapToEdge(bounds));
            host.interpolate(ratio);
        }
    }
}

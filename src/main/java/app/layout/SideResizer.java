package app.layout;

import android.graphics.Rect;

public class SideResizer extends ResizeHandle {

  public Edge edge;

  /**
   * Handle builds this only for TOP and BOTTOM, so edge is always vertical and the side edges are
   * derived.
   */
  public SideResizer(Edge edge) {
    super(edge, null);
    this.edge = edge;
  }

  /**
   * Will set the coordinate for the proposedEdge to the given x or y coordinate, then auto-adjust
   * the coordinates for the other two edges in order to maintain the given aspect ratio.
   */
  @Override
  public void resize(float x, float y, float lockedAspectRatio, Rect imageRect,
      float imageSnapBuffer) {
    // constrain proposedEdge, adjust other edges as necessary to maintain aspect ratio
    edge.constrainEdge(x, y, imageRect, imageSnapBuffer, lockedAspectRatio);

    // spread the width change evenly over the two side edges
    float currentMinX = Edge.LEFT.coordinate;
    // Only TOP is read because this is the new height after the constrained move, bottom minus
    // top.
    float currentMinY = Edge.TOP.coordinate;
    float currentMaxX = Edge.RIGHT.coordinate;

    float currentWidth = currentMaxX - currentMinX;

    float desiredWidth = (Edge.BOTTOM.coordinate - currentMinY) * lockedAspectRatio;
    // Half of the width change goes to each side, so the horizontal centre stays fixed. Example:
    // left 100, right 300, height 250, ratio 1 gives a difference of 25, so the box spans 75 to
    // 325.
    float difference = (desiredWidth - currentWidth) / 2;
    currentMinX -= difference;
    currentMaxX += difference;
    Edge.LEFT.coordinate = currentMinX;
    Edge.RIGHT.coordinate = currentMaxX;

    // Perform real-time checking if maintaining the aspect ratio has caused the cropping rectangle
    // to reach one of the bounding view's corners. If this is the case, our currently selected
    // edge will get locked into position
    if (Edge.LEFT.isNewCoordinateNearEdge(imageRect, imageSnapBuffer)
        && !edge.wouldExceed(Edge.LEFT, imageRect, lockedAspectRatio)) {
      // LEFT edge is too far to the left of its bounds, must bring it back toward right
      float adjustment = Edge.LEFT.snapToEdge(imageRect);
      // Pins LEFT to the border and moves RIGHT by the opposite amount. The dragged edge is then
      // recomputed for the new width. wouldExceed must first confirm that this keeps the box
      // inside.
      Edge.RIGHT.shiftCoordinate(-adjustment);
      edge.interpolate(lockedAspectRatio);
    }

    if (Edge.RIGHT.isNewCoordinateNearEdge(imageRect, imageSnapBuffer)
        && !edge.wouldExceed(Edge.RIGHT, imageRect, lockedAspectRatio)) {
      // RIGHT edge is too far to the right of its bounds, must bring it back toward left
      float adjustment = Edge.RIGHT.snapToEdge(imageRect);
      // This mirrors the LEFT case. Because it runs second, RIGHT has the final say when both
      // sides are near.
      Edge.LEFT.shiftCoordinate(-adjustment);
      edge.interpolate(lockedAspectRatio);
    }
  }

}

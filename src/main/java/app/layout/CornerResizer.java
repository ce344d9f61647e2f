package app.layout;

import android.graphics.Rect;

/**
 * Each instance is shared through its Handle constant, so edgePair changes with every resize call.
 */
public class CornerResizer extends ResizeHandle {

  public CornerResizer(Edge firstEdge, Edge secondEdge) {
    super(firstEdge, secondEdge);
  }

  /**
   * Moves one of the two edges of this corner to the given x and y, then adjusts the other edge so
   * that the crop window keeps the locked aspect ratio. The edge that moves is chosen by whether
   * the proposed rectangle is currently wider or taller than the locked aspect ratio.
   */
  @Override
  public void resize(float x, float y, float lockAspectRatio, Rect imageRect, float snapMargin) {
    float left = (secondEdge == Edge.LEFT) ? x : Edge.LEFT.coordinate;
    float top = (firstEdge == Edge.TOP) ? y : Edge.TOP.coordinate;
    float right = (secondEdge == Edge.RIGHT) ? x : Edge.RIGHT.coordinate;
    float bottom = (firstEdge == Edge.BOTTOM) ? y : Edge.BOTTOM.coordinate;
    // firstEdge is TOP or BOTTOM and secondEdge is LEFT or RIGHT. If the height is zero, the float
    // division gives infinity or NaN and does not throw. Example: left 0, top 0, x 300, y 100 with
    // lock 1 gives a ratio of 3. That is too wide, so RIGHT follows x and BOTTOM is derived.
    float currentAspectRatio = (right - left) / (bottom - top);

    //assign the edges
    if (currentAspectRatio > lockAspectRatio) {
      // currently too wide
      edgePair.first = secondEdge;
      edgePair.second = firstEdge;
    } else {
      // currently too tall
      edgePair.first = firstEdge;
      edgePair.second = secondEdge;
    }

    // The edge that matches the dominant direction follows the finger, and the other edge is
    // derived from the aspect ratio.
    Edge movingEdge = edgePair.first;
    Edge fixedEdge = edgePair.second;

    movingEdge.constrainEdge(x, y, imageRect, snapMargin, lockAspectRatio);

    fixedEdge.interpolate(
        lockAspectRatio); // adjusts this edge's coordinate, anchored by its opposite edge

    // If the derived edge lands near or past the border, it is pinned there and the moving edge is
    // recomputed to keep the ratio.
    if (fixedEdge.isNewCoordinateNearEdge(imageRect, snapMargin)) {
      fixedEdge.snapToEdge(imageRect);
      // adjust the moving edge's coordinate to what it should be
      movingEdge.interpolate(lockAspectRatio);
    }
  }
}

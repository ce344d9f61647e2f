package app.layout;

import android.graphics.Rect;

/**
 * Base class for the drag behaviour of one handle. Any edge may be null.
 */
public abstract class ResizeHandle {

  public Edge firstEdge, secondEdge;
  public EdgePair edgePair;

  public ResizeHandle(Edge edge1, Edge edge2) {
    firstEdge = edge1;
    secondEdge = edge2;
    edgePair = new EdgePair(firstEdge, secondEdge);
  }

  public abstract void resize(float x, float y, float lockedAspectRatio, Rect imageRect,
      float imageSnapBuffer);

  /**
   * Moves each non-null edge of the current pair to the given x and y, constrained to the image
   * border, using an aspect ratio of 1.
   */
  public void constrain(float x, float y, Rect imageRect, float imageSnapBuffer) {
    Edge edge1 = edgePair.first;
    Edge edge2 = edgePair.second;

    // Null edges are skipped. The aspect ratio is fixed at 1 here, which only affects the
    // minimum-length rule.
    if (edge1 != null) {
      edge1.constrainEdge(x, y, imageRect, imageSnapBuffer, 1);
    }
    if (edge2 != null) {
      edge2.constrainEdge(x, y, imageRect, imageSnapBuffer, 1);
    }
  }
}

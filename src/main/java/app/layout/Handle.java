package app.layout;

/**
 * Enumeration of all the possible places where the user can grab the crop window in order to resize
 * it.
 */
public enum Handle {

  /**
   * Each constant holds one handler object that is reused on every drag. Corner handlers keep
   * their last edge choice in edgePair.
   */
  TOP_LEFT(new CornerResizer(Edge.TOP, Edge.LEFT)),
  TOP_RIGHT(new CornerResizer(Edge.TOP, Edge.RIGHT)),
  BOTTOM_LEFT(new CornerResizer(Edge.BOTTOM, Edge.LEFT)),
  BOTTOM_RIGHT(new CornerResizer(Edge.BOTTOM, Edge.RIGHT)),
  LEFT(new LeftRightResizer(Edge.LEFT)),
  TOP(new SideResizer(Edge.TOP)),
  RIGHT(new LeftRightResizer(Edge.RIGHT)),
  BOTTOM(new SideResizer(Edge.BOTTOM)),
  CENTER(new CenterResizer());

  /**
   * This is public and not final, so replacing it changes the behaviour for every later drag of
   * this handle.
   */
  public ResizeHandle handler;

  Handle(ResizeHandle handler) {
    this.handler = handler;
  }
}

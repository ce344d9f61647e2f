package app.layout;

/**
 * Small class that holds a pair of Edges (containing a coordinate in the view). Used to determine
 * which edges need to adjust in accordance with each other.
 */
public class EdgePair {
  /**
   * This is mutable, and either field may be null when a handle drags only one edge or none.
   */
  public Edge first;
  public Edge second;

  public EdgePair(Edge first, Edge second) {
    this.first = first;
    this.second = second;
  }
}

/*
 * Static helpers that each solve width / height = aspectRatio for the one edge not given.
 */
package app.util;

/**
 * Works out one edge of a rectangle from the other three so that it has the given aspect ratio
 * (width / height).
 */
public final class AspectRatioUtil {

  private AspectRatioUtil() {
  }

  public static float calculateTop(float left, float right, float bottom, float aspectRatio) {
    // Height is width over the ratio. This is float division, so a zero ratio gives an infinite or
    // NaN edge rather than an exception.
    return bottom - (right - left) / aspectRatio;
  }

  public static float calculateBottom(float left, float top, float right, float aspectRatio) {
    return top + (right - left) / aspectRatio;
  }

  public static float calculateLeft(float top, float right, float bottom, float aspectRatio) {
    // Width is height times the ratio, measured back from right: top 100, bottom 300, right 500
    // and ratio 1.5 give 500 - 300 = 200.
    return right - (bottom - top) * aspectRatio;
  }

  public static float calculateRight(float left, float top, float bottom, float aspectRatio) {
    return left + (bottom - top) * aspectRatio;
  }
}

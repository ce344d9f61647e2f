package app.layout;

import android.graphics.Rect;

import app.util.AspectRatioUtil;

/**
 * An enum used to track information regarding a certain edge of the cropping rectangle. Each enum
 * will contain information about the current edge's coordinate.
 */
public enum Edge {
    /**
     * Each constant is a single object for the whole process, so together they hold one crop
     * window that all handles share.
     */
    LEFT, TOP, RIGHT, BOTTOM;

    /**
     * This is the smallest distance allowed between two opposite edges, unless an edge snaps to
     * the border.
     */
    private static final float MIN_CROP_LENGTH_PX = 40f;

    public float coordinate;


    public static float width() {
        return RIGHT.coordinate - LEFT.coordinate;
    }

    public static float height() {
        return BOTTOM.coordinate - TOP.coordinate;
    }

    /**
     * Will set the current edge coordinate such that the aspect ratio of the current crop box will
     * reach the desired aspect ratio.
     *
     * @param lockAspectRatio the desired aspect ratio the crop box needs to be
     */
    public void interpolate(float lockAspectRatio) {
        // All four edges are read first, so the new value depends only on the other edges as they
        // are now. Only this edge changes.
        float left = LEFT.coordinate;
        float top = TOP.coordinate;
        float right = RIGHT.coordinate;
        float bottom = BOTTOM.coordinate;

        switch (this) {
            case TOP:
                this.coordinate = AspectRatioUtil.calculateTop(left, right, bottom, lockAspectRatio);
                break;
            case BOTTOM:
                this.coordinate = AspectRatioUtil.calculateBottom(left, top, right, lockAspectRatio);
                break;
            case LEFT:
                this.coordinate = AspectRatioUtil.calculateLeft(top, right, bottom, lockAspectRatio);
                break;
            case RIGHT:
                this.coordinate = AspectRatioUtil.calculateRight(left, top, bottom, lockAspectRatio);
                break;
        }
    }

    /**
     * Sets the coordinate for this edge to the given position. The edge snaps to the border of the
     * image when it is within snapMargin of it; otherwise it keeps at least the minimum crop length
     * to the opposite edge, also when that length is scaled by the aspect ratio.
     */
    public void constrainEdge(float coordinateX, float coordinateY, Rect imageRect,
                              float snapMargin, float aspectRatio) {
        switch (this) {
            case TOP: {
                float bottom = BOTTOM.coordinate;
                // Example with bottom 200, aspect 2, y 190: maxTop is 160, and the width rule
                // gives 200 - 40/2 = 180. The minimum is 160, giving a 40-high, 80-wide box.
                float maxTop = bottom - MIN_CROP_LENGTH_PX;
                // A touch within snapMargin of the border, or beyond it, snaps to the image top.
                // That skips the minimum-length limits.
                coordinate =
                        (coordinateY - imageRect.top < snapMargin)
                                ? imageRect.top
                                : Math.min(
                                coordinateY,
                                Math.min(
                                        coordinateY >= maxTop ? maxTop : Float.POSITIVE_INFINITY,
                                        (bottom - coordinateY) * aspectRatio <= MIN_CROP_LENGTH_PX
                                                ? bottom - MIN_CROP_LENGTH_PX / aspectRatio
                                                : Float.POSITIVE_INFINITY));
                break;
            }
            case BOTTOM: {
                float top = TOP.coordinate;
                // This mirrors TOP: the largest candidate wins, so the bottom stays at least 40 px
                // below the top. The width implied by the aspect ratio must also be at least 40.
                float minBottom = top + MIN_CROP_LENGTH_PX;
                coordinate =
                        (imageRect.bottom - coordinateY < snapMargin)
                                ? imageRect.bottom
                                : Math.max(
                                coordinateY,
                                Math.max(
                                        (coordinateY - top) * aspectRatio <= MIN_CROP_LENGTH_PX
                                                ? MIN_CROP_LENGTH_PX / aspectRatio + top
                                                : Float.NEGATIVE_INFINITY,
                                        coordinateY <= minBottom ? minBottom : Float.NEGATIVE_INFINITY));
                break;
            }
            case LEFT: {
                float right = RIGHT.coordinate;
                float maxLeft = right - MIN_CROP_LENGTH_PX;
                // The height implied by the aspect ratio is width / aspectRatio and must be at
                // least 40. Example with right 300, aspect 0.5, x 290: the candidates are 290, 260
                // and 280, so 260 is used.
                coordinate =
                        (coordinateX - imageRect.left < snapMargin)
                                ? imageRect.left
                                : Math.min(
                                coordinateX,
                                Math.min(
                                        coordinateX >= maxLeft ? maxLeft : Float.POSITIVE_INFINITY,
                                        (right - coordinateX) / aspectRatio <= MIN_CROP_LENGTH_PX
                                                ? right - aspectRatio * MIN_CROP_LENGTH_PX
                                                : Float.POSITIVE_INFINITY));
                break;
            }
            case RIGHT: {
                float left = LEFT.coordinate;
                float minRight = left + MIN_CROP_LENGTH_PX;
                // This mirrors LEFT with max: the right stays at least 40 px, and at least
                // aspectRatio*40, past the left.
                coordinate =
                        (imageRect.right - coordinateX < snapMargin)
                                ? imageRect.right
                                : Math.max(
                                coordinateX,
                                Math.max(
                                        coordinateX <= minRight ? minRight : Float.NEGATIVE_INFINITY,
                                        (coordinateX - left) / aspectRatio <= MIN_CROP_LENGTH_PX
                                                ? aspectRatio * MIN_CROP_LENGTH_PX + left
                                                : Float.NEGATIVE_INFINITY));
                break;
            }
        }
    }

    /**
     * Determines whether snapping otherEdge to targetRect and then recomputing this edge for the
     * given aspect ratio would put the crop window outside of targetRect.
     */
    public boolean wouldExceed(Edge otherEdge, Rect targetRect, float aspectRatio) {
        // first see how much it would take to snap otherEdge to the targetRect.
        float difference = getTargetRectValue(otherEdge, targetRect) - otherEdge.coordinate;

        //if otherEdge+difference is out of bounds, we have an issue.
        switch (this) {
            // difference is how far otherEdge would move to reach targetRect. The opposite side
            // edge is moved by -difference, the same way SideResizer shifts it. Pairs not handled
            // below fall through and return true, so the caller treats them as not snappable.
            case TOP:
                if (otherEdge.equals(LEFT)) {
                    // LEFT snapped
                    float x2 = RIGHT.coordinate - difference;
                    float y2 = BOTTOM.coordinate;
                    float y1 =
                            AspectRatioUtil.calculateTop(targetRect.left, x2, y2, aspectRatio);
                    return isOutsideRect(y1, targetRect.left, y2, x2, targetRect);
                } else if (otherEdge.equals(RIGHT)) {
                    // RIGHT snapped
                    float x1 = LEFT.coordinate - difference;
                    float y2 = BOTTOM.coordinate;
                    float y1 =
                            AspectRatioUtil.calculateTop(x1, targetRect.right, y2, aspectRatio);
                    return isOutsideRect(y1, x1, y2, targetRect.right, targetRect);
                }
                break;
            case BOTTOM:
                if (otherEdge.equals(LEFT)) {
                    // LEFT snapped
                    float x2 = RIGHT.coordinate - difference;
                    float y1 = TOP.coordinate;
                    float y2 =
                            AspectRatioUtil.calculateBottom(targetRect.left, y1, x2, aspectRatio);
                    return isOutsideRect(y1, targetRect.left, y2, x2, targetRect);
                } else if (otherEdge.equals(RIGHT)) {
                    // RIGHT snapped
                    float x1 = LEFT.coordinate - difference;
                    float y1 = TOP.coordinate;
                    float y2 =
                            AspectRatioUtil.calculateBottom(x1, y1, targetRect.right, aspectRatio);
                    return isOutsideRect(y1, x1, y2, targetRect.right, targetRect);
                }
                break;
            case LEFT:
                if (otherEdge.equals(TOP)) {
                    // TOP snapped
                    float y2 = BOTTOM.coordinate - difference;
                    float x2 = RIGHT.coordinate;
                    float x1 = AspectRatioUtil.calculateLeft(targetRect.top, x2, y2, aspectRatio);
                    return isOutsideRect(targetRect.top, x1, y2, x2, targetRect);
                } else if (otherEdge.equals(BOTTOM)) {
                    // BOTTOM snapped
                    float y1 = TOP.coordinate - difference;
                    float x2 = RIGHT.coordinate;
                    float x1 = AspectRatioUtil.calculateLeft(y1, x2, targetRect.bottom, aspectRatio);
                    return isOutsideRect(y1, x1, targetRect.bottom, x2, targetRect);
                }
                break;
            case RIGHT:
                if (otherEdge.equals(TOP)) {
                    // TOP snapped
                    float y2 = BOTTOM.coordinate - difference;
                    float x1 = LEFT.coordinate;
                    float x2 = AspectRatioUtil.calculateRight(x1, targetRect.top, y2, aspectRatio);
                    return isOutsideRect(
                            targetRect.top, x1, y2, x2, targetRect);
                } else if (otherEdge.equals(BOTTOM)) {
                    // BOTTOM snapped
                    float y1 = TOP.coordinate - difference;
                    float x1 = LEFT.coordinate;
                    float x2 = AspectRatioUtil.calculateRight(x1, y1, targetRect.bottom, aspectRatio);
                    return isOutsideRect(y1, x1, targetRect.bottom, x2, targetRect);
                }
        }

        // should never reach here
        return true;
    }

    /** Helper method that returns the coordinate that otherEdge would need in order to snap. */
    private float getTargetRectValue(Edge otherEdge, Rect targetRect) {
        // This covers every constant, so the fallback return is never reached.
        switch (otherEdge) {
            case TOP:
                return targetRect.top;
            case BOTTOM:
                return targetRect.bottom;
            case LEFT:
                return targetRect.left;
            case RIGHT:
                return targetRect.right;
        }

        // should never reach here
        return otherEdge.coordinate;
    }

    /**
     * Helper method that determines whether or not some coordinates are outside of the given target
     * Rect object.
     */
    public final boolean isOutsideRect(float top, float left, float bottom, float right,
                                       Rect outsideRect) {
        // The parameters come in the order top, left, bottom, right, which differs from Rect's
        // left, top, right, bottom. Touching the border counts as inside.
        return top < outsideRect.top
                || left < outsideRect.left
                || bottom > outsideRect.bottom
                || right > outsideRect.right;
    }

    /**
     * Determines if the cropping window is close enough to the given {@link Rect} to get snapped to
     * the side.
     */
    public boolean isNewCoordinateNearEdge(Rect imageRect, float snapMargin) {
        // The distance is negative once the edge is past the border, so an overshoot also counts
        // as near.
        switch (this) {
            case LEFT:
                return coordinate - imageRect.left < snapMargin;
            case TOP:
                return coordinate - imageRect.top < snapMargin;
            case RIGHT:
                return imageRect.right - coordinate < snapMargin;
            case BOTTOM:
                return imageRect.bottom - coordinate < snapMargin;
        }

        return false;
    }

    /**
     * Adjusts the crop window edge coordinate to snap to the given {@link Rect}.
     *
     * @return the difference between the edge's original coordinate and its current coordinate.
     */
    public float snapToEdge(Rect imageRect) {
        // Example: LEFT at 12 with image left 0 moves to 0 and returns -12. Callers shift the
        // opposite edge by this delta or its negation.
        float originalCoordinate = coordinate;

        switch (this) {
            case LEFT:
                coordinate = imageRect.left;
                break;
            case TOP:
                coordinate = imageRect.top;
                break;
            case RIGHT:
                coordinate = imageRect.right;
                break;
            case BOTTOM:
                coordinate = imageRect.bottom;
                break;
        }

        return coordinate - originalCoordinate;
    }

    /** Shifts the crop window edge coordinate with the given offset. */
    public void shiftCoordinate(float shift) {
        coordinate += shift;
    }
}

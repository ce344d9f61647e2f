/*
 * Lets the user drag a fixed-ratio crop window over a picture drawn fit-centre, and keeps the
 * window inside the picture. setImage and onSizeChanged both run resetWindow, which works out
 * imageRect (the picture's drawn area in view pixels) and sets the four Edge coordinates to the
 * largest centred window. A down touch picks a Handle by how close it is to the edges and corners.
 * Each move then passes the finger, the ratio, imageRect and the snap margin to that handle's
 * resizer. windowInImage maps the Edge coordinates back to picture pixels, and onDraw shades
 * everything outside the window.
 */
package app.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop window over an image drawn fit-centre in this view. The window is held in the four
 * Edge coordinates; a touch picks the Handle it goes down on, and each move resizes or moves the
 * window through that handle, inside the rectangle where the image is drawn.
 */
public class CropWindowView extends View {
    /**
     * Empty until both the view and the picture have a size; the resizers use it as the bounds the
     * window must stay within.
     */
    public final Rect imageRect = new Rect();
    /**
     * Width over height; it must be above 0, because resetWindow divides by it.
     */
    public float aspectRatio;
    public int imageWidth, imageHeight;

    private Handle pressedHandle;
    private final float touchRadius;
    private final float snapMargin;
    private final Paint border = new Paint();
    private final Paint shade = new Paint();

    public CropWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // A 24 dp reach around each edge for picking a handle, and 3 dp for snapping to the
        // picture's border; at density 2 these are 48 and 6 pixels.
        touchRadius = 24 * density;
        snapMargin = 3 * density;
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2 * density);
        shade.setColor(0x99000000);
    }

    /**
     * Takes the size of the image under this view and the window's aspect ratio (width / height).
     */
    public void setImage(int imageWidth, int imageHeight, float aspectRatio) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.aspectRatio = aspectRatio;
        resetWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetWindow();
    }

    /** Fits the image into the view and starts the window as its largest one, centred. */
    private void resetWindow() {
        // Needs both a laid-out view and a known picture size, so whichever of setImage and
        // onSizeChanged comes second does the work.
        if (getWidth() == 0 || imageWidth == 0) {
            return;
        }
        // The smaller scale makes the whole picture fit. For example, a 1080×1920 view and a
        // 2000×1000 picture give min(0.54, 1.92) = 0.54, so the picture is drawn 1080×540 with its
        // top at (1920 - 540) / 2 = 690.
        float scale = Math.min((float) getWidth() / imageWidth, (float) getHeight() / imageHeight);
        int left = Math.round((getWidth() - imageWidth * scale) / 2);
        int top = Math.round((getHeight() - imageHeight * scale) / 2);
        imageRect.set(left, top, left + Math.round(imageWidth * scale), top + Math.round(imageHeight * scale));

        // The window's width is capped by the rect's width or by its height times the ratio. With
        // imageRect 1080×540 and ratio 0.5625, width = min(1080, 303.75) = 303.75 and height =
        // 540.
        float width = Math.min(imageRect.width(), imageRect.height() * aspectRatio);
        float height = width / aspectRatio;
        Edge.LEFT.coordinate = imageRect.exactCenterX() - width / 2;
        Edge.RIGHT.coordinate = imageRect.exactCenterX() + width / 2;
        Edge.TOP.coordinate = imageRect.exactCenterY() - height / 2;
        Edge.BOTTOM.coordinate = imageRect.exactCenterY() + height / 2;
        invalidate();
    }

    /** The window in the image's own pixels. */
    public Rect windowInImage() {
        // One factor serves both axes because fit-centre scales them equally; a 2000-pixel-wide
        // picture drawn 1080 wide gives about 1.85 picture pixels per view pixel.
        float scale = (float) imageWidth / imageRect.width();
        Rect window = new Rect(
                Math.round((Edge.LEFT.coordinate - imageRect.left) * scale),
                Math.round((Edge.TOP.coordinate - imageRect.top) * scale),
                Math.round((Edge.RIGHT.coordinate - imageRect.left) * scale),
                Math.round((Edge.BOTTOM.coordinate - imageRect.top) * scale));
        // Rounding can put an edge a pixel past the picture, so the result is clipped to the
        // picture's size.
        window.intersect(0, 0, imageWidth, imageHeight);
        return window;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedHandle = handleAt(event.getX(), event.getY());
                // Returning false when no handle is near declines the whole gesture, so its moves
                // are not delivered to this view.
                return pressedHandle != null;
            case MotionEvent.ACTION_MOVE:
                // The resizer rewrites the shared Edge coordinates from the raw finger position;
                // invalidate then redraws from them.
                pressedHandle.handler.resize(event.getX(), event.getY(), aspectRatio, imageRect, snapMargin);
                invalidate();
                return true;
            default:
                // Up, cancel and any other action end the drag.
                pressedHandle = null;
                return true;
        }
    }

    private Handle handleAt(float x, float y) {
        float left = Edge.LEFT.coordinate, top = Edge.TOP.coordinate;
        float right = Edge.RIGHT.coordinate, bottom = Edge.BOTTOM.coordinate;
        // A "near" test accepts touchRadius on either side of an edge line; an "across" test needs
        // the finger strictly between the two opposite edges.
        boolean nearLeft = Math.abs(x - left) <= touchRadius, nearRight = Math.abs(x - right) <= touchRadius;
        boolean nearTop = Math.abs(y - top) <= touchRadius, nearBottom = Math.abs(y - bottom) <= touchRadius;
        boolean acrossX = x > left && x < right, acrossY = y > top && y < bottom;
        // Corners are tried before sides, and sides before the centre, so a touch within reach of
        // two edges picks the corner. On a window narrower than twice touchRadius, left and right
        // can both be near, and left wins.
        if (nearTop && nearLeft) return Handle.TOP_LEFT;
        if (nearTop && nearRight) return Handle.TOP_RIGHT;
        if (nearBottom && nearLeft) return Handle.BOTTOM_LEFT;
        if (nearBottom && nearRight) return Handle.BOTTOM_RIGHT;
        if (nearLeft && acrossY) return Handle.LEFT;
        if (nearRight && acrossY) return Handle.RIGHT;
        if (nearTop && acrossX) return Handle.TOP;
        if (nearBottom && acrossX) return Handle.BOTTOM;
        // Inside the window but away from every edge, the touch moves the whole window; outside
        // it, the result is null.
        if (acrossX && acrossY) return Handle.CENTER;
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = Edge.LEFT.coordinate, top = Edge.TOP.coordinate;
        float right = Edge.RIGHT.coordinate, bottom = Edge.BOTTOM.coordinate;
        // Four bands darken the picture outside the window: full-width bands above and below, then
        // left and right pieces only between top and bottom, so no area is shaded twice.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, top, shade);
        canvas.drawRect(imageRect.left, bottom, imageRect.right, imageRect.bottom, shade);
        canvas.drawRect(imageRect.left, top, left, bottom, shade);
        canvas.drawRect(right, top, imageRect.right, bottom, shade);
        // The border paint is a stroke, so only the window's outline is drawn over the picture.
        canvas.drawRect(left, top, right, bottom, border);
    }
}

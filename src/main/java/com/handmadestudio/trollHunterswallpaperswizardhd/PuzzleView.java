/*
 * A picture cut into a grid of tiles that the user puts back in order by swapping. tiles maps each
 * cell to the picture tile drawn there. setImageDrawable shuffles that map, and onTouchEvent turns
 * two lifted taps into one swap. onDraw copies each tile's part of the bitmap into its cell's part
 * of the view. selectedCell carries the first tap over to the second, and onSolved is the only way
 * results leave the view.
 */
package com.handmadestudio.trollHunterswallpaperswizardhd;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

/**
 * A picture cut into a 3×3 grid of shuffled tiles. A tap on one tile and then on another swaps
 * the two; when every tile is back in place, onSolved runs.
 */
public class PuzzleView extends View {
    /**
     * The grid's side; the tiles array length and every row, column and pixel calculation below
     * divide or multiply by it.
     */
    public static final int SIZE = 3;

    /** tiles[cell] is the tile of the picture drawn in that cell; the puzzle is solved when each is its own. */
    public final int[] tiles = new int[SIZE * SIZE];
    public Bitmap picture;
    public Runnable onSolved;

    /**
     * -1 means no first tap is waiting.
     */
    private int selectedCell = -1;
    private final Random random = new Random();
    private final Paint selection = new Paint();

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selection.setColor(Color.YELLOW);
        selection.setStyle(Paint.Style.STROKE);
        selection.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    /** Starts a new puzzle of the drawable's picture. */
    public void setImageDrawable(Drawable drawable) {
        picture = ((BitmapDrawable) drawable).getBitmap();
        for (int cell = 0; cell < tiles.length; cell++) {
            tiles[cell] = cell;
        }
        // A shuffle pass can leave every tile in place, so it repeats until the order differs from
        // solved; a new puzzle therefore never starts solved.
        while (isSolved()) {
            for (int cell = tiles.length - 1; cell > 0; cell--) {
                // Swapping each cell with a random one at or before it gives every order an equal
                // chance; cell 8, for example, draws from 0 to 8.
                swap(cell, random.nextInt(cell + 1));
            }
        }
        // A first tap still pending from the previous picture is dropped.
        selectedCell = -1;
        invalidate();
    }

    public boolean isSolved() {
        for (int cell = 0; cell < tiles.length; cell++) {
            if (tiles[cell] != cell) {
                return false;
            }
        }
        return true;
    }

    private void swap(int cell, int other) {
        int tile = tiles[cell];
        tiles[cell] = tiles[other];
        tiles[other] = tile;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift counts as a tap; returning true for down keeps the rest of the gesture
        // coming to this view.
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return true;
        }
        // Cell from position: x 900 on a 1080-wide view gives (int)(2700 / 1080) = 2. min clamps a
        // lift exactly on the right or bottom edge, which would otherwise compute 3.
        int column = Math.min(SIZE - 1, (int) (event.getX() * SIZE / getWidth()));
        int row = Math.min(SIZE - 1, (int) (event.getY() * SIZE / getHeight()));
        // Row-major: row 1, column 2 is cell 5.
        int cell = row * SIZE + column;
        if (selectedCell < 0) {
            selectedCell = cell;
        } else {
            // Tapping the same cell twice swaps it with itself, which only clears the selection.
            swap(selectedCell, cell);
            selectedCell = -1;
            // Checked only after a swap, so onSolved runs once for each swap that completes the
            // picture.
            if (isSolved() && onSolved != null) {
                onSolved.run();
            }
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (picture == null) {
            return;
        }
        // Integer division drops leftover pixels: a 1000-pixel-wide picture gives 333-pixel tiles,
        // and its last pixel column is never drawn.
        int tileWidth = picture.getWidth() / SIZE, tileHeight = picture.getHeight() / SIZE;
        for (int cell = 0; cell < tiles.length; cell++) {
            int tile = tiles[cell];
            // Tile t comes from column t % 3 and row t / 3 of the picture; tile 5, for example,
            // covers x from 2 to 3 tile widths and y from 1 to 2 tile heights.
            Rect source = new Rect(tile % SIZE * tileWidth, tile / SIZE * tileHeight,
                    (tile % SIZE + 1) * tileWidth, (tile / SIZE + 1) * tileHeight);
            // Multiplying before dividing spreads the view's remainder over the cells: on 1000
            // pixels the cell edges fall at 0, 333, 666 and 1000, so the cells cover the whole
            // width.
            Rect target = new Rect(cell % SIZE * getWidth() / SIZE, cell / SIZE * getHeight() / SIZE,
                    (cell % SIZE + 1) * getWidth() / SIZE, (cell / SIZE + 1) * getHeight() / SIZE);
            canvas.drawBitmap(picture, source, target, null);
            if (cell == selectedCell) {
                canvas.drawRect(target, selection);
            }
        }
    }
}

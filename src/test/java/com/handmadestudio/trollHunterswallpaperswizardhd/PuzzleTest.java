/*
 * Robolectric tests of the nine-tile puzzle, reached from wallpaper 1 through the fullscreen
 * screen's puzzle button. Taps go to cell centres. The tests read and write the view's tiles array
 * directly: tiles[cell] holds the tile shown in that cell, and the puzzle counts as solved when
 * every cell holds its own number.
 */
package com.handmadestudio.trollHunterswallpaperswizardhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PuzzleTest {
    private PuzzleActivity screen;
    private PuzzleView puzzle;
    private int solvedCount;

    @Before
    public void start() throws Exception {
        FullsceenActivity fullscreen = FullscreenTest.openWallpaper((MainActivity) AppStart.launch(), 1);
        fullscreen.findViewById(R.id.btnPuzzle).performClick();
        screen = AppStart.follow(fullscreen);
        puzzle = screen.puzzleView;
    }

    private void tapCell(int cell) {
        // Cells are numbered row by row in a 3 by 3 grid; cell 5 is column 2, row 1, so it is
        // tapped at x = 2.5 w/3, y = 1.5 h/3.
        Finger.tap(puzzle, (cell % 3 + 0.5f) * puzzle.getWidth() / 3, (cell / 3 + 0.5f) * puzzle.getHeight() / 3);
    }

    private void solveByTaps() {
        // For each cell in turn, finds the tile that belongs there, at or after that cell, and
        // swaps it in with two taps. Earlier cells are already right, so the search never looks
        // back. tiles must hold each of 0 to 8 once, or the search runs off the array.
        for (int cell = 0; cell < 9; cell++) {
            int other = cell;
            while (puzzle.tiles[other] != cell) {
                other++;
            }
            if (other != cell) {
                tapCell(cell);
                tapCell(other);
            }
        }
    }

    @Test
    public void solvedPuzzleOffersANewShuffledPuzzleOfARandomWallpaper() {
        assertSame(((HandmadeApplication) screen.getApplication()).photos.get(1), puzzle.picture);
        assertEquals(((HandmadeApplication) screen.getApplication()).photos.size(), screen.drawables.size());
        assertFalse(puzzle.isSolved());

        int first = puzzle.tiles[0], last = puzzle.tiles[8];
        // Two taps on different cells swap their tiles.
        tapCell(0);
        tapCell(8);
        assertEquals(last, puzzle.tiles[0]);
        assertEquals(first, puzzle.tiles[8]);

        solveByTaps();
        assertTrue(puzzle.isSolved());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(screen.getString(R.string.puzzle_solved), shadowOf(dialog).getMessage());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(puzzle.isSolved());
        // The new puzzle's picture must be the bitmap of one of the screen's drawables.
        assertTrue(screen.drawables.stream().anyMatch(d -> ((BitmapDrawable) d).getBitmap() == puzzle.picture));
    }

    @Test
    public void puzzleIsSolvedOnlyWhenTheLastTileReturns() {
        puzzle.onSolved = () -> solvedCount++;
        puzzle.setImageDrawable(screen.drawables.get(0));
        for (int cell = 0; cell < 9; cell++) {
            puzzle.tiles[cell] = cell;
        }
        puzzle.tiles[3] = 5;
        // Only cells 3 and 5 are now out of place.
        puzzle.tiles[5] = 3;

        // The same tile tapped twice swaps nothing.
        tapCell(3);
        tapCell(3);
        assertEquals(5, puzzle.tiles[3]);
        assertEquals(0, solvedCount);
        // A swap that leaves a tile out of place does not solve it.
        tapCell(0);
        // Swaps the tiles of cells 0 and 5: cell 0 now holds 3 and cell 5 holds 0.
        tapCell(5);
        assertFalse(puzzle.isSolved());
        assertEquals(0, solvedCount);

        tapCell(0);
        // Swaps them back, leaving 3 and 5 exchanged as at the start.
        tapCell(5);
        tapCell(3);
        // This swap puts tiles 3 and 5 home, so onSolved runs exactly once.
        tapCell(5);
        assertTrue(puzzle.isSolved());
        assertEquals(1, solvedCount);
        // With onSolved replaced, no dialog is expected.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}

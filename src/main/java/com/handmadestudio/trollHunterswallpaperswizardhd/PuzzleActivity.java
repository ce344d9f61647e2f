/*
 * Puzzle screen. onCreate wraps every shared photo in a BitmapDrawable and keeps the list in
 * drawables, then gives PuzzleView the one at the "position" extra. PuzzleView calls onSolved when
 * a swap completes the picture. That call is bound to a DialogHost, which shows a dialog whose
 * button is handled by RandomWallpaperListener. The listener is given the host, and through it
 * this activity, its puzzleView and its drawables.
 */
package com.handmadestudio.trollHunterswallpaperswizardhd;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import app.wallpaper.RandomWallpaperListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a wallpaper of HandmadeApplication.photos, from the "position" extra, as a puzzle; once it
 * is solved, a dialog offers a new puzzle of a random wallpaper.
 */
public class PuzzleActivity extends Activity {
    public PuzzleView puzzleView;
    public List<Drawable> drawables;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle);

        drawables = new ArrayList<>();
        // Every entry of photos is cast to Bitmap, so the list must hold only bitmaps.
        for (Object photo : ((HandmadeApplication) getApplication()).photos) {
            drawables.add(new BitmapDrawable(getResources(), (Bitmap) photo));
        }
        puzzleView = findViewById(R.id.puzzleView);
        // A method reference to a new DialogHost serves as the Runnable, so the dialog opens from
        // inside the touch event that completes the puzzle.
        puzzleView.onSolved = new DialogHost(this)::showSolved;
        // Without the extra, the puzzle uses the first wallpaper.
        puzzleView.setImageDrawable(drawables.get(getIntent().getIntExtra("position", 0)));
    }

    /**
     * Shows the dialog that follows a solved puzzle; its button starts the next one.
     */
    public static class DialogHost {
        public final PuzzleActivity puzzleActivity;

        public DialogHost(PuzzleActivity puzzleActivity) {
            this.puzzleActivity = puzzleActivity;
        }

        public void showSolved() {
            // Built on the activity rather than the application, because an AlertDialog needs an
            // activity context to show its window.
            new AlertDialog.Builder(puzzleActivity)
                    .setMessage(R.string.puzzle_solved)
                    .setPositiveButton(R.string.next_puzzle, new RandomWallpaperListener(this))
                    .show();
        }
    }
}

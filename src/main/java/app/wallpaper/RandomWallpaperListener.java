/*
 * Dialog button handler that sets the puzzle view's image to a drawable picked at random from the
 * activity's drawables list, which it reaches through the dialog host.
 */
package app.wallpaper;

import android.content.DialogInterface;

import com.handmadestudio.trollHunterswallpaperswizardhd.PuzzleActivity;

import java.util.Random;

public class RandomWallpaperListener implements DialogInterface.OnClickListener {
    public final PuzzleActivity.DialogHost host;

    public RandomWallpaperListener(PuzzleActivity.DialogHost host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // nextInt throws IllegalArgumentException when the drawables list is empty.
        host.puzzleActivity.puzzleView.setImageDrawable(host.puzzleActivity.drawables.get(new Random().nextInt(host.puzzleActivity.drawables.size())));
    }
}

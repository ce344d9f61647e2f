package com.handmadestudio.trollHunterswallpaperswizardhd;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.List;

public class PuzzleActivity extends Activity {
    public ImageView puzzleView;
    public List<Drawable> drawables;

    public static class DialogHost {
        public PuzzleActivity puzzleActivity;
    }
}

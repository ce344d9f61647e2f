/*
 * Gives every item of a RecyclerView the same offsets, taken from one pixel amount, so a grid gets
 * even gaps between columns and rows.
 */
package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves space pixels between grid items: half on each side, so neighbours are a whole space
 * apart, and a whole space below each item.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Integer halving drops an odd pixel: space 9 gives 4 on each side, so neighbours sit 8
        // apart while the gap below each item stays 9.
        outRect.left = space / 2;
        outRect.right = space / 2;
        outRect.bottom = space;
    }
}

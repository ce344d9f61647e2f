/*
 * Supplies one page per list entry to a ViewPager. Each page is an inflated fullscreen layout
 * whose zoomable PhotoView shows the bitmap at that index. The page view itself serves as the key
 * object, so isViewFromObject compares views and destroyItem removes that same view. No adapter
 * state is saved or restored.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;
import com.handmadestudio.trollHunterswallpaperswizardhd.R;

import java.util.List;

public class FullscreenPagerAdapter extends PagerAdapter {
    public Context context;
    /**
     * Every element must be a Bitmap, because instantiateItem casts the entry at the requested
     * position.
     */
    public List<Object> bitmaps;

    public FullscreenPagerAdapter(Context context, List<Object> bitmaps) {
        this.context = context;
        this.bitmaps = bitmaps;
    }

    @Override
    public int getCount() {
        return bitmaps.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The object is the view returned from instantiateItem, so equality matches a page to its
        // view.
        return view.equals(object);
    }

    @Nullable
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fullscreen, container, false);
        PhotoView imageView = view.findViewById(R.id.ivFullScreen);
        imageView.setImageBitmap((Bitmap) bitmaps.get(position));
        // The pager expects instantiateItem to add the page to the container itself; index 0
        // inserts it before any existing children.
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Nullable
    @Override
    public Parcelable saveState() {
        // Returning null means there is no adapter state to save, so restoreState has nothing to
        // apply.
        return null;
    }

    @Override
    public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
    }
}

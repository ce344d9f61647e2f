/*
 * RecyclerView adapter for a ViewPager2 slider that shows each list entry as a bitmap in a
 * RoundedImageView. Holders are inflated from the slider item layout and bound by position. The
 * context and ViewPager2 passed to the constructor are not kept.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.handmadestudio.trollHunterswallpaperswizardhd.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class SliderAdapter extends RecyclerView.Adapter {

    /**
     * Each element is cast to Bitmap at bind time, so a non-Bitmap entry fails with
     * ClassCastException only when its page is bound.
     */
    public List<Object> bitmaps;

    public SliderAdapter(Context context, List<Object> bitmaps, ViewPager2 viewPager2) {
        this.bitmaps = bitmaps;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SliderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_slider, parent, false));
    }

    /**
     * Binding only sets the bitmap, and holders are recycled, so each bind replaces whatever image
     * the holder showed before.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((SliderViewHolder) holder).imageView.setImageBitmap((Bitmap) bitmaps.get(position));
    }

    @Override
    public int getItemCount() {
        // The count tracks the live list, so the adapter must be notified after the list changes.
        return bitmaps.size();
    }

    public class SliderViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView imageView;

        public SliderViewHolder(@NonNull View itemView) {
            super(itemView);
            // The image view is looked up once per holder, so binds avoid a repeated findViewById.
            imageView = itemView.findViewById(R.id.ivSlider);
        }
    }
}

/*
 * Shows each bitmap in a RoundedImageView and attaches a WallpaperClickListener that holds this
 * adapter and the bound position. The listener reads the adapter's context, bitmaps and app
 * fields. app is assigned in onCreateViewHolder, which runs before any holder is bound, so it is
 * set by the time a click can happen. Creating a holder also asks the application to load an
 * interstitial ad.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.handmadestudio.trollHunterswallpaperswizardhd.HandmadeApplication;
import com.handmadestudio.trollHunterswallpaperswizardhd.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class WallpaperAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<Object> bitmaps;
    /**
     * Null until the first onCreateViewHolder call assigns it.
     */
    public HandmadeApplication app;

    public WallpaperAdapter(Context context, List<Object> bitmaps) {
        this.context = context;
        this.bitmaps = bitmaps;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallpapers, parent, false);
        // This runs on every holder creation, so loadInterstitialAd is called once per created
        // holder rather than once per adapter.
        app = (HandmadeApplication) context.getApplicationContext();
        app.loadInterstitialAd();
        return new WallpaperViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WallpaperViewHolder viewHolder = (WallpaperViewHolder) holder;
        viewHolder.imageView.setImageBitmap((Bitmap) bitmaps.get(position));
        // A new listener per bind captures the current position; when a recycled holder is
        // rebound, its listener is replaced with one for the new position.
        viewHolder.imageView.setOnClickListener(new WallpaperClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }

    public class WallpaperViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView imageView;

        public WallpaperViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivFeature);
        }
    }
}

/*
 * RecyclerView adapter that shows each string in images as one page. Each string is parsed as a
 * Uri and loaded into the holder's PhotoView through GlideImageLoader. Taps on a page and scale
 * changes are forwarded to the OnPreviewListener given at construction.
 */
package com.valvinor.moushi.glide;

import android.content.Context;
import android.graphics.PointF;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.g_2;
import com.valvinor.moushi.R;
import com.valvinor.moushi.utils.GlideImageLoader;

import java.util.ArrayList;

/**
 * @ProjectName: MouShi
 * @ClassName: PreviewAdapter
 * @PackageName: com.valvinor.moushi.glide
 */

public class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.PreviewViewHolder> {

    /**
     * Held by reference, and getItemCount and onBindViewHolder read it on every call. It must not
     * be null, and changes to it appear only after the adapter is notified.
     */
    private ArrayList<String> images;
    private LayoutInflater inflater;
    private OnPreviewListener listener;

    public PreviewAdapter(Context context, ArrayList<String> images, OnPreviewListener listener) {
        this.images = images;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(PreviewViewHolder holder, int position) {
        String filePath = images.get(position);
        // Every view is hidden before the photo view is shown again, so a recycled holder starts
        // from the same state. The long-image view and play button stay hidden.
        holder.playButton.setVisibility(View.GONE);
        holder.photoView.setVisibility(View.GONE);
        holder.longImage.setVisibility(View.GONE);
        holder.photoView.setVisibility(View.VISIBLE);
        GlideImageLoader.getInstance().a(holder.photoView.getContext(), Uri.parse(filePath), holder.photoView);

        // listener is called without a null check, so a non-null listener is required once pages
        // can be tapped.
        holder.longImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTap();
            }
        });

        holder.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTap();
            }
        });

        holder.longImage.setOnStateChangedListener(new SubsamplingScaleImageView.OnStateChangedListener() {
            @Override
            public void onScaleChanged(float newScale, int origin) {
                listener.onZoomChanged();
            }

            @Override
            public void onCenterChanged(PointF newCenter, int origin) {
            }
        });
        // Reset to scale 1 because holders are reused; without it, a page could appear with the
        // zoom left over from an earlier position.
        holder.photoView.setScale(1f);
        // Scale changes on the photo view are forwarded as onZoomChanged, and the gesture values
        // are not passed on.
        holder.photoView.setOnScaleChangeListener(new g_2() {
            @Override
            public void a(float scaleFactor, float focusX, float focusY) {
                listener.onZoomChanged();
            }
        });

    }

    @Override
    public PreviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        return new PreviewViewHolder(inflater.inflate(R.layout.item_preview_photo_easy_photos, parent, false));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public class PreviewViewHolder extends RecyclerView.ViewHolder {
        public SubsamplingScaleImageView longImage;
        PhotoView photoView;
        ImageView playButton;

        PreviewViewHolder(View contentView) {
            super(contentView);
            longImage = contentView.findViewById(R.id.iv_long_photo);
            photoView = contentView.findViewById(R.id.iv_photo_view);
            playButton = contentView.findViewById(R.id.iv_play);
        }
    }

    public interface OnPreviewListener {

        void onZoomChanged();

        void onTap();
    }
}

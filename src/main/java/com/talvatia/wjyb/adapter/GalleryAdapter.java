package com.talvatia.wjyb.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talvatia.wjyb.R;
import com.talvatia.wjyb.data.model.clipvideo.VideoFramesModel;

import java.util.List;

/**
 * Frame strip of the clip-video screen: one thumbnail per frame slot, each itemWidth pixels wide.
 * Slots show the default background until their frame arrives through update.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.FrameViewHolder> {
    private Context context;
    private List<VideoFramesModel> frames;
    private int itemWidth = ViewGroup.LayoutParams.WRAP_CONTENT;

    public GalleryAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<VideoFramesModel> frames) {
        this.frames = frames;
        notifyDataSetChanged();
    }

    /**
     * Puts the frame into its slot and redraws that slot only.
     */
    public void update(int position, Bitmap bitmap) {
        frames.get(position).setBitmap(bitmap);
        notifyItemChanged(position);
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
        notifyDataSetChanged();
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundResource(R.color.image_default_background);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        return new FrameViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(FrameViewHolder holder, int position) {
        // The width may have changed since the view was made.
        holder.itemView.getLayoutParams().width = itemWidth;
        holder.frame.setImageBitmap(frames.get(position).getBitmap());
    }

    @Override
    public int getItemCount() {
        return frames == null ? 0 : frames.size();
    }

    static class FrameViewHolder extends RecyclerView.ViewHolder {
        private ImageView frame;

        FrameViewHolder(ImageView itemView) {
            super(itemView);
            frame = itemView;
        }
    }
}

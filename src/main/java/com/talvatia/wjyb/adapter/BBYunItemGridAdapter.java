/*
 * Grid adapter for one date group of cloud files, showing each entry's thumbnail and a play icon
 * on videos. Tapping a photo rebuilds the list of all photos in the group and opens the preview at
 * the tapped photo's index among them. Tapping a video opens the player with its file URL. The
 * click handler and getCurrentPhotoPosition filter photos in the same list order, which keeps that
 * index in line with the preview list.
 */
package com.talvatia.wjyb.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.data.model.yunPhotoAlbum.SubPhotoCloud;
import com.talvatia.wjyb.ui.activity.MainFeedPicPreViewActivity;
import com.talvatia.wjyb.ui.activity.VideoPlayDetailActivity;
import com.talvatia.wjyb.ui.widget.ninegridimageview.ImageInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BBYunItemGridAdapter extends RecyclerView.Adapter<BBYunItemGridAdapter.MyViewHolder> implements View.OnClickListener {

    private String mFileType;
    private List<SubPhotoCloud.DataBean.ListBean.DataListBean> mDatas;
    /**
     * Scratch copy reused by getCurrentPhotoPosition, so mDatas is filtered by type without being
     * changed.
     */
    private List<SubPhotoCloud.DataBean.ListBean.DataListBean> mDatasTest = new ArrayList<>();
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Rebuilt on each thumbnail tap and handed to the preview screen.
     */
    private List<ImageInfo> imageInfo = new ArrayList<>();

    public BBYunItemGridAdapter(Context mContext, List<SubPhotoCloud.DataBean.ListBean.DataListBean> mDatas, String mFileType) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        this.mFileType = mFileType;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_grid_photo_video, parent, false);
        BBYunItemGridAdapter.MyViewHolder holder = new BBYunItemGridAdapter.MyViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(BBYunItemGridAdapter.MyViewHolder holder, final int position) {
        // With the all-video type every cell shows the play icon; otherwise only cells whose
        // fileType is "video" set it visible. getFileType() must not be null.
        if (mFileType.equals("所有视频")) {
            holder.iv_image_play.setVisibility(View.VISIBLE);
        } else {
            if (mDatas.get(position).getFileType().equals("video")) {
                holder.iv_image_play.setVisibility(View.VISIBLE);
            }
        }
        // A failed load shows the default background colour; no placeholder is set.
        Glide.with(mContext)
                .load(mDatas.get(position).getThumbUrl())
                .error(R.color.image_default_background)
                .into(holder.ivImage);

        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (imageInfo != null) {
                    imageInfo.clear();
                }

                // Collects only "photo" entries in list order, so imageInfo index i is the i-th
                // photo.
                for (int i = 0; i < mDatas.size(); i++) {
                    if (mDatas.get(i).getFileType().equals("photo")) {
                        ImageInfo mImageInfo = new ImageInfo();
                        mImageInfo.setFileUrl(mDatas.get(i).getFileUrl());
                        mImageInfo.setSeeUrl(mDatas.get(i).getSeeUrl());
                        mImageInfo.setThumbnailUrl(mDatas.get(i).getThumbUrl());
                        imageInfo.add(mImageInfo);
                    }
                }
                if (mDatas.get(position).getFileType().equals("photo")) {
                    int photoPosition = getCurrentPhotoPosition(position);
                    MainFeedPicPreViewActivity.startWithBlogId(mContext, imageInfo, photoPosition, "",0, true);
                } else if (mDatas.get(position).getFileType().equals("video")) {
                    jumpToCloudVideo(position);
                }
            }
        });
    }

    /**
     * 返回该条目在同类型（照片或视频）条目中的下标
     */
    private int getCurrentPhotoPosition(int realPosition) {
        String thumbUrl = mDatas.get(realPosition).getThumbUrl();
        String removeType;
        if (mDatas.get(realPosition).getFileType().equals("photo")) {
            removeType = "video";
        } else {
            removeType = "photo";
        }
        // Example: types [video, photo, video, photo] with realPosition 3 drop both videos and
        // leave two photos, and the search returns 1, the tapped photo's place in imageInfo.
        mDatasTest.clear();
        mDatasTest.addAll(mDatas);

        Iterator<SubPhotoCloud.DataBean.ListBean.DataListBean> iterator = mDatasTest.iterator();
        while (iterator.hasNext()) {
            SubPhotoCloud.DataBean.ListBean.DataListBean mDataListBean = iterator.next();
            if (mDataListBean.getFileType().equals(removeType)) {
                iterator.remove();
            }
        }
        // Matches by thumbnail URL and the last equal entry wins, so duplicate thumbnails give the
        // later index; no match returns 0.
        int mPosition = 0;
        for (int i = 0; i < mDatasTest.size(); i++) {
            if (mDatasTest.get(i).getThumbUrl().equals(thumbUrl)) {
                mPosition = i;
            }
        }
        return mPosition;
    }

    private void jumpToCloudVideo(int position) {
        Intent intent = new Intent(mContext, VideoPlayDetailActivity.class);
        intent.putExtra("VIDEO_PATH", mDatas.get(position).getFileUrl());
        intent.putExtra("FROM_MAIN", false);
        mContext.startActivity(intent);
    }


    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }


    @Override
    public void onClick(View v) {

    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivImage, iv_image_play;
        private ImageView iv_bottom_alpha;
        private TextView tv_sticky_grid_video_duration;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.ivImage);
            iv_image_play = (ImageView) itemView.findViewById(R.id.iv_image_play);
            iv_bottom_alpha = (ImageView) itemView.findViewById(R.id.iv_bottom_alpha);
            tv_sticky_grid_video_duration = (TextView) itemView.findViewById(R.id.tv_sticky_grid_video_duration);
        }
    }
}

/*
 * Shows one video entry in the main feed list. onBind stores the position and item, passes the
 * shared binding to the base onbind, and loads the first attachment's thumbnail into the cover
 * image. A tap on the play button checks the network type: -1 gets only a toast, type 0 asks
 * through a dialog while the first-mobile-watch flag is set, and any other case opens the detail
 * screen directly. The detail screen reads the attachment URL, item, ids and position saved by
 * onBind, so onBind must run before a tap.
 */
package com.talvatia.wjyb.data.model.holder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.talvatia.basic.util.NetworkUtils;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.greendao.bean.Attachment;
import com.talvatia.wjyb.greendao.bean.MainFeedHistory;
import com.talvatia.wjyb.mananger.player.list.item.PlayerListItem;
import com.talvatia.wjyb.presenter.blogimage.MainFeedPresenter;
import com.talvatia.wjyb.ui.activity.VideoPlayDetailActivity;
import com.talvatia.wjyb.ui.view.menu.VideoPlayDialog;

/**
 * 视频播放holder
 */
public class VideoViewHolder extends BaseFeedViewHolder implements PlayerListItem {

    private static final String TAG = "ListItem";

    @Bind(R.id.video_cover)
    public ImageView videoCover;           // 视频播放 封面
    @Bind(R.id.iv_main_feed_video_play)
    public ImageView iv_main_feed_video_play;  // 视频播放 按钮

    private Attachment attachment;
    /**
     * Adapter position from the last onBind, sent to the detail screen as BLOG_POSITION.
     */
    private int positon;
    private MainFeedHistory mItem;

    public VideoViewHolder(View itemView) {
        super(itemView);
        itemView.setTag("item");
    }

    @OnClick(R.id.iv_main_feed_video_play)
    void startVideo() {
        int result = NetworkUtils.getNetworkType(MainApp.getContext());
        if (result == -1) {
            ToastUtils.showToast("请检测您的网络");
        } else if (result == 0 && AppSettings.isFirstMobileWatchVideo()) {
            VideoPlayDialog playDialog = new VideoPlayDialog(itemView.getContext(), R.style.dialog);
            playDialog.setListener(new VideoPlayDialog.OnPlayActionListener() {
                @Override
                public void onClick() {
                    // attachment stays null when the item had no usable file list, so confirming
                    // in the dialog then opens nothing.
                    if (attachment != null) {
                        jumpToVideoDetail(attachment.getFileUrl());
                    }
                }
            });
            playDialog.show();
        } else {
            if (attachment != null) {
                jumpToVideoDetail(attachment.getFileUrl());
            }
        }
    }

    private void jumpToVideoDetail(String videoPath) {
        Intent intent = new Intent(itemView.getContext(), VideoPlayDetailActivity.class);
        intent.putExtra("VIDEO_PATH", videoPath);
        intent.putExtra("BLOG_ID", mItem.getBlogId());
        intent.putExtra("USER_ID", mItem.getUserId());
        intent.putExtra("BLOG_POSITION", positon);
        intent.putExtra("BLOG_DATA", mItem);
        // mItem must already be set by onBind, and its state must be non-null for equals; only a
        // state of "1" sends FROM_MAIN as true.
        if (mItem.getState().equals("1")) {
            intent.putExtra("FROM_MAIN", true);
        } else {
            intent.putExtra("FROM_MAIN", false);
        }
        itemView.getContext().startActivity(intent);
    }

    /**
     * Both player-list callbacks are empty, so the list's activation and deactivation calls change
     * nothing in this holder.
     */
    @Override
    public void setActive(View newActiveView, int newActiveViewPosition) {

    }

    @Override
    public void deactivate(View currentView, int position) {

    }


    public void onBind(int position, final MainFeedHistory item, MainFeedPresenter presenter, SparseBooleanArray selectedItems) {
        this.positon = position;
        onbind(position, item, presenter, selectedItems);
        // Cleared first so a recycled holder does not keep the previous item's attachment; if
        // getFileUrls is null or empty, the lookup throws, the catch logs it, and no cover load
        // starts.
        attachment = null;
        try {
            List<Attachment> fileUrls = item.getFileUrls();
            attachment = fileUrls.get(0);
            String thumbUrl = attachment.getThumbUrl();
            // Decodes the thumbnail as an RGB_565 bitmap with a light grey placeholder and caches
            // on disk with DiskCacheStrategy.ALL; the SimpleTarget puts the bitmap straight into
            // videoCover when ready.
            Glide.with(itemView.getContext()).load(thumbUrl)
                    .asBitmap()
                    .format(DecodeFormat.PREFER_RGB_565)
                    .placeholder(new ColorDrawable(0xffdcdcdc))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            videoCover.setImageBitmap(resource);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set after the load and also when the attachment lookup failed, so a tap always sees this
        // item rather than the last one bound.
        this.mItem = item;
    }
}

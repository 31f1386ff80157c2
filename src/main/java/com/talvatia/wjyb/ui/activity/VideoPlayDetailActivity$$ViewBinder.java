/*
 * Connects the video detail screen's layout to its activity. bind finds each required view by id,
 * casts it into the target's field, and installs debouncing click listeners that forward to
 * clickVideo, popShare, showStartButton, close and jumpToDetail. The play/pause icon and the share
 * icon each come from one lookup that serves both a field and a click handler. The surface
 * container, back view and comment icon get only a click handler and no field. unbind nulls the
 * eight view fields but leaves the listeners attached.
 */
package com.talvatia.wjyb.ui.activity;

import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvatia.basic.recyclerview.progressindicator.AVLoadingIndicatorView;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.mananger.player.widget.TextureVideoView;

public class VideoPlayDetailActivity$$ViewBinder<T extends VideoPlayDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.sb_video_play = (AppCompatSeekBar)finder.castView((View)finder.findRequiredView(source, R.id.sb_video_play, "field \'sb_video_play\'"), R.id.sb_video_play, "field \'sb_video_play\'");
        // view is reused for the next lookup; the listener below does not read it, so reassigning
        // it later does not affect this binding.
        View view = (View)finder.findRequiredView(source, R.id.iv_video_play_pause, "field \'iv_video_play_pause\' and method \'clickVideo\'");
        target.iv_video_play_pause = (ImageView)finder.castView(view, R.id.iv_video_play_pause, "field \'iv_video_play_pause\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickVideo();
            }
        });
        view = (View)finder.findRequiredView(source, R.id.iv_preview_share, "field \'iv_preview_share\' and method \'popShare\'");
        target.iv_preview_share = (ImageView)finder.castView(view, R.id.iv_preview_share, "field \'iv_preview_share\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view itself is passed on, so popShare anchors the share panel to the
                // share icon.
                target.popShare(p0);
            }
        });
        target.iv_video_detail_thumbnail = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_video_detail_thumbnail, "field \'iv_video_detail_thumbnail\'"), R.id.iv_video_detail_thumbnail, "field \'iv_video_detail_thumbnail\'");
        // The field name differs from the layout id; the id sf_video_play is what holds the player
        // view.
        target.videoView = (TextureVideoView)finder.castView((View)finder.findRequiredView(source, R.id.sf_video_play, "field \'videoView\'"), R.id.sf_video_play, "field \'videoView\'");
        // The time labels also use ids that differ from their field names, so renaming one side
        // needs the other kept in step.
        target.tv_total_time = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_video_detail_total_time, "field \'tv_total_time\'"), R.id.tv_video_detail_total_time, "field \'tv_total_time\'");
        target.tv_current_time = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_video_detail_current_time, "field \'tv_current_time\'"), R.id.tv_video_detail_current_time, "field \'tv_current_time\'");
        target.loadingIndicatorView = (AVLoadingIndicatorView)finder.castView((View)finder.findRequiredView(source, R.id.video_detail_loading, "field \'loadingIndicatorView\'"), R.id.video_detail_loading, "field \'loadingIndicatorView\'");
        ((View)finder.findRequiredView(source, R.id.video_detail_surface_container, "method \'showStartButton\'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Tapping the video surface only refreshes the play/pause icon through
                // showStartButton.
                target.showStartButton();
            }
        });
        ((View)finder.findRequiredView(source, R.id.iv_back_view, "method \'close\'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The back view closes the screen.
                target.close();
            }
        });
        ((View)finder.findRequiredView(source, R.id.iv_preview_comment, "method \'jumpToDetail\'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The comment icon opens the blog detail screen.
                target.jumpToDetail();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the views keep their click listeners.
        target.sb_video_play = null;
        target.iv_video_play_pause = null;
        target.iv_preview_share = null;
        target.iv_video_detail_thumbnail = null;
        target.videoView = null;
        target.tv_total_time = null;
        target.tv_current_time = null;
        target.loadingIndicatorView = null;
    }
}

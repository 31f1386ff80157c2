/*
 * Binds the clip-video screen's views into the matching fields of a ClipVideoActivity and wires
 * its play, next and back buttons to the activity's methods through debouncing click listeners.
 * unbind later clears the same seven fields. Each quoted description names the field or method in
 * the error ButterKnife raises when a required view is absent or has the wrong type.
 */
package com.talvatia.wjyb.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvatia.wjyb.R;
import com.talvatia.wjyb.ui.view.rangeseekbar.RangeSeekBar;

public class ClipVideoActivity$$ViewBinder<T extends ClipVideoActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The same view lookup serves both the field and the click listener, so the play button
        // needs only one findRequiredView call.
        view = finder.findRequiredView(source, R.id.iv_play_clip_video, "field 'iv_play_clip_video' and method 'playVideo'");
        target.iv_play_clip_video = finder.castView(view, R.id.iv_play_clip_video, "field 'iv_play_clip_video'");
        // DebouncingOnClickListener drops clicks that arrive too quickly after one another, so a
        // double tap starts playback only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.playVideo();
            }
        });
        target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view_thumb_pics, "field 'recyclerView'"), R.id.recycler_view_thumb_pics, "field 'recyclerView'");
        target.surfaceView = finder.castView(finder.findRequiredView(source, R.id.surface_view, "field 'surfaceView'"), R.id.surface_view, "field 'surfaceView'");
        target.iv_video_thumb = finder.castView(finder.findRequiredView(source, R.id.iv_video_thumb, "field 'iv_video_thumb'"), R.id.iv_video_thumb, "field 'iv_video_thumb'");
        target.rangeSeekBar = finder.castView(finder.findRequiredView(source, R.id.range_seek_bar, "field 'rangeSeekBar'"), R.id.range_seek_bar, "field 'rangeSeekBar'");
        target.tv_current_times = finder.castView(finder.findRequiredView(source, R.id.tv_clip_video_current_times, "field 'tv_current_times'"), R.id.tv_clip_video_current_times, "field 'tv_current_times'");
        view = finder.findRequiredView(source, R.id.tv_clip_video_next, "field 'tv_clip_video_next' and method 'next'");
        target.tv_clip_video_next = finder.castView(view, R.id.tv_clip_video_next, "field 'tv_clip_video_next'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.next();
            }
        });
        // The back button is bound only for its click and has no field, which is why unbind does
        // not touch it.
        view = finder.findRequiredView(source, R.id.iv_clip_back, "method 'close'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.close();
            }
        });
    }

    /**
     * Only the field references are cleared here. The listeners set in bind stay on the views.
     */
    @Override public void unbind(T target) {
        target.iv_play_clip_video = null;
        target.recyclerView = null;
        target.surfaceView = null;
        target.iv_video_thumb = null;
        target.rangeSeekBar = null;
        target.tv_current_times = null;
        target.tv_clip_video_next = null;
    }
}

package com.talvatia.wjyb.presenter.publish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.DateUtils;
import com.talvatia.wjyb.adapter.DynamicGridAdapter;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.data.model.VideoInfo;
import com.talvatia.wjyb.data.model.imageselect.Photo;
import com.talvatia.wjyb.data.model.request.PublishBlogRequest;
import com.talvatia.wjyb.ui.activity.BigEventsIconActivity;
import com.talvatia.wjyb.ui.activity.ListPhotoActivity;
import com.talvatia.wjyb.ui.activity.PhotoPreviewActivity;
import com.talvatia.wjyb.ui.activity.VideoPlayDetailActivity;
import com.talvatia.wjyb.ui.view.SeeRangeDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 编辑一条动态: shows the post handed in under the "publish" extra, lets the user change its text,
 * time, visibility, big event and photos, and hands the edited post back under "publish".
 */
public class PublishDynamicPresenter extends BasePresenter<PublishDynamicContract.PublishDynamicView> {

    /** Request code of the big-event picker, which answers with name, icon and id under "from". */
    private static final int REQUEST_EVENT = 1000;

    private final Activity activity;
    private PublishBlogRequest request;
    private DynamicGridAdapter photoAdapter;

    public PublishDynamicPresenter(PublishDynamicContract.PublishDynamicView view, Activity activity) {
        attachView(view);
        this.activity = activity;
    }

    /**
     * A post without photos or video is a text post: its time is a record time, the others' a
     * shooting time. A null or "0" scope is shown as "仅自己".
     */
    public void init() {
        request = (PublishBlogRequest) activity.getIntent().getSerializableExtra("publish");
        if (request == null) {
            request = new PublishBlogRequest(activity);
        }
        if (request.getPhotos() == null) {
            request.setPhotos(new ArrayList<Photo>());
        }
        getView().setTitle("发布");
        String time = request.getTime();
        time = TextUtils.isEmpty(time) ? DateUtils.getToday() : time.split(" ")[0];
        boolean textOnly = request.getPhotos().isEmpty() && request.getInfo() == null;
        getView().setTimeInfo(textOnly ? "记录时间" : "拍摄时间", time);
        String scope = request.getScope();
        getView().setSeeRange(scope == null || scope.equals("0") ? "仅自己" : "所有亲");
        if (!TextUtils.isEmpty(request.getEventId())) {
            showEvent(request.getEventName(), AppSettings.getBigEventIconNormal(Double.parseDouble(request.getEventId())),
                    request.getEventId());
        }
        VideoInfo video = request.getInfo();
        getView().setVideoThumbVisibility(video == null ? View.GONE : View.VISIBLE);
        getView().setPhotoVisibility(video == null ? View.VISIBLE : View.GONE);
        if (video != null) {
            getView().showVideoThumb(video.getThumbNaiPath());
        }
        photoAdapter = new DynamicGridAdapter(activity, request.getPhotos());
        getView().setPhotoAdapter(photoAdapter);
    }

    /**
     * 完成: the view's text, time and visibility go into the post, which is handed back to the
     * screen that opened this one.
     */
    public void publish(String content, String time, String range) {
        getView().fillRequest(request);
        Intent data = new Intent();
        data.putExtra("publish", request);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    public void onBack() {
        activity.finish();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_EVENT && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> event = data.getStringArrayListExtra("from");
            request.setEventName(event.get(0));
            request.setIcon(Integer.valueOf(event.get(1)));
            request.setEventId(event.get(2));
            request.setMoudleSource("4");
            showEvent(event.get(0), request.getIcon(), event.get(2));
        }
    }

    /**
     * Adds the photos at the given paths to the post.
     */
    public void onPhotosSelected(ArrayList paths) {
        for (Object path : paths) {
            request.getPhotos().add(new Photo(String.valueOf(path)));
        }
        photoAdapter.setData(request.getPhotos());
        getView().setPhotoVisibility(View.VISIBLE);
    }

    /**
     * A photo opens the preview; the cell after the last photo opens the gallery for this post,
     * which carries on to the composer, so this screen closes.
     */
    public void onPhotoItemClick(int position) {
        List<Photo> photos = request.getPhotos();
        if (position < photos.size()) {
            PhotoPreviewActivity.start(activity, photos, position);
        } else {
            ListPhotoActivity.launch(activity, 0, 101, Collections.singletonList(request), true);
            activity.finish();
        }
    }

    public void onVideoThumbClick() {
        VideoInfo video = request.getInfo();
        Intent intent = new Intent(activity, VideoPlayDetailActivity.class);
        intent.putExtra("VIDEO_DURATION", video.getDuration());
        intent.putExtra("VIDEO_CURRENT_POSITION", 0);
        intent.putExtra("VIDEO_PATH", video.getVideoPath());
        intent.putExtra("FROM_MAIN", true);
        intent.putExtra("VIDEO_PREVIEW", true);
        activity.startActivity(intent);
    }

    public void selectEvent() {
        Intent intent = new Intent(activity, BigEventsIconActivity.class);
        intent.putExtra("from", "BigEventsIconActivity");
        activity.startActivityForResult(intent, REQUEST_EVENT);
    }

    public void selectRecordTime() {
        getView().showDatePicker();
    }

    public void showSeeRange(int viewId, String strAllRelation, String strOnlySelf) {
        getView().showSeeRangeDialog(new SeeRangeDialog(), viewId, strAllRelation, strOnlySelf);
    }

    private void showEvent(String eventName, int icon, String eventId) {
        Drawable drawable = activity.getResources().getDrawable(icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumWidth());
        getView().setEvent(eventName, drawable, eventId);
    }
}

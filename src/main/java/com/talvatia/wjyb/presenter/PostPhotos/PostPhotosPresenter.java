/*
 * Sends each blog request to the publish service and, after every reply, hands the local photos to
 * a bound upload service. publishBlog stamps each request's time; when offline it posts every
 * request as a PublishEvent at once, otherwise it enqueues one call per request. Each callback
 * reports to onPublishFinished, which hides loading and starts the upload only when the count
 * reaches the list size and a successful request had files. Once the service connects, remote
 * photos are dropped, every remaining photo is renamed, saved to the database and grouped per
 * request, and the groups go to the binder. The online path of publishBlog resets the shared
 * counters.
 */
package com.talvatia.wjyb.presenter.PostPhotos;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.LogUtils;
import com.talvatia.basic.utils.NetWorkUtils;
import com.talvatia.basic.utils.TimeUtils;
import com.talvatia.basic.utils.ToastUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.app.ApiConstants;
import com.talvatia.wjyb.app.ApiFactory;
import com.talvatia.wjyb.broadcast.UpLoadService;
import com.talvatia.wjyb.data.model.request.PublishBlogRequest;
import com.talvatia.wjyb.data.model.response.PublishBlogResponse;
import com.talvatia.wjyb.event.PublishEvent;
import com.talvatia.wjyb.file.UpLoadFileModel;
import com.talvatia.wjyb.data.model.imageselect.Photo;
import com.talvatia.wjyb.greendao.bean.UpLoadFile;
import com.talvatia.wjyb.greendao.daohelper.UpLoadFileHelper;
import com.talvatia.wjyb.ui.activity.MainActivity;
import com.talvatia.wjyb.ui.activity.PostPhotosActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Publishes each request, then binds UpLoadService to upload the attachments once every request
 * has finished.
 */
public class PostPhotosPresenter extends BasePresenter<PostPhotosContract.View> implements PostPhotosContract {
    private static final String TAG = PostPhotosPresenter.class.getSimpleName();
    private PostPhotosActivity mActivity;
    /**
     * Requests of the current publish; the index check in jumpToMainActivity and the service
     * connection both read this list.
     */
    private List<PublishBlogRequest> mPublishBlogRequests;
    /**
     * Number of publish calls answered, by response or failure; compared with the list size to
     * find the last one.
     */
    private int mFinishedCount;
    /**
     * Set when a request succeeds with hasFile "1"; decides whether the upload service is bound
     * after the last reply.
     */
    private boolean mHasUpLoad;

    public PostPhotosPresenter(PostPhotosContract.View view, PostPhotosActivity mActivity) {
        attachView(view);
        this.mActivity = mActivity;
    }

    @Override
    public void publishBlog(List<PublishBlogRequest> publishBlogRequests) {
        // Stored before the network check because jumpToMainActivity compares each index with this
        // list's size.
        mPublishBlogRequests = publishBlogRequests;
        // Offline: no call is made, each request is posted as a PublishEvent, the last one opens
        // MainActivity, and no blogId is set and no upload starts.
        if (!NetWorkUtils.isNetworkConnected(mActivity, null)) {//网络连接不可使用
            int p = 0;
            for (PublishBlogRequest publishBlogRequest : mPublishBlogRequests) {
                // Appends a space and TimeUtils.getHms() to the stored time, so a request passed
                // in twice gets the suffix twice.
                publishBlogRequest.setTime(publishBlogRequest.getTime() + " " + TimeUtils.getHms());
                jumpToMainActivity(publishBlogRequest, p);
                p++;
            }
            return;
        }
        getView().showLoading();
        // Reset before enqueueing so counting starts from zero; with an empty list nothing is
        // enqueued and hideLoading is not reached.
        mFinishedCount = 0;
        mHasUpLoad = false;
        int p = 0;
        for (PublishBlogRequest publishBlogRequest : mPublishBlogRequests) {
            publishBlogRequest.setTime(publishBlogRequest.getTime() + " " + TimeUtils.getHms());
            // p is the request's position, used later to open MainActivity only for the last
            // index.
            postPublishBlog(publishBlogRequest, p);
            p++;
        }
    }

    private void postPublishBlog(final PublishBlogRequest publishBlogRequest, final int p) {
        final String eventId;
        // A non-empty eventId on the request is used as is; otherwise ApiConstants derives one
        // from the request's time.
        if (publishBlogRequest.getEventId() != null && !publishBlogRequest.getEventId().equals("")) {
            eventId = publishBlogRequest.getEventId();
        } else {
            eventId = ApiConstants.getEventId(mActivity, publishBlogRequest.getTime());
        }

        Map<String, String> map = new HashMap<>();
        map.put("babyId", publishBlogRequest.getBabyId());
        map.put("token", publishBlogRequest.getToken());
        map.put("userId", publishBlogRequest.getUserId());
        map.put("eventId", eventId);
        // title is always sent empty and source is always "5".
        map.put("title", "");
        map.put("time", publishBlogRequest.getTime());
        map.put("scope", publishBlogRequest.getScope());
        map.put("content", publishBlogRequest.getContent());
        map.put("source", "5");
        map.put("moudleSource", publishBlogRequest.getMoudleSource());
        map.put("fileType", publishBlogRequest.getFileType());
        map.put("hasFile", publishBlogRequest.getHasFile());
        map.put("remark", publishBlogRequest.getRemark());

        // Calls run asynchronously and replies can arrive in any order, so completion is tracked
        // by count rather than by index.
        ApiFactory.createPublishBlogSService().publishBlog(map).enqueue(new Callback<PublishBlogResponse>() {
            @Override
            public void onResponse(Call<PublishBlogResponse> call, Response<PublishBlogResponse> response) {
                // With the view detached the reply is ignored, but it is still counted below.
                if (getView() != null) {
                    PublishBlogResponse res = response.body();
                    // blogId is copied whenever the body carries data, whatever the state.
                    if (res != null && res.getData() != null) {
                        publishBlogRequest.setBlogId(res.getData().getBlogId());
                    }
                    if (res != null) {
                        ApiConstants.setAuthority(mActivity, res.getAuth());
                        // Only state "suc" counts as success; any other state shows the server's
                        // message as a toast.
                        if (TextUtils.equals("suc", res.getState())) {
                            publishBlogSuccess("发布成功", res.getData(), publishBlogRequest, p);
                            // The upload starts once every request has finished. hasFile "1"
                            // requires at least one photo, because get(0) is read.
                            if (publishBlogRequest.getHasFile().equals("1")) {//有附件发布
                                publishBlogRequest.setThumnail_path(publishBlogRequest.getPhotos().get(0).getPath());//把缩略图路径缓存
                                mHasUpLoad = true;
                            }
                        } else {
                            publishBlogSuccess(res.getMsg(), null, publishBlogRequest, p);
                        }
                    } else {
                        // A missing body, as Retrofit gives for a non-2xx response, shows a
                        // generic server-error toast.
                        publishBlogSuccess("服务器异常", null, publishBlogRequest, p);
                    }
                }
                // Counted outside the view check so ignored replies still advance the total.
                onPublishFinished();
            }

            @Override
            public void onFailure(Call<PublishBlogResponse> call, Throwable t) {
                if (getView() != null) {
                    // A failed call is reported to the view but is still counted, so the other
                    // requests' upload can start.
                    getView().publishBlogError("" + t.getMessage());
                }
                onPublishFinished();
            }
        });
    }

    /**
     * Example: with three requests, the third reply of any kind makes the count 3, hides loading,
     * and binds the service only if mHasUpLoad was set; with the view gone at that point, no
     * upload starts.
     */
    private void onPublishFinished() {
        mFinishedCount++;
        if (mFinishedCount == mPublishBlogRequests.size() && getView() != null) {
            getView().hideLoading();
            if (mHasUpLoad) {
                startUpLoad(mPublishBlogRequests);
            }
        }
    }


    /**
     * 上传文件逻辑开始
     *
     * @param blogRequestList
     */
    private void startUpLoad(List<PublishBlogRequest> blogRequestList) {
        this.mPublishBlogRequests = blogRequestList;
        Intent bindIntent = new Intent(MainApp.getContext(), UpLoadService.class);
        // Binds through the application context; BIND_AUTO_CREATE creates the service if it is not
        // running.
        MainApp.getContext().bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);//绑定服务
        // UpLoadFileModel calls this listener to unbind the same connection object used for
        // binding.
        UpLoadFileModel.getInstance().setUnBindServiceListener(new UpLoadFileModel.UnBindServiceListener() {
            @Override
            public void unbinder() {
                MainApp.getContext().unbindService(serviceConnection);
            }
        });
    }

    /**
     * Runs on the main thread after bindService succeeds; it works on every request in the list,
     * not only those that succeeded with files.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            upLoadBinder = (UpLoadService.UploadBinder) service;
            // Remote photos must be removed before cacheUpLoadInfo, which turns every remaining
            // photo into an upload record.
            for (int i = 0; i < mPublishBlogRequests.size(); i++) {
                removeHttpPhotos(mPublishBlogRequests.get(i));
            }
            @SuppressWarnings("UnnecessaryLocalVariable")
            List<List<UpLoadFile>> mListUpLoadFileList = cacheUpLoadInfo();
            // One inner list per request, in request order; a request with no local photos gives
            // an empty group.
            upLoadBinder.setUploadGroups(mListUpLoadFileList);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    /**
     * Assigned only in onServiceConnected.
     */
    private UpLoadService.UploadBinder upLoadBinder;

    /**
     * 剔除非本地的附件
     *
     * @param publishBlogRequest publish model {@link PublishBlogRequest}
     */
    private void removeHttpPhotos(PublishBlogRequest publishBlogRequest) {
        // A null or empty photo list is left as it is.
        if (publishBlogRequest.getPhotos() != null && publishBlogRequest.getPhotos().size() > 0) {
            Iterator<Photo> iter = publishBlogRequest.getPhotos().iterator();
            while (iter.hasNext()) {
                Photo photo = iter.next();
                // Any path starting with "http", including "https", counts as non-local; removal
                // goes through the iterator so the list can change during the loop.
                if (photo.getPath().startsWith("http")) {
                    iter.remove();
                }

            }
        }
    }

    /**
     * 判断是否可以跳转
     *
     * @param message
     * @param dataBean
     * @param publishBlogRequest
     * @param p
     */
    private void publishBlogSuccess(String message, PublishBlogResponse.DataBean dataBean, PublishBlogRequest publishBlogRequest, int p) {
        // Whether MainActivity opens depends on data being present, not on the state: a "suc"
        // reply without data only shows the toast.
        if (dataBean != null) {
            // Same value as set in onResponse when data is present.
            publishBlogRequest.setBlogId(dataBean.getBlogId());
            jumpToMainActivity(publishBlogRequest, p);
        } else {
            ToastUtils.showToast(message);
        }


    }

    private void jumpToMainActivity(PublishBlogRequest res, int p) {
        // Every request that gets here is posted, but only index size-1 opens MainActivity; if the
        // last request's reply has no data, no navigation happens.
        EventBus.getDefault().post(new PublishEvent(res));
        if (p == mPublishBlogRequests.size() - 1) {
            MainActivity.jumpTo(mActivity);//只在最后一条时跳转
        }
        LogUtils.i(TAG, "上传附件的位置  =  " + p);
    }

    /**
     * 缓存 文件 用于存储与显示
     */
    @NonNull
    private List<List<UpLoadFile>> cacheUpLoadInfo() {
        List<List<UpLoadFile>> mListUpLoadFileList = new ArrayList<>();
        for (PublishBlogRequest blogRequest : mPublishBlogRequests) {
            List<UpLoadFile> upLoadFileList = new ArrayList<>();
            for (Photo photo : blogRequest.getPhotos()) {
                // Example: a photo named "a.jpg" becomes the current milliseconds followed by
                // "_a_a.jpg"; the photo is renamed in place so it matches its stored record.
                String fileName = System.currentTimeMillis() + "_a_" + photo.getName();
                photo.setName(fileName);

                UpLoadFile upLoadFile = new UpLoadFile();
                upLoadFile.setBlogId(blogRequest.getBlogId());
                upLoadFile.setToken(blogRequest.getToken());
                upLoadFile.setBabyId(blogRequest.getBabyId());
                upLoadFile.setUserId(blogRequest.getUserId());
                upLoadFile.setFileName(fileName);
                upLoadFile.setFileTime(photo.getTime());
                upLoadFile.setFileScale("");
                upLoadFile.setFileSize(photo.getFileSize());
                // Each record starts with range "0", uploaded size "0", state "0" and not done;
                // isPress "1" and type "photo" are fixed.
                upLoadFile.setFileRange("0");
                upLoadFile.setIsPress("1");
                upLoadFile.setFileType("photo");
                upLoadFile.setFilePath(photo.getPath());
                upLoadFile.setUploadFileSize("0");
                upLoadFile.setUploadState("0");
                upLoadFile.setIsDone(false);
                // The thumbnail path cached in onResponse; it is unset for requests that did not
                // succeed with files.
                upLoadFile.setIcon(blogRequest.getThumnail_path());
                upLoadFileList.add(upLoadFile);
                // Persisted before the groups reach the binder; insertOrReplace overwrites a
                // record with the same key.
                UpLoadFileHelper.getDaoHelper().insertOrReplace(upLoadFile);
            }
            mListUpLoadFileList.add(upLoadFileList);
        }
        return mListUpLoadFileList;
    }
}

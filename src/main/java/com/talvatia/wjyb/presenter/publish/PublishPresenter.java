/*
 * Sends a list of blog entries to the server and, when any entry has files, binds the upload
 * service and hands it upload groups built from those entries. publish appends the current time to
 * each entry's time. When offline, it only posts each entry on EventBus and returns. The shared
 * requests list and the uploadIndex cursor hold the chain together. Each entry the server accepts
 * is posted on EventBus, and acceptance of the last entry opens MainActivity.
 */
package com.talvatia.wjyb.presenter.publish;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.DateUtils;
import com.talvatia.basic.util.Logger;
import com.talvatia.basic.util.NetworkUtils;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.broadcast.UpLoadService;
import com.talvatia.wjyb.holder.PublishBlogHolder;
import com.talvatia.wjyb.data.model.request.PublishBlogRequest;
import com.talvatia.wjyb.data.model.response.PublishBlogResponse;
import com.talvatia.wjyb.greendao.bean.UpLoadFile;
import com.talvatia.wjyb.ui.activity.MainActivity;
import com.talvatia.wjyb.ui.activity.PostPhotosActivity;
import com.talvatia.wjyb.upload.UploadScheduler;
import com.talvatia.wjyb.upload2.BlogUploadFileFactory;
import com.talvatia.wjyb.upload2.UploadManager;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Publishes blog requests one at a time: each server reply starts the next request, and file
 * upload begins once the last one is answered, if any request carries files.
 */
public class PublishPresenter extends BasePresenter<PublishContract.PublishView> implements PublishContract {
    private static final String TAG = PublishPresenter.class.getSimpleName();
    /**
     * Set when the upload service connects; used only to hand over the upload groups.
     */
    private UpLoadService.UploadBinder uploadBinder;
    private PostPhotosActivity activity;
    /**
     * Shared by the publish chain, the reply callbacks, finishPublish and the service connection.
     * The connection builds its groups from whatever list is held at the moment it connects.
     */
    private List<PublishBlogRequest> requests;
    /**
     * Index of the next entry to send. publishAt advances it right after dispatching, so each
     * reply sends the entry after the last one dispatched.
     */
    private int uploadIndex = 0;

    private ServiceConnection uploadConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast assumes the bound service returns its UploadBinder.
            uploadBinder = (UpLoadService.UploadBinder) iBinder;
            //创建上传文件得分组
            List<List<UpLoadFile>> groups = BlogUploadFileFactory.getInstance().createUploadFileGroups(requests);
            //开始上传文件
            uploadBinder.setUploadGroups(groups);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    public PublishPresenter(PublishContract.PublishView publishView, PostPhotosActivity postPhotosActivity) {

        attachView(publishView);
        activity = postPhotosActivity;
    }

    public void publish(List<PublishBlogRequest> requests) {

        this.requests = requests;
        // Offline, nothing is sent. Each entry gets its time stamp and is posted at its own index
        // 0..n-1, so the last one still opens MainActivity, and loading is never shown.
        if (!NetworkUtils.isNetworkAvailable(activity, null)) {
            int status = 0;

            for (PublishBlogRequest req : this.requests ) {
                req.setTime(req.getTime() + " " + DateUtils.getCurrentTime());
                notifyUploaded(req, status++);
            }
            return;
        }

        getView().showLoading();
        // Resetting the cursor lets the same presenter publish a new list.
        uploadIndex = 0;
        this.publishAt(this.requests, uploadIndex);
    }

    private void publishAt(List<PublishBlogRequest> requests, int position) {

        // Past the end of the list this does nothing, which is how the reply to the last entry
        // ends the chain. Example with three entries: dispatch 0 (cursor 1), its reply dispatches
        // 1 (cursor 2), that reply dispatches 2 (cursor 3), and the last reply calls this with 3
        // and stops.
        if (position < requests.size()) {
            PublishBlogRequest request = requests.get(position);
            request.setTime(request.getTime() + " " + DateUtils.getCurrentTime());
            publishBlog2(request, position);
            uploadIndex++;
        }
    }

    private void publishBlog2(PublishBlogRequest request, int position) {

        // An entry without an event id falls back to a code looked up by its time, which already
        // carries the appended current time.
        String eventId = request.getEventId();
        if (eventId == null || eventId.equals("")) {
            eventId = AppSettings.getBigEventCode(activity, request.getTime());
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("babyId", request.getBabyId());
        map.put("token", request.getToken());
        map.put("userId", request.getUserId());
        map.put("eventId", eventId);
        map.put("title", "");
        map.put("time", request.getTime());
        map.put("scope", request.getScope());
        map.put("content", request.getContent());
        map.put("source", "5");
        map.put("moudleSource", request.getMoudleSource());
        map.put("fileType", request.getFileType());
        map.put("hasFile", request.getHasFile());
        map.put("remark", request.getRemark());
        // The compression flag comes from the first photo only; with no photos, "0" is sent.
        if (null != request.getPhotos() && request.getPhotos().size() > 0)
            map.put("isPress", request.getPhotos().get(0).getIsPress());
        else
            map.put("isPress", "0");

        ApiServices.getPublishBlogService().publishBlog(map).enqueue(new Callback<PublishBlogResponse>() {
            @Override
            public void onResponse(Call<PublishBlogResponse> call, Response<PublishBlogResponse> response) {
                if (null != getView()) {
                    // The next request is dispatched before this reply is examined, so neither a
                    // rejected post nor a network error (onFailure does the same) stops the rest.
                    publishAt(requests, uploadIndex);
                    PublishBlogResponse responseObj = response.body();
                    if (responseObj != null) {
                        request.setBlogId(responseObj.getData().getBlogId());
                        AppSettings.setAuthType(activity, responseObj.getAuth());
                        if (TextUtils.equals("suc", responseObj.getState())) {
                            handleResult("发布成功", responseObj.getData(), request, position);
                            // For entries with files, the upload token from the reply is saved
                            // under the reply's file type, and the first photo's path becomes the
                            // thumbnail for the later upload.
                            if (request.getHasFile().equals("1")) {
                                UploadManager.getInstance().saveUpToken(responseObj.getData().getFileType(), responseObj.getData().getToken());
                                request.setThumnail_path(request.getPhotos().get(0).getPath());

                            }
                        } else {

                            // A rejected post only toasts the server message; the entry is not
                            // posted on EventBus.
                            handleResult(responseObj.getMsg(), null,request, position);
                        }
                    } else {
                        handleResult("服务器异常", null, request, position);
                    }
                    // Once the final request is answered, loading is hidden and the upload service
                    // started if any request carries files.
                    if (position == requests.size() - 1) {
                        finishPublish();
                    }
                }
            }

            @Override
            public void onFailure(Call<PublishBlogResponse> call, Throwable t) {

                if (null != getView()) {
                    publishAt(requests, uploadIndex);
                    if (position == requests.size() - 1) {
                        finishPublish();
                    }
                    // The error is shown after finishPublish, so it appears even when the failed
                    // request was the last one.
                    getView().showError(t.getMessage() + "");
                }
            }
        });
    }

    /**
     * Hides loading, then starts the upload once if at least one entry has hasFile "1". Returning
     * after the first match keeps the service from being bound more than once.
     */
    private void finishPublish() {
        getView().hideLoading();
        for (PublishBlogRequest req : requests) {
            if ("1".equals(req.getHasFile())) {
                startUpload(requests);
                return;
            }
        }
    }

    private void startUpload(List<PublishBlogRequest> requests) {

        this.requests = requests;

        // Binding uses the application context, so the binding is not tied to the posting
        // activity.
        Intent uploadIntent = new Intent(MainApp.getAppContext(), UpLoadService.class);
        MainApp.getAppContext().bindService(uploadIntent, uploadConnection, Context.BIND_AUTO_CREATE);
        UploadScheduler.getInstance();
        UploadScheduler.setUploadStateListener(new UploadScheduler.UploadStateListener() {

        });
    }


    /**
     * With reply data, the entry gets its blog id and is announced; without it, only the message
     * is toasted.
     */
    private void handleResult(String result, PublishBlogResponse.DataBean responseObj, PublishBlogRequest request, int position) {


        if (responseObj != null) {
            request.setBlogId(responseObj.getBlogId());
            notifyUploaded(request, position);
        } else {
            ToastUtils.show(result);
        }
    }

    private void notifyUploaded(PublishBlogRequest request, int position) {
        EventBus.getDefault().post(new PublishBlogHolder(request));

        // Only the entry at the last index opens MainActivity. When that entry fails or is
        // rejected online, this step never runs.
        if (position == requests.size() - 1)
            MainActivity.start(activity);

        Logger.info(TAG, "上传附件的位置  =  " + position);
    }
}

/*
 * Runs the blog-by-blog upload queue. startUpload loads the signed-in user's pending blogs from
 * the database. uploadNext walks them with blogIndex and fileIndex and hands each file to
 * FileUploader, which calls uploadNext again when the file succeeds or finally fails. When a
 * blog's files run out, publishBlog calls the show-blog API. A "suc" answer updates the local feed
 * and attachment tables and moves on to the next blog. Past the last blog, startUpload runs again,
 * so blogs queued in the meantime are picked up. The uploading flag keeps startUpload from
 * resetting the indexes while a batch is running.
 */
package com.talvatia.wjyb.upload;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.talvatia.basic.util.Logger;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.data.model.response.ShowBlogResponce;
import com.talvatia.wjyb.greendao.bean.UpLoadFile;
import com.talvatia.wjyb.greendao.daohelper.AlreadyUploadDaoHelper;
import com.talvatia.wjyb.greendao.daohelper.AttachmentDaoHelper;
import com.talvatia.wjyb.greendao.daohelper.MainFeedHistoryDaoHelper;
import com.talvatia.wjyb.greendao.daohelper.UpLoadFileHelper;
import com.talvatia.wjyb.holder.UrlHolder;
import com.talvatia.wjyb.blog.BlogUploadInfo;
import com.talvatia.wjyb.upload2.UploadManager;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * BlogPublisher所有博客上传管理
 */
public class BlogPublisher {
    private static BlogPublisher instance;
    private final String TAG = BlogPublisher.class.getSimpleName();

    /**
     * True while a transfer or publish is in flight; startUpload does nothing while it is set.
     * Setting it false through setUploading also posts message -1.
     */
    private boolean uploading = false;
    private String lastShownBlogId = "";

    private UpLoadFile currentFile;
    private BlogUploadInfo currentBlog;
    /**
     * Blogs loaded by loadBlogs; null or empty means nothing to send. It is reloaded each time
     * startUpload actually runs.
     */
    private List<BlogUploadInfo> pendingBlogs;

    /**
     * Counts uploadFile calls, for the log line only.
     */
    private int uploadCount = 0;
    /**
     * blogIndex picks the blog in pendingBlogs and fileIndex the file inside it. uploadNext
     * increments fileIndex before reading it, so -1 means the next call starts at file 0.
     */
    private int blogIndex;
    private int fileIndex;

    private final Context context;


    /**
     * Lazy creation with a second check inside the lock. Every caller, FileUploader's callbacks
     * included, shares this one object and so shares the queue indexes.
     */
    public static BlogPublisher getInstance() {
        if (instance == null) {
            synchronized (BlogPublisher.class) {
                if (instance == null) {
                    instance = new BlogPublisher();
                }
            }
        }
        return instance;
    }

    private BlogPublisher() {
        uploading = false;
        uploadCount = 0;
        context = MainApp.getContext();
    }

    /*
     * 每组文件上传之前都会先执行这个方法（所有文件都传完之后再创建博客）
     * */
    public void startUpload() {
        Logger.error(TAG, "开始上传---------------");
        if (uploading) {
            Logger.error(TAG, "等待上一组文件传完---------------");
        } else {
            // Drops the previous batch before reloading, so no stale blog or file reference
            // carries into the new run.
            pendingBlogs = null;
            currentBlog = null;
            currentFile = null;

            loadBlogs();           //从博客文件表中获取到博客列表

            // Total file count across all blogs, computed only for the log.
            int total = 0;
            if (pendingBlogs != null) {
                for (BlogUploadInfo s : pendingBlogs) {
                    int fileCount = s.getFiles().size();
                    total = total + fileCount;
                }
            }
            Logger.error(TAG, "要上传的图片总数量：-----" + total);

            if (pendingBlogs != null && pendingBlogs.size() > 0) {       //准备上传的博客列表中有文件，则开始上传
                blogIndex = 0;
                // Starts at -1 because uploadNext pre-increments, so the first file picked is blog
                // 0, file 0.
                fileIndex = -1;
                setUploading(true);
                showUploading();
                uploadNext();
            } else {
                Logger.error(TAG, "无文件需要上传---------------");

                setUploading(false);
                showFailure();
            }
        }
    }


     /*
    * 下一个进入上传的文件 uploadNext会走多次
     * */
    public void uploadNext() {
        // Each call moves one step. Take two blogs with 2 and 1 files: calls send (0,0) and (0,1),
        // then publish blog 0. Then (1,0) is sent and blog 1 is published. The next call has
        // blogIndex 2, which is not below size 2, so it falls through to startUpload.
        fileIndex++;
        if (pendingBlogs == null) {
            Logger.error(TAG, "mUpLoadBlogInfos---------" + pendingBlogs);
            // With no loaded list, it publishes the blog of the last file handed out and passes
            // finished=true, so publishBlog restarts with startUpload instead of stepping the
            // indexes.
            publishBlog(currentFile.getBlogId(), true);
        } else if (pendingBlogs.size() > blogIndex) {
            BlogUploadInfo blog = pendingBlogs.get(blogIndex);
            currentBlog = blog;
            if (blog.getFiles().size() > fileIndex) {       //上传单个文件
                UpLoadFile upLoadFile = blog.getFiles().get(fileIndex);
                uploadFile(upLoadFile);
            } else {     //当前博客文件已全部上传完，调取博客上传接口，发布博客
                // The blog id comes from currentFile, the last file handed to FileUploader, not
                // from blog itself.
                publishBlog(currentFile.getBlogId(), false);
            }
        } else {
            // Past the last blog, the database is read again. Files FileUploader deleted after
            // success are gone and newly queued blogs appear. An empty reload ends the run through
            // showFailure.
            startUpload();    //这是获取下一组文件的地方（重新执行startUpload方法）
        }
    }


    /*从待上传数据库加载博客列表*/
    private void loadBlogs() {
        // The query is keyed by the signed-in user id, so only that user's pending blogs are sent.
        pendingBlogs = UpLoadFileHelper.getDaoHelper().queryAll(AppSettings.getUserId(MainApp.getContext()));
    }

    /**
     * 保存文件信息，准备上传文件
     **/
    private void uploadFile(final UpLoadFile upLoadFile) {
        // Clears FileUploader's pause flag so its cancellation signal lets this transfer run.
        FileUploader.getInstance().resume();
        uploadCount++;
        Logger.error(TAG, "upLoadgo------------" + uploadCount);
        setUploading(true);
        currentFile = upLoadFile;
        // State "0" is written to the database before the transfer starts; FileUploader later
        // writes "1" or "2".
        upLoadFile.setUploadState("0");

        UpLoadFileHelper.getDaoHelper().updateUpLoadState(upLoadFile);

        // FileUploader reads these x: keys back to decide on compression and to rename on retry.
        // They also travel with the storage upload as custom params.
        Map<String, String> map = new HashMap<String, String>();
        map.put("x:blogId", upLoadFile.getBlogId());
        map.put("x:userId", upLoadFile.getUserId());
        map.put("x:fileType", upLoadFile.getFileType());
        map.put("x:isPress", upLoadFile.getIsPress());
        //保存文件信息,并进行请求
        map.put("x:fileUrl", UploadManager.getInstance().buildRemotePath(upLoadFile.getFileType(), upLoadFile.getFileName()));
        map.put("x:uploadTime", upLoadFile.getFileTime());
        map.put("x:fileName", upLoadFile.getFileName());
        map.put("x:fileSize", upLoadFile.getFileSize());

        // Returns once the transfer is started. The result arrives later through FileUploader,
        // which calls uploadNext again.
        FileUploader.getInstance().upload(map, upLoadFile);
        // For a video, posts message 1 as soon as the transfer is handed off; FileUploader posts
        // it again on success.
        onVideoDone(upLoadFile.getFileType());
    }


    /**
     * 发布博客
     * @param blogId
     * @param finished 为true时发布成功后重新开始上传，否则继续下一篇博客
     */
    public void publishBlog(final String blogId, final boolean finished) {
        // The show-blog request carries the token and user id from settings plus the blog id being
        // published.
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("token", AppSettings.getToken(context));
        param.put("userId", AppSettings.getUserId(context));
        param.put("blogId", blogId);

        // The local feed and attachment states change only after the server accepts the blog.
        ApiServices.getShowBlogService().showBlog(param).enqueue(new Callback<ShowBlogResponce>() {
            @Override
            public void onResponse(Call<ShowBlogResponce> call, Response<ShowBlogResponce> response) {
                final ShowBlogResponce showBlogResponce = response.body();
                // Only "suc" moves the queue on. Any other state, or a failed call, ends the batch.
                if (showBlogResponce != null && "suc".equals(showBlogResponce.getState())) {
                    EventBus.getDefault().post(new UrlHolder(blogId));
                    MainFeedHistoryDaoHelper.getDaoHelper().updateBlogStateById(blogId);  //修改已发布博客状态
                    AttachmentDaoHelper.getAttachmentDaoHelper().updateRemoteAttachmentState(blogId);  //修改附件状态
                    lastShownBlogId = blogId;
                    // Stores the auth value returned with the accepted blog in settings.
                    AppSettings.setAuthType(MainApp.getContext(), showBlogResponce.getAuth());
                    Logger.error(TAG, "PublicShowBlog : onResponse: ===========");

                    // Records the files of currentBlog, the blog uploadNext last picked, as
                    // already uploaded.
                    AlreadyUploadDaoHelper.getAlreadyDaoHelper().insertOnePhoto(currentBlog.getFiles());   //保存当前博客已上传的文件信息
                    setUploading(false);
                    showFailure();

                    // finished=true came from the uploadNext branch with no list, so startUpload
                    // reloads. Otherwise the indexes step to file 0 of the next blog.
                    if (finished) {
                        startUpload();
                    } else {
                        fileIndex = -1;
                        blogIndex++;
                        uploadNext();
                    }
                } else {
                    // A non-"suc" answer only clears the flag. The indexes stay as they are, and
                    // the next startUpload rebuilds the queue from the database.
                    setUploading(false);
                }
            }

            @Override
            public void onFailure(Call<ShowBlogResponce> call, Throwable t) {
                Logger.error(TAG, "PublicShowBlog : onFailure: ===========" + call.request().body());
                setUploading(false);
            }
        });
    }


    /**
     * Posts message 1 to UploadManager's handler for "video" only; other types do nothing.
     * fileType must not be null.
     */
    public void onVideoDone(String fileType) {
        if (fileType.equals("video")) {
            UploadManager.getInstance().handler.obtainMessage(1).sendToTarget();
        }
    }

    /*
    * 更新上传进度
    * */
    public void updateProgress(String blogId, int currentCount) {
        // Called by FileUploader after each photo succeeds. It clears the flag directly, so unlike
        // setUploading(false) it posts no -1.
        uploading = false;
        Message msg = Message.obtain();
        msg.what = 0;
        Bundle data = new Bundle();
        data.putString("blogId", blogId);
        // The percent is the running photo count times 100 over currentBlog.getState(); for
        // example, a count of 2 and a state of 4 give 2*100/4 = 50.
        data.putLong("progress", currentCount * 100 / currentBlog.getState());
        msg.setData(data);
        UploadManager.getInstance().handler.sendMessage(msg);
    }

    /**
     * Setting false always posts message -1 through showFailure; setting true posts nothing.
     */
    public void setUploading(boolean uploading) {
        this.uploading = uploading;
        if (!uploading) {
            showFailure();
        }
    }

    /**
     * showUploading sends message 1 and showFailure sends message -1, both to UploadManager's
     * handler.
     */
    private void showUploading() {
        UploadManager.getInstance().handler.obtainMessage(1).sendToTarget();
    }

    private void showFailure() {
        UploadManager.getInstance().handler.obtainMessage(-1).sendToTarget();
    }
}

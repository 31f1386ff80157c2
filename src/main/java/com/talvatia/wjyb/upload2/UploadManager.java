/*
 * Supports uploads in four ways: it turns messages posted to its Handler into calls on a static
 * UploadCallback and ProgressListener, builds remote storage paths from file type, user and date,
 * keeps one upload token per type in shared preferences, and compresses images with Luban and
 * videos with VideoCompressor. It can also fetch a fresh upload token from the server. Messages
 * carry a what code (0 progress, 1 done, 2 quiet progress, -1 interrupted) and a Bundle with
 * "blogId" and "progress". The callbacks are static, so only the one set last receives events. The
 * Handler is bound to the thread that first calls getInstance.
 */
package com.talvatia.wjyb.upload2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.talvatia.basic.util.DateUtils;
import com.talvatia.basic.util.Logger;
import com.talvatia.basic.util.SharedPrefs;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.callback.RequestCallback;
import com.talvatia.wjyb.data.model.response.UpLoadToken;
import com.talvatia.wjyb.greendao.bean.UpLoadFile;
import com.talvatia.wjyb.greendao.daohelper.UpLoadFileHelper;
import com.talvatia.wjyb.mananger.VideoCompressor;
import com.talvatia.wjyb.upload.callback.UploadCallback;

import java.io.File;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadManager {
    private final String tag = UploadManager.class.getSimpleName();

    private final String photoPathPrefix = "/upload/WJYB_photo/";

    private final String videoPathPrefix = "/upload/WJYB_video/";

    private final String iconPathPrefix = "/upload/WJYB_headImg/";

    private final Context context;

    /**
     * Public so upload code can post to it; the Bundle carries "blogId" as a String and "progress"
     * as a long that is compared against 100.
     */
    public Handler handler;

    /**
     * Static and replaced by each setUploadCallback call; while it is null the handler drops every
     * message.
     */
    private static UploadCallback uploadCallback;

    private static ProgressListener progressListener;

    private static UploadManager instance;

    /**
     * The compressor for the latest compressVideo call, kept so cancelCompress can stop it.
     */
    private VideoCompressor compressManager;

    public static UploadManager getInstance() {
        if (instance == null) {
            synchronized (UploadManager.class) {
                if (instance == null) {
                    instance = new UploadManager();
                }
            }
        }

        return instance;

    }

    private UploadManager() {
        context = MainApp.getContext();
        handler = new Handler() {
            // Holds the blog id of the latest progress shown, so an interrupt can still report
            // that blog to the listener.
            private String lastBlogId = null;
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (uploadCallback == null) {
                    return;
                }

                switch (msg.what) {
                    case 0: // 正常上传过程，上传进度提示
                        Bundle bundle = msg.getData();
                        String blogId = bundle.getString("blogId", null);
                        long progress = bundle.getLong("progress");
                        // A progress message without a blog id is turned into an interrupt (-1)
                        // posted to this same handler.
                        if (blogId == null) {
                            handler.obtainMessage(-1).sendToTarget();
                        } else {
                            lastBlogId = blogId;
                            uploadCallback.onProgress("" + progress);
                            if (progressListener != null) {
                                progressListener.onProgress(blogId, progress);
                            }
                        }
                        break;

                    case 1: // 文件全部上传成功
                        uploadCallback.onComplete();
                        break;

                    case 2: // 只有进度更新，不提示上传状态
                        bundle = msg.getData();
                        blogId = bundle.getString("blogId", null);
                        progress = bundle.getLong("progress");
                        // Case 2 first looks up this user's stored records for the blog; if there
                        // are none, the message is ignored and no callback runs.
                        List<UpLoadFile> fileList = UpLoadFileHelper.getDaoHelper().getUpLoadByBlog(AppSettings.getUserId(context), blogId);
                        if (fileList == null || fileList.size() <= 0) {
                            break;
                        }
                        if (blogId == null) {
                            handler.obtainMessage(-1).sendToTarget();
                        } else if (progress >= 100) {
                            handler.obtainMessage(-1).sendToTarget();
                        } else {
                            lastBlogId = blogId;
                            uploadCallback.onProgress("" + progress);
                            if (progressListener != null) {
                                progressListener.onProgress(blogId, progress);
                            }
                        }
                        break;
                    case -1: // 上传中断
                        // If no progress was ever shown, lastBlogId is still null and only onError
                        // runs.
                        if (!TextUtils.isEmpty(lastBlogId)) {
                            if (progressListener != null) {
                                progressListener.onProgress(lastBlogId, 100L);
                            }
                        }

                        uploadCallback.onError();
                        break;

                }
            }
        };
    }


    /**
     * 构造远程路径
     *
     * @param type
     * @param fileName
     * @return
     */
    public String buildRemotePath(String type, String fileName) {
        String path = null;
        String userId = AppSettings.getUserId(MainApp.getContext());
        switch (type) {
            case "photo":
                path = photoPathPrefix + userId + "/" + DateUtils.getCurrentDate().replaceAll("-", "") + "/" + fileName;
                break;
            case "video":
                path = videoPathPrefix + userId + "/" + DateUtils.getCurrentDate().replaceAll("-", "") + "/" + fileName;
                break;

            case "icon":
                path = iconPathPrefix + userId + "/" + DateUtils.getCurrentDate().replaceAll("-", "") + "/" + fileName;
                break;

        }

        return path;
    }


    public void saveUpToken(String type, String token) {
        // A null or empty type or token is ignored, as is any type other than the three below, so
        // the stored tokens stay unchanged.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(token)) {
            return;
        }


        switch (type) {
            case "photo":
                setPhotoUpToken(token);
                break;

            case "video":
                setVideoUpToken(token);
                break;

            case "icon":
                setIconUpToken(token);
                break;
        }


    }

    /**
     * Any type other than "photo" and "video", not only "icon", reads the icon token; a null type
     * throws in the switch.
     */
    public String getUpToken(String type) {
        String upToken = null;
        switch (type) {
            case "photo":
                upToken = getPhotoUpToken();
                break;

            case "video":
                upToken = getVideoUpToken();
                break;

            default:
                upToken = getIconUpToken();
                break;
        }

        return upToken;
    }


    public String getPhotoUpToken() {
              // Returns "" when no token has been stored yet.
              return SharedPrefs.getString(context, "photoUpToken", "");
    }


    public void setPhotoUpToken(String photoUpToken) {
        SharedPrefs.saveString(context, "photoUpToken", photoUpToken);
    }


    public String getVideoUpToken() {
        return SharedPrefs.getString(context, "videoUpToken", "");
    }

    public void setVideoUpToken(String videoUpToken) {
        SharedPrefs.saveString(context, "videoUpToken", videoUpToken);
    }


    public String getIconUpToken() {
        return SharedPrefs.getString(context, "iconUpToken", "");
    }

    public void setIconUpToken(String iconUpToken) {
        SharedPrefs.saveString(context, "iconUpToken", iconUpToken);
    }

    /**
     * 图片压缩，失败时回调原文件
     *
     * @param path
     */
    public void compressImage(String path, CompressFileCallback callback) {
        // The original file is kept so that onError can hand it back, so the callback always
        // receives a file: the compressed one or the original.
        final File file = new File(path);

        top.zibin.luban.Luban.with(MainApp.getContext())
                .load(file)

                .setCompressListener(new top.zibin.luban.OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File f) {
                        if (callback != null) {
                            callback.onCompressed(f);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onCompressed(file);
                        }
                    }
                }).launch();
    }

    public void compressVideo(final String path, final CompressPathCallback callback) {
        // Any earlier compression is cancelled first, so this manager drives at most one video
        // compressor at a time.
        cancelCompress();
        compressManager = new VideoCompressor(MainApp.getContext());
        compressManager.compress(path, new RequestCallback() {
            @Override
            public void onFinish() {
                Logger.error(tag,"开始压缩视频");
            }

            @Override
            public void onSuccess(final String compressPath) {
                if (callback != null) {
                    callback.onCompressed(compressPath);
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.error(tag, e.getMessage());
                if (callback != null) {
                    // On failure the original path is passed back, so the caller still gets a path
                    // to upload.
                    callback.onCompressed(path);
                }
            }
        });
    }

    public void cancelCompress() {
        if (compressManager != null) {
            compressManager.cancel();
        }
    }


    /**
     * 获取上传凭证
     * @param uploadTokenCallback
     */
    public void fetchUpToken(final UploadTokenCallback uploadTokenCallback) {
        // Sends the stored user id and login token; Retrofit's enqueue runs the call in the
        // background and reports the result to this Callback.
        ApiServices.getUploadFileService().getUpLoadToken(AppSettings.getUserId(context), AppSettings.getToken(context)).enqueue(new Callback<UpLoadToken>() {
            @Override
            public void onResponse(Call<UpLoadToken> call, Response<UpLoadToken> response) {
                UpLoadToken upLoad = response.body();

                // A missing body or a state other than "suc" ends here without calling the
                // callback, as does a network failure in onFailure below.
                if (upLoad == null || !upLoad.getState().equals("suc")) {

                    return;
                }

                String upToken = upLoad.getData().getToken();

                if (upLoad.getState().equals("suc") && upToken != null) {

                    // The fetched token is stored only under the icon key before it is passed to
                    // the caller.
                    saveUpToken("icon", upToken);
                    uploadTokenCallback.onToken(upToken);
                }
            }

            @Override
            public void onFailure(Call<UpLoadToken> call, Throwable t) {
            }
        });
    }

    public static void setUploadCallback(UploadCallback uploadCallback) {
        UploadManager.uploadCallback = uploadCallback;
    }

    public static void setProgressListener(ProgressListener progressListener) {
        UploadManager.progressListener = progressListener;
    }

    public interface CompressFileCallback {
        void onCompressed(File file);
    }

    public interface CompressPathCallback {
        void onCompressed(String path);
    }

    public interface UploadTokenCallback {
        void onToken(String token);
    }

    /**
     * Receives progress per blog id; the handler sends 100 for the last blog when an upload is
     * interrupted.
     */
    public interface ProgressListener {
        void onProgress(String blogId, long progress);
    }

    public interface ResultCallback {
        void onResult(boolean success, String path);
    }

}

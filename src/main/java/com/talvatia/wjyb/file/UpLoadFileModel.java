/*
 * Uploads a blog's photo or video files to a server in chunks over OkHttp and keeps the local
 * upload record saved through UpLoadFileHelper in step with the server. A caller starts one of the
 * upLoad overloads, which loads the file's state into the shared instance's fields and calls
 * upLoadFile. upLoadFile reads the chunk at mStartOffset and okhttpUpLoadFile posts it as a
 * multipart form. The callback's responseData then sends the next chunk, marks one file finished,
 * or marks the whole blog finished and moves on through the static listeners or by binding
 * UpLoadService. Progress and state changes are posted to mHandler, which reads the stored
 * progress and notifies the registered listeners.
 */
package com.talvatia.wjyb.file;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.talvatia.basic.utils.LogUtils;
import com.talvatia.basic.utils.ToastUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.app.ApiConstants;
import com.talvatia.wjyb.app.ApiFactory;
import com.talvatia.wjyb.broadcast.UpLoadService;
import com.talvatia.wjyb.data.model.response.ShowBlogResponce;
import com.talvatia.wjyb.data.model.response.UpLoadResponse;
import com.talvatia.wjyb.file.interfac.OnUpLoadStateListener;
import com.talvatia.wjyb.file.utils.ByteUtils;
import com.talvatia.wjyb.greendao.bean.UpLoadFile;
import com.talvatia.wjyb.greendao.daohelper.AlreadyUploadDaoHelper;
import com.talvatia.wjyb.greendao.daohelper.UpLoadFileHelper;
import com.talvatia.wjyb.ui.activity.LoginActivity;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One shared instance comes from getInstance, and the flags and listeners are static, so every
 * caller sees the same upload state and callbacks.
 */
public class UpLoadFileModel {
    private final String TAG = UpLoadFileModel.class.getSimpleName();

    private static UpLoadFileModel sUpLoadFileModel;
    /**
     * Both flags are reset by each upLoad call. Failures and parse errors set them to false and
     * true, and upLoadFile, okhttpUpLoadFile and responseData check them before sending.
     */
    public static boolean isUpLoading = false;
    public static boolean isPause = false;

    private final String URL_PATH = "https://files.example/file/uploadFiles";
    private final String URL_THUMBNAIL_PATH = "https://files.example/file/uploadVideoThumbnail";

    /**
     * The three timeouts are in seconds and are applied to the client in the constructor.
     */
    private static final long CONNECT_TIEM = 100;
    private static final long WRITE_TIME = 100;
    private static final long READ_TIEM = 100;

    private final OkHttpClient mOkHttpClient;

    /**
     * This holds the chunk last read by upLoadFile. responseData uses its length to advance
     * mStartOffset, so it must still be the chunk just sent when that response arrives.
     */
    private static byte[] mFileBytes;
    private String mFileName;
    private String mFilePath;
    private String mEndFileName;
    private String mVideoPath;
    private long mBlogFileSize;
    /**
     * This is the byte offset of the next chunk to read. On failure it is saved as the uploaded
     * size, so a later resume starts again at the chunk that was not confirmed.
     */
    private long mStartOffset;
    private String thumbNaiPath;
    private Call mUpLoadCall;

    /**
     * This is reset to 0 by each upLoad and raised by both chunk and thumbnail failures. With the
     * check below 4, the first three failures retry and the fourth stops, so the thumbnail count
     * continues from any earlier chunk failures.
     */
    private int mErrorCount = 0;

    //上传状态：上传中、上传完毕、上传暂停
    public static final String UPLOADING = "0";
    public static final String UPLOAD_SUCCESS = "1";
    public static final String UPLOAD_PAUSE = "2";

    private List<UpLoadFile> mStartUpLoadFileList;
    public UpLoadFile mUpLoadFile;

    private ServiceConnection serviceConnection;
    private Gson mGson;

    /**
     * These are the message codes handled by mHandler: progress carries the blogId in obj, start
     * only notifies startUpload, and done only notifies isDone.
     */
    public static final int UPLOAD_PROGRESS_WHAT = 0;
    public static final int UPLOAD_START_WHAT = 1;
    public static final int UPLOAD_DONE_WHAT = -1;

    private static OnUpLoadStateListener mOnUpLoadStateListener;
    private static UnBindServiceListener mUnBindServiceListener;
    private static OnUpLoadProgressListener mOnUpLoadProgressListener;
    private static OnNextUpLoadListener mOnNextUpLoadListener;
    private static OnNextItemUpLoadListener mOnNextItemUpLoadListener;
    private static OnReUpLoadNextListener mOnReUpLoadNextListener;

    public static void setOnUpLoadProgressListener(OnUpLoadProgressListener onUpLoadProgressListener) {
        mOnUpLoadProgressListener = onUpLoadProgressListener;
    }

    /**
     * The instance is created lazily. The second null check inside the lock keeps two threads that
     * both passed the first check from each building an instance.
     */
    public static UpLoadFileModel getInstance() {
        if (sUpLoadFileModel == null) {
            synchronized (UpLoadFileModel.class) {
                if (sUpLoadFileModel == null) {
                    sUpLoadFileModel = new UpLoadFileModel();
                }
            }
        }
        return sUpLoadFileModel;
    }

    public UpLoadFile getmUpLoadFile() {
        return mUpLoadFile;
    }

    public void setmUpLoadFile(UpLoadFile upLoadFile) {
        mUpLoadFile = upLoadFile;
    }

    //监听上传进度
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPLOAD_PROGRESS_WHAT:
                    String blogId = (String) msg.obj;
                    // Progress is read back from the stored record rather than from the response,
                    // so the listener sees the value that was persisted for this user and blog.
                    long currentFileProgress = UpLoadFileHelper.getDaoHelper().getCurrentFileProgress(ApiConstants.getUserId(MainApp.getContext()), blogId);
                    // A negative stored progress is treated as finished and turned into a done
                    // message instead of a progress report.
                    if (currentFileProgress < 0) {
                        mHandler.obtainMessage(UPLOAD_DONE_WHAT).sendToTarget();
                        return;
                    }
                    if (mOnUpLoadStateListener != null) {
                        mOnUpLoadStateListener.startUpload();
                        mOnUpLoadStateListener.onUpLoading("" + currentFileProgress);
                        if (mOnUpLoadProgressListener != null)
                            mOnUpLoadProgressListener.onProgress(blogId,currentFileProgress);
                    }
                    // A progress of 100 or more also reports isDone, right after the progress
                    // value has been delivered.
                    if (currentFileProgress >= 100) {
                        if (mOnUpLoadStateListener != null)
                            mOnUpLoadStateListener.isDone();
                    }
                    break;
                case UPLOAD_START_WHAT:
                    if (mOnUpLoadStateListener != null)
                        mOnUpLoadStateListener.startUpload();
                    break;
                case UPLOAD_DONE_WHAT:
                    if (mOnUpLoadStateListener != null)
                        mOnUpLoadStateListener.isDone();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 图片，视频上传
     */
    public void upLoad(UpLoadFile upLoadFile, Map<String, String> paramMap, String filePath, String fileName, String endFileName, long blogFileSize, int startOffset) {
        // This overload clears mVideoPath and thumbNaiPath, so no thumbnail is sent and
        // cacheSuccessFile records mFilePath. The int startOffset is widened into the long field.
        this.mFileName = fileName;
        this.mFilePath = filePath;
        this.mEndFileName = endFileName;
        this.mBlogFileSize = blogFileSize;
        this.mStartOffset = startOffset;
        this.mUpLoadFile = upLoadFile;
        mVideoPath = null;

        //上传错误次数
        mErrorCount = 0;

        //缩略图地址
        thumbNaiPath = null;

        isUpLoading = true;
        isPause = false;

        //删除所有message
        mHandler.removeCallbacksAndMessages(null);

        //开始上传
        if (mOnUpLoadStateListener != null)
            mHandler.obtainMessage(UPLOAD_START_WHAT).sendToTarget();

        upLoadFile(paramMap, filePath);
    }

    /**
     * 视频上传
     */
    public void upLoad(UpLoadFile upLoadFile, Map<String, String> paramMap, String filePath, String fileName, String endFileName, long blogFileSize, int startOffset, String videoPath, String mThumbNaiPath) {
        // This differs from the first overload only in keeping videoPath, which cacheSuccessFile
        // records instead of filePath, and the thumbnail path, which makes the finishing response
        // trigger uploadVideoThumbnail.
        this.mFileName = fileName;
        this.mFilePath = filePath;
        this.mEndFileName = endFileName;
        this.mBlogFileSize = blogFileSize;
        this.mStartOffset = startOffset;
        this.mUpLoadFile = upLoadFile;
        this.mVideoPath = videoPath;
        this.thumbNaiPath = mThumbNaiPath;
        //上传错误次数
        mErrorCount = 0;

        isUpLoading = true;
        isPause = false;

        //删除所有message
        mHandler.removeCallbacksAndMessages(null);

        //开始上传
        if (mOnUpLoadStateListener != null)
            mHandler.obtainMessage(UPLOAD_START_WHAT).sendToTarget();

        upLoadFile(paramMap, filePath);
    }

    private void upLoadFile(Map<String, String> paramMap, String filePath) {
        if (isUpLoading || !isPause) {

            // A null result goes to both next listeners without posting anything, so the queue
            // moves past a file that yields no bytes.
            mFileBytes = ByteUtils.getFileBytes(mStartOffset, filePath);
            if (mFileBytes == null) {

                if (mOnNextUpLoadListener != null) {
                    mOnNextUpLoadListener.onNext();
                }

                if (mOnNextItemUpLoadListener != null) {
                    mOnNextItemUpLoadListener.onNext();
                }
            } else {
                // The stored fileRange plus this chunk's length is sent as fileRange. For example,
                // a range of "1048576" and a 524288-byte chunk give "1572864". The map is changed
                // in place and reused for each later chunk.
                long tempProgress = Long.parseLong(mUpLoadFile.getFileRange()) + mFileBytes.length;
                paramMap.put("fileRange", "" + tempProgress);
                LogUtils.e(TAG, "***startOffset:" + mStartOffset + "-------------fileBytes:" + mFileBytes.length + "-------------fileSize:" + paramMap.get("fileSize"));
                if (mFileBytes != null && mFileBytes.length > 0) {
                    okhttpUpLoadFile(paramMap);
                }
            }
        }
    }

    private void okhttpUpLoadFile(Map<String, String> paramMap) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The whole chunk goes under the form key "file" with mFileName as its file name, and each
        // entry in paramMap becomes a text part.
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), mFileBytes);
        //file：key
        builder.addFormDataPart("file", mFileName, body);
        if (paramMap != null) {
            for (String key : paramMap.keySet()) {
                builder.addFormDataPart(key, paramMap.get(key));
            }
        }
        RequestBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(URL_PATH)
                .addHeader("Content-Type", "multipart/form-data")
                .post(requestBody)
                .build();
        // The call is kept so cancle can abort it. The record is marked UPLOADING before the
        // enqueue, even if the pause check then skips sending.
        mUpLoadCall = mOkHttpClient.newCall(request);
        mUpLoadFile.setUploadState(UPLOADING);
        if (!isPause) {
            mUpLoadCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    isUpLoading = false;
                    isPause = true;
                    // The offset of the unconfirmed chunk is saved as the uploaded size, and the
                    // record is persisted as paused, before any retry decision.
                    mUpLoadFile.setUploadFileSize(mStartOffset + "");
                    setUpLoadCacheState(UPLOAD_PAUSE);
                    LogUtils.e(TAG, "onFailure: ------------------:" + e);
                    if (e.toString().contains("timeout"))
                        ToastUtils.showToast("连接超时");

                    // When the exception text contains "Canceled" and a state listener is set, the
                    // upload just reports done. Every other failure counts toward the retry limit.
                    if (e.toString().contains("Canceled") && mOnUpLoadStateListener != null)
                        mOnUpLoadStateListener.isDone();
                    else {
                        mErrorCount++;
                        // A retry sets the flags back to uploading and re-reads the chunk at the
                        // same mStartOffset. After the limit, reUpLoadFile runs only when
                        // mFilePath equals mEndFileName.
                        if (mErrorCount < 4) {
                            isUpLoading = true;
                            isPause = false;
                            upLoadFile(paramMap, mFilePath);
                        } else if (mFilePath.equals(mEndFileName))
                            reUpLoadFile();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body can be read only once, so the text is kept in a local before it is
                    // logged and parsed.
                    final String uploadResult = response.body().string();
                    LogUtils.e(TAG, "onResponse: -----------------：" + uploadResult);
                    if (mGson == null)
                        mGson = new Gson();
                    try {
                        UpLoadResponse upLoadResponse = mGson.fromJson(uploadResult, UpLoadResponse.class);

                        //如果返回的fileId不为空
                        if (upLoadResponse.getData().getFileId() != null) {
                            // The thumbnail is sent only for a video overload with a thumbnail
                            // path, and only on a "suc" response whose uploaded size equals
                            // fileSize, which is the response that completes the video.
                            if (thumbNaiPath != null && "suc".equals(upLoadResponse.getState()) && currentSuccess(upLoadResponse, paramMap))
                                //上传缩略图
                                uploadVideoThumbnail(upLoadResponse, new HashMap<>(paramMap));
                        }

                        if (upLoadResponse.getState().equals("suc")) {
                            /*文件上传成功*/
                            responseData(upLoadResponse, paramMap, mFileName);
                        } else if (upLoadResponse.getErrCode().equals("14")) {
                            if (mUnBindServiceListener != null)
                                mUnBindServiceListener.unbinder();

                            ApiConstants.deleteUserInfo(MainApp.getContext());
                            Intent mIntent = new Intent(MainApp.getContext(), LoginActivity.class);
                            mIntent.putExtra("phonenum", "");
                            mIntent.putExtra("password", "");
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            MainApp.getContext().startActivity(mIntent);
                        }
                    } catch (JsonSyntaxException e) {
                        LogUtils.e(TAG, "数据解析异常-----------*******************************");
                        e.printStackTrace();
                        // If the response cannot be parsed, the upload is paused and persisted at
                        // the current offset, and a done message lets the UI leave the uploading
                        // state.
                        isUpLoading = false;
                        isPause = true;
                        mUpLoadFile.setUploadFileSize(mStartOffset + "");
                        setUpLoadCacheState(UPLOAD_PAUSE);
                        mHandler.obtainMessage(UPLOAD_DONE_WHAT).sendToTarget();
                    }
                }
            });
        }
    }

    private void responseData(UpLoadResponse upLoadResponse, Map<String, String> paramMap, String fileName) {
        // The server's uploadFileSize is stored as both size and range, so the next chunk's
        // fileRange is built on the server's figure rather than a local count.
        mUpLoadFile.setUploadFileSize(upLoadResponse.getData().getUploadFileSize());
        mUpLoadFile.setFileRange(upLoadResponse.getData().getUploadFileSize());
        //文件总进度和所有文件总和相同
        if (allIsSuccess(upLoadResponse, paramMap)) {
            //所有文件都上传完毕
            isUpLoading = false;
            // This branch runs when the whole blog is done. It marks the record done, persists
            // success, records the file as already uploaded and deletes the blog's pending
            // records.
            mUpLoadFile.setIsDone(true);
            setUpLoadCacheState(UPLOAD_SUCCESS);
            mHandler.obtainMessage(UPLOAD_PROGRESS_WHAT, paramMap.get("blogId")).sendToTarget();
            cacheSuccessFile(mVideoPath == null ? mFilePath : mVideoPath, paramMap.get("fileType"));
            UpLoadFileHelper.getDaoHelper().deleteSuccessFile(ApiConstants.getUserId(MainApp.getContext()), paramMap.get("blogId"));

            // When no item listener is set, reUpLoadFile hands the remaining pending records to
            // the re-upload listener or to UpLoadService.
            if (mOnNextItemUpLoadListener != null) {
                mOnNextItemUpLoadListener.onNext();
            } else {
                reUpLoadFile();
            }

            //公开当前这条微博
            publicBlogShow(paramMap);
            //没有正在上传的文件了
            if (mUnBindServiceListener != null) {
                // The service is unbound only when the user's overall stored progress is exactly
                // 100.
                long progress = UpLoadFileHelper.getDaoHelper().getCurrentAllFileProgress(ApiConstants.getUserId(MainApp.getContext()));
                //全部上传完毕
                if (progress == 100)
                    mUnBindServiceListener.unbinder();
            }

        } else if (currentSuccess(upLoadResponse, paramMap)) {
            //当前这个文件上传完毕
            isUpLoading = false;
            // This branch runs when one file is complete but the blog is not. isDone stays false,
            // and onNext moves to the blog's next file.
            mUpLoadFile.setIsDone(false);
            setUpLoadCacheState(UPLOAD_SUCCESS);
            mHandler.obtainMessage(UPLOAD_PROGRESS_WHAT, paramMap.get("blogId")).sendToTarget();

            cacheSuccessFile(mVideoPath == null ? mFilePath : mVideoPath, paramMap.get("fileType"));
            if (mOnNextUpLoadListener != null) {
                mOnNextUpLoadListener.onNext();
            }

        } else {
            //小文件未上传完毕
            isUpLoading = true;
            setUpLoadCacheState(UPLOADING);
            mHandler.obtainMessage(UPLOAD_PROGRESS_WHAT, paramMap.get("blogId")).sendToTarget();
            if (isUpLoading && !isPause) {
                //未上传完毕
                if (mFileBytes == null || !(mFileBytes.length > 0)) {
                    return;
                }
                // The offset moves by the length of the chunk just confirmed. For example, 0 plus
                // a 524288-byte chunk gives 524288 for the next read.
                mStartOffset = mStartOffset + mFileBytes.length;
                upLoadFile(paramMap, mFilePath);
            } else if (isPause) {
                // This only sets the state on the in-memory record. Unlike setUpLoadCacheState, it
                // does not write to the database.
                mUpLoadFile.setUploadState(UPLOAD_PAUSE);
            }
        }
    }

    //上传缩略图
    private void uploadVideoThumbnail(UpLoadResponse upLoadResponse, Map<String, String> paramMap) {
        LogUtils.e(TAG, "开始上传缩略图--------------------");
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The whole thumbnail is read in one piece, and its length becomes both fileSize and
        // fileRange. For example, a 20480-byte image sends "20480" for each.
        byte[] thumBanilFileSize = ByteUtils.getFileAllBytes(0, thumbNaiPath);
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), thumBanilFileSize);
        //file：key
        builder.addFormDataPart("file", thumbNaiPath, body);

        // These puts change the map passed in, which is a copy of the chunk upload's map, so
        // fileType, fileSize and fileRange in responseData keep the video's values.
        paramMap.put("fileId", upLoadResponse.getData().getFileId());
        paramMap.put("fileType", "photo");
        paramMap.put("fileName", new File(thumbNaiPath).getName());
        paramMap.put("fileSize", "" + thumBanilFileSize.length);
        paramMap.put("fileRange", "" + thumBanilFileSize.length);

        for (String key : paramMap.keySet()) {
            builder.addFormDataPart(key, paramMap.get(key));
        }
        RequestBody requestBody = builder.build();

        Request request = new Request.Builder()
                .url(URL_THUMBNAIL_PATH)
                .addHeader("Content-Type", "multipart/form-data")
                .post(requestBody)
                .build();
        Call newCall = mOkHttpClient.newCall(request);
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure resends with the same map and response, so the retry is identical. A
                // successful response is only logged.
                mErrorCount++;
                if (mErrorCount < 4) {
                    uploadVideoThumbnail(upLoadResponse, paramMap);
                } else
                    LogUtils.e(TAG, "缩略图上传失败------" + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtils.e(TAG, "缩略图上传成功------" + response.body().string());
            }
        });
    }


    private void cacheSuccessFile(String filePath, String fileType) {
        // The path is saved under its fileType in the already-uploaded store, which is a separate
        // store from the pending upload records.
        AlreadyUploadDaoHelper.getAlreadyDaoHelper().insertOnePhoto(fileType, filePath);
    }

    //当前这个文件上传完毕
    private boolean currentSuccess(UpLoadResponse upLoadResponse, Map<String, String> paramMap) {
        // The sizes are compared as strings, so a file counts as finished only when the server's
        // text exactly matches the fileSize parameter.
        return upLoadResponse.getData().getUploadFileSize().equals(paramMap.get("fileSize"));
    }

    //更新缓存的上传状态
    public void setUpLoadCacheState(String state) {
        if (state != null)
            mUpLoadFile.setUploadState(state);

        UpLoadFileHelper.getDaoHelper().updateFileSizeOrState(mUpLoadFile);
    }

    //公开当前的微博
    private void publicBlogShow(Map<String, String> paramMap) {
        // Only token, userId and blogId are copied from the upload parameters. On a "suc" reply
        // the returned auth is stored through ApiConstants, and failures are only logged.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", paramMap.get("token"));
        params.put("userId", paramMap.get("userId"));
        params.put("blogId", paramMap.get("blogId"));
        ApiFactory.createShowBlogApi().showBlog(params).enqueue(new retrofit2.Callback<ShowBlogResponce>() {
            @Override
            public void onResponse(retrofit2.Call<ShowBlogResponce> call, retrofit2.Response<ShowBlogResponce> response) {
                if (response.body() != null && response.body().getState().equals("suc")) {
                    ApiConstants.setAuthority(MainApp.getContext(), response.body().getAuth());
                    LogUtils.e(TAG, "PublicShowBlog : onResponse: ===========");
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ShowBlogResponce> call, Throwable t) {
                LogUtils.e(TAG, "PublicShowBlog : onFailure: ===========" + call.request().body().toString());
            }
        });
    }

    /**
     * For video, the blog is complete when the server's uploaded size equals mBlogFileSize. For
     * photo, that size check applies only when mFileName is mEndFileName, and any other fileType
     * is never complete.
     */
    private boolean allIsSuccess(UpLoadResponse upLoadResponse, Map<String, String> paramMap) {
        if (paramMap.get("fileType").equals("video")) {
            //所有文件上传完毕
            if (Long.parseLong(upLoadResponse.getData().getUploadFileSize()) == mBlogFileSize)
                return true;
            else
                return false;
        } else if (paramMap.get("fileType").equals("photo")) {
            if (mEndFileName.equals(mFileName))
                //最后一张图片上传完毕
                if (Long.parseLong(upLoadResponse.getData().getUploadFileSize()) == mBlogFileSize)
                    return true;
            return false;
        }
        return false;
    }

    public static void setOnUpLoadStateListener(OnUpLoadStateListener onUpLoadStateListener) {
        mOnUpLoadStateListener = onUpLoadStateListener;
    }

    /**
     * Cancelling the stored chunk call leads to that call's onFailure, which persists the paused
     * offset.
     */
    public void cancle() {
        if (mUpLoadCall != null)
            mUpLoadCall.cancel();
    }

    /**
     * With a re-upload listener set, the user's pending records go straight to it. Otherwise they
     * are stored in mStartUpLoadFileList before binding, because the service connection reads that
     * field when it connects.
     */
    public void reUpLoadFile() {

        LogUtils.e(TAG, "reUpLoadFile-------------------");
        if (mOnReUpLoadNextListener != null) {
            List<UpLoadFile> upLoadFileList = UpLoadFileHelper.getDaoHelper().getUpLoadFileList(ApiConstants.getUserId(MainApp.getContext()));
            if (upLoadFileList != null) {
                mOnReUpLoadNextListener.onNextUpLoad(upLoadFileList);
            }
        } else {
            mStartUpLoadFileList = UpLoadFileHelper.getDaoHelper().getUpLoadFileList(ApiConstants.getUserId(MainApp.getContext()));
            if (mStartUpLoadFileList != null) {
                LogUtils.e(TAG, "新开始的----------------------");
                Intent intent = new Intent(MainApp.getContext(), UpLoadService.class);
                MainApp.getContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            }
        }
    }

    /**
     * The grouped lists are forwarded only when a re-upload listener is registered. Otherwise this
     * call does nothing.
     */
    public void reUpLoadFileList(List<List<UpLoadFile>> upLoadFileList) {
        if (mOnReUpLoadNextListener != null) {
            mOnReUpLoadNextListener.onNextUpLoadList(upLoadFileList);
        }
    }

    private UpLoadFileModel() {
        // The connection is created once and reused for every bind in reUpLoadFile.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                UpLoadService.UploadBinder binder = (UpLoadService.UploadBinder) service;
                // The binder receives the list stored by the most recent reUpLoadFile call at the
                // moment of connection.
                binder.uploadList(mStartUpLoadFileList);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        // Each chunk and thumbnail request shares this client, and the 100-second limits apply to
        // connecting, reading and writing alike.
        mOkHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(CONNECT_TIEM, TimeUnit.SECONDS)
                .readTimeout(READ_TIEM, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIME, TimeUnit.SECONDS)
                .build();
    }

    public static void setUnBindServiceListener(UnBindServiceListener unBindServiceListener) {
        mUnBindServiceListener = unBindServiceListener;
    }

    public static void setOnNextUpLoadListener(OnNextUpLoadListener onNextUpLoadListener) {
        mOnNextUpLoadListener = onNextUpLoadListener;
    }

    public static void setOnNextItemUpLoadListener(OnNextItemUpLoadListener onNextItemUpLoadListener) {
        mOnNextItemUpLoadListener = onNextItemUpLoadListener;
    }

    public static void setOnReUpLoadNextListener(OnReUpLoadNextListener onReUpLoadNextListener) {
        mOnReUpLoadNextListener = onReUpLoadNextListener;
    }

    /**
     * This is called when the service should be unbound: on a login error, or when the overall
     * stored progress reaches 100.
     */
    public interface UnBindServiceListener {
        void unbinder();
    }

    /**
     * This is called after a single file finishes, or when upLoadFile reads no bytes.
     */
    public interface OnNextUpLoadListener {
        void onNext();
    }

    /**
     * This is called after a whole blog finishes, or when upLoadFile reads no bytes. If it is not
     * set, reUpLoadFile runs instead.
     */
    public interface OnNextItemUpLoadListener {
        void onNext();
    }

    /**
     * The first method receives the user's stored pending records from reUpLoadFile. The second
     * receives grouped lists from reUpLoadFileList.
     */
    public interface OnReUpLoadNextListener {
        void onNextUpLoad(List<UpLoadFile> upLoadFileList);

        void onNextUpLoadList(List<List<UpLoadFile>> upLoadFileList);
    }

    /**
     * This receives the blogId and the stored progress value each time a progress message is
     * handled, but only while a state listener is also set.
     */
    public interface OnUpLoadProgressListener {
        void onProgress(String blogId,long progress);
    }
}

/*
 * Manages the screen that lists a user's pending blog upload tasks. initData loads every task for
 * the current user from the greenDAO helper and wraps the list in an adapter, so it must run
 * before clicks or progress callbacks read mUpLoadFileList. onResume registers a static progress
 * listener on UpLoadFileModel that updates task states and refreshes the adapter; onDestroy
 * unregisters it. A long press opens a confirmation dialog that calls deleteItem, which removes
 * the task from the database and the list and then asks the model to resume uploading.
 */
package com.talvatia.wjyb.presenter.upload;

import android.content.DialogInterface;
import android.support.annotation.NonNull;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.DialogUtils;
import com.talvatia.basic.utils.LogUtils;
import com.talvatia.basic.utils.ToastUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.adapter.UpLoadListAdapter;
import com.talvatia.wjyb.app.ApiConstants;
import com.talvatia.wjyb.file.UpLoadFileModel;
import com.talvatia.wjyb.blog.BlogUploadInfo;
import com.talvatia.wjyb.greendao.bean.UpLoadFile;
import com.talvatia.wjyb.greendao.daohelper.UpLoadFileHelper;
import com.talvatia.wjyb.ui.activity.UpLoadPhotoListActivity;

import java.util.ArrayList;
import java.util.List;

public class UpLoadPhotoListPresenter extends
        BasePresenter<UploadPhotoListContract.View> implements UploadPhotoListContract {
    private UpLoadListAdapter mAdapter;
    /**
     * Tasks shown in the adapter; each holds its files and an upload-state string, where "0" marks
     * the task that last reported progress.
     */
    private List<BlogUploadInfo> mUpLoadFileList;

    private static final String TAG = UpLoadPhotoListPresenter.class.getSimpleName();
    /**
     * Cleared the first time "upload all" is pressed during an upload, so that toast is shown at
     * most once per presenter.
     */
    private boolean mAllUpLoad = true;
    private UpLoadPhotoListActivity mActivity;
    /**
     * Files of the most recently deleted task, checked in onDestroy against the model's current
     * upload file.
     */
    private List<UpLoadFile> mLastUpLoadFiles;
    /**
     * Files of the task that last got a positional refresh, used to choose between a full refresh
     * and a single-row refresh.
     */
    private List<UpLoadFile> lastUpLoadFileList;

    public UpLoadPhotoListPresenter(@NonNull UploadPhotoListContract.View upLoadView, UpLoadPhotoListActivity activity) {
        attachView(upLoadView);
        mActivity = activity;
    }

    @Override
    public void upLoadPhoto() {

    }

    @Override
    public void onClick(int viewId) {
        switch (viewId) {
            case R.id.btn_left:
                mActivity.finish();
                break;
            case R.id.text_right:
                //全部上传
                if (UpLoadFileModel.isUpLoading) {
                    if (mAllUpLoad) {
                        mAllUpLoad = false;
                        ToastUtils.showToast("当前正在全部上传");
                    }
                } else {
                    List<List<UpLoadFile>> lists = new ArrayList<>();
                    for (int i = 0; i < mUpLoadFileList.size(); i++) {
                        lists.add(mUpLoadFileList.get(i).getFiles());
                    }
                    if (lists != null && lists.size() > 0) {
                        UpLoadFileModel.getInstance().reUpLoadFileList(lists);
                    }
                }
                break;
        }

    }

    @Override
    public void onResume() {
        // Gets the singleton before registering the static listener.
        UpLoadFileModel.getInstance();
        UpLoadFileModel.setOnUpLoadProgressListener(new UpLoadFileModel.OnUpLoadProgressListener() {
            @Override
            public void onProgress(String mBlogId, long progress) {
                List<UpLoadFile> upLoadFileList = null;
                int position = -1;
                // For each file, a blog id match marks that task "0" and records its index and
                // files. A non-matching file sets its task to "2" unless the task is "1". For
                // example, with tasks A (blog x) and B (blog y), progress for "y" sets A to "2"
                // and B to "0", with position 1.
                for (int i = 0; i < mUpLoadFileList.size(); i++) {
                    for (int j = 0; j < mUpLoadFileList.get(i).getFiles().size(); j++) {
                        if (mUpLoadFileList.get(i).getFiles().get(j).getBlogId().equals(mBlogId)) {
                            position = i;
                            upLoadFileList = mUpLoadFileList.get(i).getFiles();
                            mUpLoadFileList.get(i).setUpLoadState("0");
                        } else {
                            if (!mUpLoadFileList.get(i).getUpLoadState().equals("1")) mUpLoadFileList.get(i).setUpLoadState("2");
                        }
                    }
                }
                // Progress from a task other than the one last recorded causes a full refresh.
                // Otherwise only the matching row is refreshed and its file list is remembered.
                // When no task matches and nothing was recorded, no refresh happens.
                if (lastUpLoadFileList != null && lastUpLoadFileList != upLoadFileList) {
                    mAdapter.setData(mUpLoadFileList);
                } else {
                    if (upLoadFileList != null) {
                        mAdapter.setData(mUpLoadFileList, position);
                    }
                    lastUpLoadFileList = upLoadFileList;
                    LogUtils.e(TAG, "progress-------------------------" + progress);
                }

            }
        });

    }

    @Override
    public void onDestroy() {
        // The listener is static, so it is cleared to stop callbacks into this destroyed screen.
        UpLoadFileModel.setOnUpLoadProgressListener(null);
        if (mLastUpLoadFiles != null && mLastUpLoadFiles.size() > 0) {
            for (int i = 0; i < mLastUpLoadFiles.size(); i++) {
                // If the model is still on a file from the deleted task, its pending handler
                // messages are removed and a message with code -1 is sent.
                if (UpLoadFileModel.getInstance().mUpLoadFile == mLastUpLoadFiles.get(i)) {
                    UpLoadFileModel.getInstance().mHandler.removeCallbacksAndMessages(null);
                    UpLoadFileModel.getInstance().mHandler.obtainMessage(-1).sendToTarget();
                }
            }
        }
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public UpLoadListAdapter initData() {
        // Loads only the tasks that belong to the logged-in user id.
        mUpLoadFileList = UpLoadFileHelper.getDaoHelper().queryAll(ApiConstants.getUserId(MainApp.getContext()));
        mAdapter = new UpLoadListAdapter(mActivity, mUpLoadFileList);

        return mAdapter;
    }

    @Override
    public void deleteItem(int position) {
        // Deleting the task in state "0" first stops the model: the uploading flag is cleared,
        // pause is set and cancle is called.
        if (mUpLoadFileList.get(position).getUpLoadState().equals("0")) {
            UpLoadFileModel.isUpLoading = false;
            UpLoadFileModel.isPause = true;
            UpLoadFileModel.getInstance().cancle();
        }
        // Kept so onDestroy can check whether the model is still holding one of these files.
        mLastUpLoadFiles = mUpLoadFileList.get(position).getFiles();
        // The database row is found by user id and the first file's blog id, so the task needs at
        // least one file.
        UpLoadFileHelper.getDaoHelper().deleteUpLoadTask(ApiConstants.getUserId(MainApp.getContext()), mUpLoadFileList.get(position).getFiles().get(0).getBlogId());
        mUpLoadFileList.remove(position);
        ToastUtils.showToast("已删除");
        mAdapter.notifyDataSetChanged();
        // Once the list has changed, the model is told to carry on with the remaining uploads.
        UpLoadFileModel.getInstance().reUpLoadFile();
    }

    @Override
    public void onItemLongClick(final int position) {
        DialogUtils.Builder builder = new DialogUtils.Builder(mActivity);
        builder.setMessage("删除该记录");
        builder.setMessageSize(18);
        builder.setMessageColor("#ff5757");
        // The "sure" button is labeled "取消" and only toasts; deletion happens through the message
        // click.
        builder.setSureButtonText("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ToastUtils.showToast("取消");
            }
        });
        builder.setMessageClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteItem(position);
            }
        });
        builder.create();
        builder.show();
    }
}

/*
 * Drives the upload-list screen. createAdapter loads the current user's upload items from the
 * database and wraps them in an adapter. registerUploadListener then updates those items in place
 * from UploadManager progress reports and redraws the adapter. Items are matched by thumbPath,
 * which is also the key for deleting a task, its history record and its remote attachments.
 * createAdapter must run first, because both the progress callback and deleteItem use the list and
 * adapter it sets.
 */
package com.talvatia.wjyb.presenter.s;

import android.content.DialogInterface;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.DialogUtils;
import com.talvatia.basic.util.Logger;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.adapter.UpLoadListAdapter;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.greendao.bean.UpLoadFile;
import com.talvatia.wjyb.greendao.daohelper.AttachmentDaoHelper;
import com.talvatia.wjyb.greendao.daohelper.MainFeedHistoryDaoHelper;
import com.talvatia.wjyb.greendao.daohelper.UpLoadFileHelper;
import com.talvatia.wjyb.holder.KeyHolder;
import com.talvatia.wjyb.ui.activity.UpLoadPhotoListActivity;
import com.talvatia.wjyb.upload.BlogPublisher;
import com.talvatia.wjyb.upload.FileUploader;
import com.talvatia.wjyb.upload.UploadScheduler;
import com.talvatia.wjyb.blog.BlogUploadInfo;
import com.talvatia.wjyb.upload2.UploadManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class UploadListPresenter extends BasePresenter<UploadListContract.View2> implements UploadListContract {

    private static final String TAG=UploadListPresenter.class.getSimpleName();
    /**
     * Items shown by the adapter. createAdapter replaces the list wholesale, while the progress
     * callback and deleteItem change it in place.
     */
    private List<BlogUploadInfo> uploadItems = new ArrayList<>();
    private UpLoadListAdapter adapter;
    /**
     * Set only by deleteItem, so it is null until the first deletion and stopUpload does nothing
     * before then.
     */
    private List<UpLoadFile> selectedFiles;
    /**
     * File list of the item redrawn by the last single-row update. It is compared by reference to
     * choose between a full and a single-row refresh.
     */
    private List<UpLoadFile> lastUpdatedFiles;

    private boolean started = true;

    private UpLoadPhotoListActivity activity;

    public UploadListPresenter(UploadListContract.View2 view, UpLoadPhotoListActivity activity) {
        attachView(view);
        this.activity=activity;
    }

    /**
     * Ids other than the two handled are ignored.
     */
    public void handleClick(int id) {

        switch (id) {
            case R.id.btn_left:
                activity.finish();
                break;
            case R.id.text_right:
                // text_right starts no upload; it only shows a fixed notice.
                ToastUtils.showToast("\u5f53\u524d\u6b63\u5728\u5168\u90e8\u4e0a\u4f20");
                break;

        }

    }


    /**
     * Must run after createAdapter, because the callback reads uploadItems and redraws through
     * adapter; stopUpload clears the listener again.
     */
    public void registerUploadListener() {
        // 监听进度
        UploadManager.getInstance().setProgressListener(new UploadManager.ProgressListener() {
            @Override
            public void onProgress(String uploadId, long progress) {
                Logger.error(TAG,uploadId+"-------------------uploadlist----------------"+progress);
                //查看adapter中的item的数据
                int position = -1;
                List<UpLoadFile> updatedFiles = null;
                // Every item whose thumbPath equals uploadId is visited. If several pass the
                // blogId check below, position ends on the last of them.
                for (int i = 0; i < uploadItems.size(); i++) {

                    if (uploadItems.get(i).getThumbPath().equals(uploadId)) {
                        // Only an item whose first file carries uploadId as its blogId takes the
                        // progress. For example, uploadId "k" with progress 40 matching item 2
                        // leaves blogId "0", babyId 40 and position 2.
                        if (uploadItems.get(i).getFiles().get(0).getBlogId().equals(uploadId)) {
                            updatedFiles = uploadItems.get(i).getFiles();
                            uploadItems.get(i).setBlogId("0");
                            uploadItems.get(i).setBabyId((int) progress);
                            //更新这个
                            position = i;


                        } else if (!uploadItems.get(i).getBlogId().equals("1")) {
                            // A matching item whose first file has another blogId gets "2", unless
                            // its blogId is already "1".
                            uploadItems.get(i).setBlogId("2");
                        }




                    }

                }

                // If the matched file list differs by reference from the remembered one, the whole
                // list is redrawn. Otherwise only the matched row is redrawn and its list is
                // remembered. With no match, updatedFiles is null, so nothing is redrawn unless a
                // list was remembered earlier.
                if (lastUpdatedFiles != null && lastUpdatedFiles != updatedFiles) {
                    adapter.setData(uploadItems);
                    //全部更新
                } else {
                    if (updatedFiles != null) {
                        //刷新当前的
                        adapter.setData(uploadItems, position);
                    }
                    lastUpdatedFiles = updatedFiles;
                }


            }
        });
    }

    /**
     * Acts only when the scheduler's current file is, by reference, one of the files of the item
     * last passed to deleteItem. Pending messages are dropped before message -1 is sent. The
     * progress listener, set again on each resume, is cleared first.
     */
    public void stopUpload() {
        UploadManager.setProgressListener(null);

        if (selectedFiles != null && selectedFiles.size() > 0) {

            for (int i = 0; i < selectedFiles.size(); i++) {

                if (UploadScheduler.getInstance().currentFile == selectedFiles.get(i)) {
                    UploadScheduler.getInstance().handler.removeCallbacksAndMessages(null);
                    UploadScheduler.getInstance().handler.obtainMessage(-1).sendToTarget();
                }

            }

        }

    }

    public void onItemSelected(int position) {


    }

    public UpLoadListAdapter createAdapter() {
        // Queries every upload item stored for the user id held in AppSettings. The adapter is
        // built over this same list object.
        uploadItems = UpLoadFileHelper.getDaoHelper().queryAll(AppSettings.getUserId(MainApp.getAppContext()));
        adapter = new UpLoadListAdapter(activity, uploadItems);
        return adapter;
    }

    public void deleteItem(final int position) {

        // Positions at or past the end of the list are ignored.
        if (position < uploadItems.size()) {

            // Remembered so a later stopUpload can signal the scheduler if one of these files is
            // still its current file.
            selectedFiles = uploadItems.get(position).getFiles();

            // The thumbPath keys every deletion step. The uploader is paused first; then the task
            // rows, the posted KeyHolder event, the history blog and the remote attachments all
            // use this key. BlogPublisher starts again only after the list and adapter are
            // updated.
            final  String key = uploadItems.get(position).getThumbPath();


            //1.暂停任务
            FileUploader.getInstance().pause();

            //2.数据库删除 图片任务表里面的表
            UpLoadFileHelper.getDaoHelper().deleteUpLoadTask(AppSettings.getUserId(MainApp.getAppContext()), key);

            //3。 通过key 发送删除事件

            EventBus.getDefault().post(new KeyHolder(key));

            //4。数据库删除相关的record表

            MainFeedHistoryDaoHelper.getDaoHelper().deleteBlogByBlogId(key);


            //5。 数据库删除相关的attachment 里面的

            AttachmentDaoHelper.getAttachmentDaoHelper().deleteRemoteAttachmentByBlogId(key);





            //6.内存中的删除
            uploadItems.remove(position);
            ToastUtils.showToast("\u5df2\u5220\u9664");

            // The whole list is redrawn because removing an item shifts every later position.
            adapter.notifyDataSetChanged();

            //7.重新开启下一个任务
            BlogPublisher.getInstance().startUpload();

        }


    }

    //删除确认
    public void confirmDelete(final int position){

        // Checked here and again in deleteItem, since the list can change while the dialog is
        // open.
        if (position < uploadItems.size()) {

            DialogUtils.Builder builder = new DialogUtils.Builder(activity);

            builder.setMessage("\u5220\u9664\u8be5\u8bb0\u5f55");

            builder.setMessageSize(18);

            builder.setMessageColor("#ff5757");

            // The sure button only shows a toast and deletes nothing.
            builder.setSureButtonText("取消",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            ToastUtils.showToast("取消");
                        }
                    });

            // Deletion runs from the message click, using the position captured when the dialog
            // was built.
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

}

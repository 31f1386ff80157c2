/*
 * Bound service that passes upload requests from UploadScheduler or from a bound client to
 * BlogPublisher. onBind registers the service as UploadScheduler's static list listener and
 * returns an UploadBinder. Both onListLoaded and the binder's uploadList go through startUpload
 * and uploadGroup, which end in BlogPublisher.startUpload(). setUploadGroups stores the groups and
 * starts from index 0.
 */
package com.talvatia.wjyb.broadcast;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.talvatia.wjyb.greendao.bean.UpLoadFile;
import com.talvatia.wjyb.upload.BlogPublisher;
import com.talvatia.wjyb.upload.UploadScheduler;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * 上传服务
 */
public class UpLoadService extends Service implements UploadScheduler.UploadListListener {

    private List<List<UpLoadFile>> uploadGroups;
    private final String tag = "UpLoadService";
    private int count = 0;
    private int currentIndex = 0;

    @Override
    public IBinder onBind(Intent intent) {
        UploadScheduler.getInstance();
        // Registration happens at bind time, so lists loaded by the scheduler reach this service
        // only after a client has bound.
        UploadScheduler.setUploadListListener(this);
        return new UploadBinder();
    }

    @Override
    public void onListLoaded(List<UpLoadFile> fileList) {
        startUpload(fileList);
    }

    private void notifyUploadFinished(List<UpLoadFile> groups) {
        BlogPublisher.getInstance().startUpload();
    }

    private void startUpload(List<UpLoadFile> fileList) {
        uploadGroup(fileList);
    }

    @Override
    public FileInputStream openFileInput(String name) throws FileNotFoundException {
        return super.openFileInput(name);
    }

    public void uploadGroup(List<UpLoadFile> fileList) {
        BlogPublisher.getInstance().startUpload();
    }

    public class UploadBinder extends Binder {

        public void uploadList(List<UpLoadFile> fileList) {
            startUpload(fileList);
        }

        /**
         * The list must not be empty, because get(0) on an empty list throws
         * IndexOutOfBoundsException.
         */
        public void setUploadGroups(List<List<UpLoadFile>> groups) {
            uploadGroups = groups;
            currentIndex = 0;
            notifyUploadFinished(uploadGroups.get(currentIndex));
        }
    }
}

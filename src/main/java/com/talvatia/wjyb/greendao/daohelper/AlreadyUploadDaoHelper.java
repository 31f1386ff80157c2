/*
 * Keeps a record of files already uploaded in the AlreadyUpload table, reached through one lazily
 * created shared instance that takes its DAO from the application's greenDAO session. Photos and
 * videos share the table and are told apart by the FileType column, which the two readers filter
 * on "photo" and "video".
 */
package com.talvatia.wjyb.greendao.daohelper;

import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.greendao.bean.AlreadyUpload;
import com.talvatia.wjyb.greendao.bean.UpLoadFile;
import com.talvatia.wjyb.greendao.dao.AlreadyUploadDao;

import java.util.List;

public class AlreadyUploadDaoHelper {
    private AlreadyUploadDao attachmentDao;
    private static AlreadyUploadDaoHelper alreadyDaoHelper;

    /**
     * MainApp's daoSession must be ready before the first getAlreadyDaoHelper call, because the
     * DAO is fetched once here and kept for the instance's lifetime.
     */
    private AlreadyUploadDaoHelper(){
        this.attachmentDao= MainApp.getInstance().daoSession.getAlreadyUploadDao();
    }

    public static AlreadyUploadDaoHelper getAlreadyDaoHelper(){
        // Double-checked creation: the outer test skips locking once the instance exists, and the
        // inner test stops a thread that waited on the lock from building a second one.
        if(alreadyDaoHelper==null) {
            synchronized (AlreadyUploadDaoHelper.class){
                if(alreadyDaoHelper==null){
                    alreadyDaoHelper=new AlreadyUploadDaoHelper();
                }
            }
        }
        return  alreadyDaoHelper;
    }

    public void insertOnePhoto(AlreadyUpload photo){
        try {
            // insertOrReplace overwrites a row with the same key; any failure is printed and
            // swallowed, so callers get no signal.
            attachmentDao.insertOrReplace(photo);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void insertOnePhoto(String filetype,String filePath){
        try {
            // The constructor takes the path before the type, the reverse of this method's
            // parameter order.
            attachmentDao.insertOrReplace(new AlreadyUpload(filePath,filetype));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public List<AlreadyUpload> getAllPhoto(){
        return attachmentDao.queryBuilder().where(AlreadyUploadDao.Properties.FileType.eq("photo")).list();
    }

    public List<AlreadyUpload> getAllVideo(){
        return attachmentDao.queryBuilder().where(AlreadyUploadDao.Properties.FileType.eq("video")).list();
    }

    public void deleteAll(){
        attachmentDao.deleteAll();
    }

    /**
     * Saves each file with its own insert; a failure on one is swallowed inside the single-row
     * method and the loop moves on to the next.
     */
    public void insertOnePhoto(List<UpLoadFile> files){
        for (UpLoadFile file : files) {
            insertOnePhoto(file.getFileType(),file.getFilePath());
        }
    }
}

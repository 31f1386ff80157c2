/*
 * Stores and queries upload records (UpLoadFile rows) through a greenDAO DAO, keyed by user id,
 * blog id and file path. queryAll groups a user's unfinished records by blog into BlogUploadInfo
 * summaries and reads UploadScheduler's flags and current file to mark the one in progress. The
 * two progress methods turn stored uploaded and total byte counts into a percentage. getDaoHelper
 * lazily creates and caches a shared instance, whose DAO comes from MainApp's daoSession, so the
 * application must be set up before first use.
 */
package com.talvatia.wjyb.greendao.daohelper;

import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.greendao.bean.UpLoadFile;
import com.talvatia.wjyb.greendao.dao.UpLoadFileDao;
import com.talvatia.wjyb.upload.FileUploader;
import com.talvatia.wjyb.upload.UploadScheduler;
import com.talvatia.wjyb.blog.BlogUploadInfo;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 数据库更新上传进度管理器
 */

public class UpLoadFileHelper {

    /**
     * Both lists are reused by every queryAll call and cleared at its start; each call returns a
     * copy, so a list returned earlier stays as it was.
     */
    private List<BlogUploadInfo> upLoadAll = new ArrayList<>();
    /**
     * Blog ids already summarised in the current queryAll run, so each blog gives at most one
     * BlogUploadInfo.
     */
    private List<String> listBlog = new ArrayList<>();

    /**
     * Taken once in the constructor from the application's daoSession; every method goes through
     * it.
     */
    private UpLoadFileDao upLoadFileDao;
    private static UpLoadFileHelper upLoadHelper;

    public UpLoadFileHelper() {
        upLoadFileDao = MainApp.getInstance().daoSession.getUpLoadFileDao();
    }

    /**
     * Creates the cached helper on the first call and returns that same object on later calls.
     */
    public static UpLoadFileHelper getDaoHelper() {
        if (upLoadHelper == null) {
            synchronized (FolkDaoHelper.class) {
                if (upLoadHelper == null) {
                    upLoadHelper = new UpLoadFileHelper();
                }
            }
        }
        return upLoadHelper;
    }

    /**
     * Returns the row id, or -1 when the DAO throws; the exception is printed and not rethrown.
     */
    public long insertOrReplace(UpLoadFile upLoadFile) {
        long id = -1;
        try {
            id = upLoadFileDao.insertOrReplace(upLoadFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Unlike insertOrReplace, any exception from the DAO reaches the caller.
     */
    public void updateFileSizeOrState(UpLoadFile upLoadFile) {
        upLoadFileDao.update(upLoadFile);
    }

    /**
     * Same behaviour as insertOrReplace: the row is inserted or replaced, and -1 is returned if
     * the DAO throws.
     */
    public long updateUpLoadState(UpLoadFile upLoadFile) {
        long id = -1;
        try {
            id = upLoadFileDao.insertOrReplace(upLoadFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * 删除上传任务
     * @param userId
     * @param blogId
     */
    public void deleteUpLoadTask(String userId, String blogId) {
        // Every row matching both user id and blog id is removed one by one; no match leaves the
        // table unchanged.
        QueryBuilder<UpLoadFile> qb = upLoadFileDao.queryBuilder();
        List<UpLoadFile> list = qb.where(qb.and(UpLoadFileDao.Properties.UserId.eq(userId),
                UpLoadFileDao.Properties.BlogId.eq(blogId))).list();
        for (UpLoadFile task : list) {
            upLoadFileDao.delete(task);
        }
    }

    /**
     * 删除所有上传任务
     */
    public void deleteAll() {
        // queryAll labels a blog "0" only while running is true and stopped is false, so after
        // this no summary is marked in progress.
        UploadScheduler.running = false;
        UploadScheduler.stopped = true;
        upLoadFileDao.deleteAll();
        FileUploader.getInstance().pause();
    }

    /**
     * 根据userId查询当前用户正在上传的博客
     * 查询数据库所有数据，根据blogId是否存在集合中进行判断，只留下集合中没有的。
     * 添加到上传列表集合中
     *
     * @param userId
     * @return
     */
    public List<BlogUploadInfo> queryAll(String userId) {
        // Both lists are reused, so they must be emptied before this run fills them again.
        upLoadAll.clear();
        listBlog.clear();
        // Highest id first, so the first row met for a blog is its newest row.
        List<UpLoadFile> all = upLoadFileDao.queryBuilder().where(UpLoadFileDao.Properties.UserId.eq(userId))
                .orderDesc(UpLoadFileDao.Properties.Id).list();

        if (all == null) {
            return null;
        }

        // For each first occurrence of a blog id, a second query fetches that blog's unfinished
        // files. A blog whose files all have state "1" is never added to listBlog, so later rows
        // of that blog repeat the query and again produce nothing.
        for (int i = 0; i < all.size(); i++) {
            String id = all.get(i).getBlogId();

            if (!listBlog.contains(id)) {
                // This query filters by blog id and state only, not by user id, and drops files
                // whose upload state is "1".
                List<UpLoadFile> file = upLoadFileDao.queryBuilder().where(UpLoadFileDao.Properties.BlogId.eq(id),
                        UpLoadFileDao.Properties.UploadState.notEq("1")).list();
                if (file != null && file.size() > 0) {
                    BlogUploadInfo blogUploadInfo = new BlogUploadInfo();
                    blogUploadInfo.setFiles(file);
                    // The state field holds the number of unfinished files, e.g. 3 files with
                    // state "0" and 1 with state "1" give 3.
                    blogUploadInfo.setState(file.size());
                    // timestamp, token and thumbPath come from the first unfinished file's id,
                    // file type and blog id. userId comes from the outer row's icon.
                    blogUploadInfo.setTimestamp(file.get(0).getId());
                    blogUploadInfo.setToken(file.get(0).getFileType());
                    blogUploadInfo.setThumbPath(file.get(0).getBlogId());
                    blogUploadInfo.setUserId(all.get(i).getIcon());

                    // The summary's blogId field holds a state code: first the last unfinished
                    // file's upload state, then "2" if the outer row is not done, then "0" if that
                    // row is the scheduler's current file.
                    blogUploadInfo.setBlogId(file.get(file.size() - 1).getUploadState());
                    if (!all.get(i).getIsDone()) {
                        blogUploadInfo.setBlogId("2");
                    }

                    // An identity comparison: the outer row must be the very object the scheduler
                    // holds, not just an equal record.
                    if (all.get(i) == UploadScheduler.getInstance().getCurrentFile() && UploadScheduler.running && !UploadScheduler.stopped) {
                        blogUploadInfo.setBlogId("0"); // 上传中
                    }
                    upLoadAll.add(blogUploadInfo);
                    listBlog.add(id);
                }
            }
        }

        // 根据时间戳排序
        Collections.sort(upLoadAll, new Comparator<BlogUploadInfo>() {
            @Override
            public int compare(BlogUploadInfo o1, BlogUploadInfo o2) {
                // Ascending by timestamp (the first unfinished file's id), e.g. 12 sorts before
                // 30. This reverses the descending order of the query.
                if (o1.getTimestamp() > o2.getTimestamp()) {
                    return 1;
                } else if (o1.getTimestamp() == o2.getTimestamp()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });

        // A copy is returned, because the field list is cleared and refilled on the next call.
        return new ArrayList<>(upLoadAll);
    }

    /**
     * 获得当前用户正在上传文件的进度
     *
     * @param userId
     * @return
     */
    public long getCurrentAllFileProgress(String userId) {
        // Sums uploaded and total sizes over all of the user's rows and returns a percentage. For
        // example, 30 of 120 bytes gives 25. Long.parseLong throws NumberFormatException if a size
        // string is null or not numeric.
        QueryBuilder<UpLoadFile> qb = upLoadFileDao.queryBuilder();
        qb.where(UpLoadFileDao.Properties.UserId.eq(userId));
        List<UpLoadFile> list = qb.build().list();
        long currentFileSize = 0;

        long allFileSize = 0;

        for (int i = 0; i < list.size(); i++) {
            currentFileSize += Long.parseLong(list.get(i).getUploadFileSize());
            allFileSize += Long.parseLong(list.get(i).getFileSize());
        }
        long current = 0;
        if (allFileSize != 0) {
            // Integer division rounds down, e.g. 199 * 100 / 200 = 99. Values above 100 are
            // capped.
            current = (currentFileSize * 100 / allFileSize);

            if (current > 100) {
                current = 100;
            }
        } else {
            // With no rows, or a total of zero, this reports 100; getCurrentFileProgress reports 0
            // in the same case.
            current = 100;
        }

        return current;

    }

    /**
     * 返回当前正在上传的
     *
     * @param userId
     * @param blogId
     * @return
     */
    public long getCurrentFileProgress(String userId, String blogId) {

        // Returns -1 if either id is null, 0 if the blog has no rows, and otherwise the capped
        // percentage for that blog's files.
        if (userId != null && blogId != null) {
            List<UpLoadFile> fileList = upLoadFileDao.queryBuilder()
                    .where(UpLoadFileDao.Properties.UserId.eq(userId), UpLoadFileDao.Properties.BlogId.eq(blogId)).list();

            if (fileList != null && fileList.size() > 0) {
                long currentFileSize = 0;
                long allFileSize = 0;
                for (UpLoadFile file : fileList) {
                    currentFileSize += Long.parseLong(file.getUploadFileSize());
                    allFileSize += Long.parseLong(file.getFileSize());
                }
                long current = 0;
                if (allFileSize != 0) {

                    current = (currentFileSize * 100 / allFileSize);

                    if (current > 100) {
                        current = 100;
                    }

                } else {
                    current = 0;
                }
                return current;
            }

            return 0;
        }
        return -1;
    }

    /**
     * 根据信息查询当前文件
     *
     * @param userId
     * @param blogId
     * @param path
     * @return
     */
    public UpLoadFile queryCurrentUpLoadFile(String userId, String blogId, String path) {

        // greenDAO's unique returns null when no row matches and throws when more than one row
        // matches.
        return upLoadFileDao.queryBuilder().where(UpLoadFileDao.Properties.UserId.eq(userId),
                UpLoadFileDao.Properties.BlogId.eq(blogId), UpLoadFileDao.Properties.FilePath.eq(path)).unique();

    }

    public void setUpLoadFileDone(boolean isError) {

    }

    /**
     * 获得当前正在上传的文件
     *
     * @return
     */
    public List<UpLoadFile> getUpLoadFileList(String userId) {

        // Descending by id, so the last element taken below is the user's lowest-id row.
        List<UpLoadFile> all = upLoadFileDao.queryBuilder().where(UpLoadFileDao.Properties.UserId.eq(userId))
                .orderDesc(UpLoadFileDao.Properties.Id).list();

        if (all != null && all.size() > 0) {

            // The blog of that lowest-id row decides which files are returned.
            UpLoadFile upLoadFile = all.get(all.size() - 1);

            List<UpLoadFile> filelist = upLoadFileDao.queryBuilder()
                    .where(UpLoadFileDao.Properties.UserId.eq(userId), UpLoadFileDao.Properties.BlogId.eq(upLoadFile.getBlogId())).list();

            // 过滤掉上传成功的
            Iterator<UpLoadFile> it = filelist.iterator();
            while (it.hasNext()) {
                UpLoadFile s = it.next();
                // Files with upload state "1" are removed, so only unfinished files of that blog
                // remain.
                if (s.getUploadState().equals("1")) {
                    it.remove();
                }
            }

            return filelist;
        }

        // Null, not an empty list, when the user has no upload rows.
        return null;
    }

    /**
     * 根据blogId获得上传文件列表
     *
     * @return
     */
    public List<UpLoadFile> getUpLoadFileList(String userId, String blogId) {

        // Includes finished files as well, unlike the single-argument overload.
        List<UpLoadFile> all = upLoadFileDao.queryBuilder().where(UpLoadFileDao.Properties.UserId.eq(userId),
                UpLoadFileDao.Properties.BlogId.eq(blogId)).list();

        return all;
    }

    /**
     * 根据blogId获得博客文件上传信息列表
     *
     * @param userId
     * @param blogId
     * @return
     */
    public List<UpLoadFile> getUpLoadByBlog(String userId, String blogId) {
        // Runs the same query as getUpLoadFileList(userId, blogId).
        QueryBuilder<UpLoadFile> qb = upLoadFileDao.queryBuilder();
        return qb.where(UpLoadFileDao.Properties.UserId.eq(userId),
                UpLoadFileDao.Properties.BlogId.eq(blogId)).list();
    }

    /**
     * 删除当前blogId的上传文件列表
     *
     * @param userId
     * @param blogId
     */
    public void deleteSuccessFile(String userId, String blogId) {
        // Deletes every row for this user and blog, whatever its upload state.
        List<UpLoadFile> list = upLoadFileDao.queryBuilder()
                .where(UpLoadFileDao.Properties.UserId.eq(userId), UpLoadFileDao.Properties.BlogId.eq(blogId)).list();
        for (int i = 0; i < list.size(); i++) {
            upLoadFileDao.delete(list.get(i));
        }
    }

    /**
     * 删除当前上传文件信息
     *
     * @param userId
     * @param blogId
     * @param path
     */
    public void deleteUpLoadSuccessFile(String userId, String blogId, String path) {

        // Looks up at most one row by user, blog and path; unique throws if several match. If none
        // matches, nothing is deleted.
        UpLoadFile localFile = upLoadFileDao.queryBuilder()
                .where(UpLoadFileDao.Properties.UserId.eq(userId), UpLoadFileDao.Properties.BlogId.eq(blogId), UpLoadFileDao.Properties.FilePath.eq(path))
                .unique();

        if (localFile != null) {
            upLoadFileDao.delete(localFile);
        }
    }
}

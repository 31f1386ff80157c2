/*
 * Wraps the generated greenDAO MainFeedHistoryDao from the application's DaoSession in a lazily
 * created single instance, so every caller shares one DAO. Lookups go by blog id, baby id, user id
 * and a string state column, and lists are ordered newest first by TimeMs. The state values tie
 * the methods together: updateBlogStateById writes "1", deleteRemoteDataByBabyId removes rows
 * holding "1", and getUploadingList reads rows holding "2". Several methods print and swallow
 * exceptions, returning -1 or null instead of throwing.
 */
package com.talvatia.wjyb.greendao.daohelper;

import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.greendao.bean.MainFeedHistory;
import com.talvatia.wjyb.greendao.dao.DaoSession;
import com.talvatia.wjyb.greendao.dao.MainFeedHistoryDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * 日记历史记录
 */

public class MainFeedHistoryDaoHelper {
    private static MainFeedHistoryDaoHelper historyDaoHelper;
    private MainFeedHistoryDao historyDao;

    private MainFeedHistoryDaoHelper(){
        // MainApp must already hold its daoSession when the first getDaoHelper call runs, since
        // the DAO is fetched once here and kept for the life of the instance.
        DaoSession daoSession = MainApp.getInstance().daoSession;
        historyDao = daoSession.getMainFeedHistoryDao();
    }

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both saw null from each building an instance.
     */
    public static MainFeedHistoryDaoHelper getDaoHelper(){
        if(historyDaoHelper == null){
            synchronized (MainFeedHistoryDaoHelper.class){
                if(historyDaoHelper == null){
                    historyDaoHelper = new MainFeedHistoryDaoHelper();
                }
            }
        }
        return historyDaoHelper;
    }

    public MainFeedHistory getMainFeedHistoryByBlogId(String blogId){
        // greenDAO's unique() returns null when no row has this blog id and throws if more than
        // one does.
        return historyDao.queryBuilder().where(MainFeedHistoryDao.Properties.BlogId.eq(blogId)).unique();
    }

    /**
     * 更新
     * @param mainFeedHistory
     */
    public void updateOneBlog(MainFeedHistory mainFeedHistory) {
        this.historyDao.update(mainFeedHistory);
    }

    /**
     * 更新列表
     * @param mainFeedHistories
     */
    public void updateBlogs(List<MainFeedHistory> mainFeedHistories) {
        this.historyDao.updateInTx(mainFeedHistories);
    }

    /**
     * 每次只加载二十条记录，按时间倒序
     * @param page 起始偏移
     */
    public List<MainFeedHistory> getMainFeedByLimit(int page) {
        // page is a raw row offset, not a page number: page 20 skips the 20 newest rows by TimeMs
        // and returns up to the next 20, so callers advance it by 20.
        return historyDao.queryBuilder().limit(20).offset(page).orderDesc(MainFeedHistoryDao.Properties.TimeMs).list();
    }

    /**
     * 插入一条记录
     * @param history
     * @return 行id，失败时为-1
     */
    public long inserMainFeedHistory(MainFeedHistory history) {
        long insert = -1;
        try{
            // An existing row with the same key is overwritten; any exception is only logged and
            // leaves -1 as the result.
            insert = historyDao.insertOrReplace(history);
        }catch (Exception e){
            e.printStackTrace();
        }
        return insert;
    }

    /**
     * 插入多条数据
     * @param mainFeedHistories
     */
    public void insertList(List<MainFeedHistory> mainFeedHistories) {
        if (mainFeedHistories == null || mainFeedHistories.size() == 0) {
            return;
        }
        try {
            historyDao.insertOrReplaceInTx(mainFeedHistories);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 删除所有
     */
    public void deleteAll() {
        try {
            historyDao.deleteAll();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 根据宝宝id删除上传成功数据
     */
    public void deleteRemoteDataByBabyId(String babyId){
        // Only rows of this baby whose state is "1", the value updateBlogStateById writes, are
        // removed, all in one transaction.
        List<MainFeedHistory> list = historyDao.queryBuilder().where(MainFeedHistoryDao.Properties.BabyId.eq(babyId),MainFeedHistoryDao.Properties.State.eq("1")).list();
        historyDao.deleteInTx(list);
    }

    /**
     * 返回列表
     * 查询所有记录
     */
    public List<MainFeedHistory> getAllMainFeedHistoryList() {
        // Stays null when the query throws, so callers get null rather than an empty list and must
        // check for it.
        List<MainFeedHistory> list = null;
        try {
            list = historyDao.queryBuilder().list();
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取上传中的日记
     */
    public List<MainFeedHistory> getUploadingList(String babyId,String userId){
        List<MainFeedHistory> mainFeedHistories = null;
        try {
            QueryBuilder<MainFeedHistory> queryBuilder = historyDao.queryBuilder();
            // All three conditions must hold; on an exception the method returns null.
            mainFeedHistories = queryBuilder.where(queryBuilder.and(MainFeedHistoryDao.Properties.BabyId.eq(babyId),MainFeedHistoryDao.Properties.UserId.eq(userId),MainFeedHistoryDao.Properties.State.eq("2"))).list();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return mainFeedHistories;
    }

    /**
     * 返回特定宝宝指定用户的成长日记列表
     * @param userId
     * @param babyId
     */
    public List<MainFeedHistory> getMainFeedListById(String userId,String babyId) {
        return historyDao.queryBuilder().where(MainFeedHistoryDao.Properties.UserId.eq(userId),MainFeedHistoryDao.Properties.BabyId.eq(babyId)).orderDesc(MainFeedHistoryDao.Properties.TimeMs).list();
    }

    /**
     * 根据blogId查询日志
     * @param blogId
     */
    public MainFeedHistory getBlogById(String blogId){
        return historyDao.queryBuilder().where(MainFeedHistoryDao.Properties.BlogId.eq(blogId)).unique();
    }

    /**
     * 根据blogId 删除 该条记录
     */
    public void deleteBlogByBlogId(String blogId) {
        this.historyDao.deleteByKey(blogId);
    }

    /**
     * 修改状态为已上传状态 state = '1';
     */
    public void updateBlogStateById(String blogId) {

        // A list query is used instead of unique(), so several rows sharing the blog id do not
        // throw; each one gets state "1" and is written back through its own update(), which works
        // because this DAO loaded it.
        List<MainFeedHistory> blogs = historyDao.queryBuilder().where(MainFeedHistoryDao.Properties.BlogId.eq(blogId)).list();
        for (MainFeedHistory blog : blogs) {
            if (blog.getBlogId().equals(blogId)) {
                blog.setState("1");
                blog.update();
            }
        }
    }

}

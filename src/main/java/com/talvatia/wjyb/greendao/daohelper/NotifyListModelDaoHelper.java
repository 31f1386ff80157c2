/*
 * Stores a user's notifications in a greenDAO table using two separate flags. NewMsg splits newly
 * arrived notifications from older ones. IsRead, a "0"/"1" string, drives the unread total and the
 * thirty-day purge. Batches arrive with NewMsg true. updateAllToOldMsg then moves them to false,
 * and only then do they show up in the paged list. The unread total here feeds
 * MessageDynamicListHelper.getNoReadMsgCount.
 */
package com.talvatia.wjyb.greendao.daohelper;

import com.talvatia.basic.util.DateUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.app.AppConfig;
import com.talvatia.wjyb.greendao.bean.NotifyListModel;
import com.talvatia.wjyb.greendao.dao.NotifyListModelDao;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NotifyListModelDaoHelper {

    private NotifyListModelDao mNotifyListModelDao;
    private static NotifyListModelDaoHelper mNotifyListModelDaoHelper;
    /**
     * Retention window for clearOverDueMsg: thirty calendar days before now.
     */
    private final int FIELD = Calendar.DAY_OF_MONTH;
    private final int AMOUNT = -30;

    //单例模式
    private NotifyListModelDaoHelper() {
        mNotifyListModelDao = MainApp.getInstance().daoSession.getNotifyListModelDao();
    }

    public static NotifyListModelDaoHelper getDaoHelper() {
        if (mNotifyListModelDaoHelper == null) {
            synchronized (NotifyListModelDaoHelper.class) {
                if (mNotifyListModelDaoHelper == null) {
                    mNotifyListModelDaoHelper = new NotifyListModelDaoHelper();
                }
            }
        }
        return mNotifyListModelDaoHelper;
    }

    //批量存储通知
    public void insertNotifyList(List<NotifyListModel> models) {
        for (NotifyListModel bean : models) {
            bean.setUserId(AppConfig.getUserId(MainApp.getContext()));
            bean.setIsRead("1");
            bean.setInsertTime(DateUtils.toMillis(bean.getTime()));

            bean.setNewMsg(true);//新定义消息
            bean.setVisibilityNewNotify(false);//初始设置
            mNotifyListModelDao.insertOrReplace(bean);
        }
    }

    /**
     * 查询新消息并全部更新为旧消息
     */
    public void updateAllToOldMsg(String userId) {
        // Each flagged row is updated separately. Callers that still need the new list must read
        // it with getNewNotifyList before calling this.
        List<NotifyListModel> notifyListModels = mNotifyListModelDao.
                queryBuilder().where(NotifyListModelDao.Properties.UserId.eq(userId),
                NotifyListModelDao.Properties.NewMsg.eq(true)).build().list();//新消息
        for (NotifyListModel newMsg : notifyListModels) {
            newMsg.setNewMsg(false);//更新为我的旧消息
            updateNotify(newMsg);
        }
    }

    /**
     * Unlike the batch insert, this stamps the current clock as insert time and leaves userId,
     * IsRead and NewMsg as the caller set them.
     */
    public void insertNotify(NotifyListModel model) {
        model.setInsertTime(System.currentTimeMillis());
        mNotifyListModelDao.insertOrReplace(model);
    }

    public void updateNotify(NotifyListModel notify) {
        mNotifyListModelDao.update(notify);
    }


    /**
     * Pages only rows with NewMsg false, newest insert time first. Example: page 1, size 15
     * returns rows 15 to 29.
     */
    public List<NotifyListModel> getPageNotifyList(String userId, int page, int size) {
        return mNotifyListModelDao.queryBuilder().where(
                NotifyListModelDao.Properties.UserId.eq(userId))
                .where(NotifyListModelDao.Properties.NewMsg.eq(false))
                .orderDesc(NotifyListModelDao.Properties.InsertTime)
                .offset(page * size)
                .limit(size)
                .build()
                .list();

    }


    public List<NotifyListModel> getNewNotifyList(String userId) {
        return mNotifyListModelDao.queryBuilder().where(
                NotifyListModelDao.Properties.UserId.eq(userId),
                NotifyListModelDao.Properties.NewMsg.eq(true))
                .orderDesc(NotifyListModelDao.Properties.InsertTime)
                .list();
    }

    /**
     * Removes only rows with IsRead "1" whose insert time is more than thirty days old, deleting
     * them one by one.
     */
    public void clearOverDueMsg(String userId) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(FIELD, AMOUNT);
        Date date = calendar.getTime();
        long insertTime = date.getTime();//当前时间加减amount天的时间点值
        List<NotifyListModel> list = mNotifyListModelDao.queryBuilder().where(
                NotifyListModelDao.Properties.InsertTime.lt(insertTime),//时间小于此点值，即是过期的消息
                NotifyListModelDao.Properties.UserId.eq(userId),
                NotifyListModelDao.Properties.IsRead.eq("1")).list();
        for (NotifyListModel msg : list) {
            mNotifyListModelDao.delete(msg);
        }
    }

    /**
     * Adds up newsNum over rows with IsRead "0", not the number of rows. Rows from
     * insertNotifyList are stored as "1" and so contribute nothing.
     */
    public int getNotifyCount(String userId) {
        int count = 0;
        List<NotifyListModel> notifyListModels = mNotifyListModelDao.
                queryBuilder().where(NotifyListModelDao.Properties.UserId.eq(userId),
                NotifyListModelDao.Properties.IsRead.eq("0")).list();
        for (NotifyListModel item : notifyListModels) {
            count += item.getNewsNum();
        }
        return count;
    }

    /**
     * Counts every row for the user, new and old, and narrows the long result to int.
     */
    public int getCacheMsgNum(String userId) {
        long count = mNotifyListModelDao.queryBuilder().
                where(NotifyListModelDao.Properties.UserId.eq(userId)).count();
        return (int) count;
    }

    /***
     * 查询旧消息数量
     */
    public int getCacheOldMsgNum(String userId) {
        long count = mNotifyListModelDao.queryBuilder().
                where(NotifyListModelDao.Properties.UserId.eq(userId),
                        NotifyListModelDao.Properties.NewMsg.eq(false)).count();
        return (int) count;
    }

    /**
     * The userId argument is not used; deleteAll empties the table for every user.
     */
    public void clearAllNotify(String userId) {
        mNotifyListModelDao.deleteAll();
    }

    public void deleteNotify(NotifyListModel model) {
        mNotifyListModelDao.delete(model);
    }
}

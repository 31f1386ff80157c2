/*
 * Stores each user's activity messages in a local greenDAO table. The read flag is the string "0"
 * for unread and "1" for read. Incoming batches merge with an existing row for the same user and
 * blog by adding their counts, and are stored as unread. Pages put all unread rows ahead of read
 * rows, optionally filtered to one baby. Read rows older than thirty days can be purged. The
 * unread total adds the count from NotifyListModelDaoHelper, so that helper's DAO must also be
 * available from the same session.
 */
package com.talvatia.wjyb.greendao.daohelper;

import android.text.TextUtils;

import com.talvatia.basic.util.DateUtils;
import com.talvatia.basic.utils.LogUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.app.AppConfig;
import com.talvatia.wjyb.greendao.bean.MessageDynamicList;
import com.talvatia.wjyb.greendao.dao.MessageDynamicListDao;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 描述：动态消息的数据库操作
 */
public class MessageDynamicListHelper {
    private final String TAG = MessageDynamicListHelper.class.getSimpleName();
    /**
     * Marked volatile so another thread can never see the reference before the constructor has
     * finished.
     */
    private static volatile MessageDynamicListHelper messageDynamicListHelper = null;
    /**
     * Only quearMsg assigns this; it holds the last full list returned for a user.
     */
    private List<MessageDynamicList> mTotleMsgList;
    private MessageDynamicListDao mMessageDynamicListDao;
    /**
     * With AMOUNT this sets the retention window for clearOverDueMsg: thirty calendar days back
     * from now.
     */
    private final int FIELD = Calendar.DAY_OF_MONTH;
    private final int AMOUNT = -30;

    private MessageDynamicListHelper() {
        mMessageDynamicListDao = MainApp.getInstance().daoSession.getMessageDynamicListDao();
    }

    public static MessageDynamicListHelper getDaoHelper() {
        if (messageDynamicListHelper == null) {
            synchronized (MessageDynamicListHelper.class) {
                if (messageDynamicListHelper == null) {
                    messageDynamicListHelper = new MessageDynamicListHelper();
                }
            }
        }
        return messageDynamicListHelper;
    }

    public void insertMessage(MessageDynamicList message) {
        mMessageDynamicListDao.insertOrReplace(message);
    }

    /**
     * The current user's id is read once and stamped on every message, so stored rows always
     * belong to that user. Example: a stored row for blog B has newsNum 3 and an incoming message
     * for B has 2. The incoming message takes the stored id and newsNum 5, so insertOrReplace
     * overwrites that row instead of adding a second one.
     */
    public void insertMessages(List<MessageDynamicList> messages) {
        String userId = AppConfig.getUserId(MainApp.getContext());
        for (MessageDynamicList message : messages) {
            message.setUserId(userId);
            // Messages without a blog id skip the merge and are inserted using whatever id they
            // carry.
            if (null != message.getBlogId()) {
                MessageDynamicList bean = getMsgByBlogId(userId, message.getBlogId());
                if (bean != null) {//说明数据表中已经存有此BlogId对应的数据了,修改数据表中的newsnum值
                    int newsNum = bean.getNewsNum() + message.getNewsNum();
                    message.setNewsNum(newsNum);
                    message.setId(bean.getId());
                }
            }
            // Every incoming message, merged or not, is reset to unread, and its insert time is
            // derived from its own time string rather than from the clock.
            message.setIsRead("0");
            message.setInsertTime(DateUtils.toMillis(message.getTime()));
            mMessageDynamicListDao.insertOrReplace(message);
        }
    }

    /**
     * greenDAO's unique() returns null when no row matches and throws if more than one matches.
     * The merge in insertMessages keeps at most one row per user and blog.
     */
    private MessageDynamicList getMsgByBlogId(String userId, String blogId) {
        return mMessageDynamicListDao.queryBuilder()
                .where(MessageDynamicListDao.Properties.UserId.eq(userId),
                        MessageDynamicListDao.Properties.BlogId.eq(blogId)).build().unique();
    }

    public void update(MessageDynamicList msg) {
        mMessageDynamicListDao.update(msg);
    }

    public List<MessageDynamicList> quearMsg(String userId) {
        mTotleMsgList = mMessageDynamicListDao.queryBuilder()
                .where(MessageDynamicListDao.Properties.UserId.eq(userId))
                .orderDesc(MessageDynamicListDao.Properties.Time)
                .list();
        return mTotleMsgList;
    }

    /**
     * A negative page first loads every unread row, newest first. If fewer than 10 unread rows
     * come back (a fixed threshold, not size), read rows are appended after them using offset
     * page*size. Otherwise the unread rows are returned alone. For page >= 0 only read rows are
     * paged. Example: page 2, size 20 returns read rows 40 to 59. An empty babyId or the
     * all-babies label means no baby filter.
     */
    public List<MessageDynamicList> getPageMsgList(String userId, String babyId, int page, int size) {
        List<MessageDynamicList> list = null;
        if (page < 0) {//返回所有未读信息
            list = getAllUnReadMsg(userId, babyId);
        }

        if (list == null || list.size() < 10) {
            List<MessageDynamicList> root_list;
            if (TextUtils.isEmpty(babyId) || TextUtils.equals(babyId, "全部宝宝动态")) {
                root_list = mMessageDynamicListDao.queryBuilder()
                        .where(MessageDynamicListDao.Properties.UserId.eq(userId),
                                MessageDynamicListDao.Properties.IsRead.eq("1"))
                        .orderDesc(MessageDynamicListDao.Properties.InsertTime)
                        .offset(page * size)
                        .limit(size)
                        .list();
                // Appending keeps unread rows ahead of read ones in the returned list.
                if (list != null) {
                    list.addAll(root_list);
                } else {
                    list = root_list;
                }
            } else {
                root_list = mMessageDynamicListDao.queryBuilder()
                        .where(MessageDynamicListDao.Properties.UserId.eq(userId),
                                MessageDynamicListDao.Properties.BabyId.eq(babyId),
                                MessageDynamicListDao.Properties.IsRead.eq("1"))
                        .orderDesc(MessageDynamicListDao.Properties.InsertTime)
                        .offset(page * size)
                        .limit(size)
                        .list();
                if (list != null) {
                    list.addAll(root_list);
                } else {
                    list = root_list;
                }
            }
        }
        return list;
    }

    /**
     * Unlike the read rows, unread rows are not paged; all of them are returned.
     */
    private List<MessageDynamicList> getAllUnReadMsg(String userId, String babyId) {
        List<MessageDynamicList> list = null;
        if (TextUtils.isEmpty(babyId) || TextUtils.equals(babyId, "全部宝宝动态")) {
            list = mMessageDynamicListDao.queryBuilder()
                    .where(MessageDynamicListDao.Properties.UserId.eq(userId),
                            MessageDynamicListDao.Properties.IsRead.eq("0"))
                    .orderDesc(MessageDynamicListDao.Properties.InsertTime)
                    .list();
        } else {
            list = mMessageDynamicListDao.queryBuilder()
                    .where(MessageDynamicListDao.Properties.UserId.eq(userId),
                            MessageDynamicListDao.Properties.BabyId.eq(babyId),
                            MessageDynamicListDao.Properties.IsRead.eq("0"))
                    .orderDesc(MessageDynamicListDao.Properties.InsertTime)
                    .list();
        }
        return list;
    }

    /**
     * Only rows already marked read ("1") and inserted more than thirty days ago are removed.
     * Unread rows are kept however old they are. Example: a read row inserted 31 days ago is
     * deleted, one inserted 29 days ago stays.
     */
    public void clearOverDueMsg(String userId) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(FIELD, AMOUNT);
        Date date = calendar.getTime();
        long insertTime = date.getTime();//当前时间加减amount天的时间
        List<MessageDynamicList> list = mMessageDynamicListDao.queryBuilder().where(
                MessageDynamicListDao.Properties.UserId.eq(userId),
                MessageDynamicListDao.Properties.InsertTime.lt(insertTime),
                MessageDynamicListDao.Properties.IsRead.eq("1")).list();
        LogUtils.log(TAG, "clearsize ---------------- " + list.size());
        // Rows are deleted one at a time through deleteMsg, each as its own DAO call.
        for (MessageDynamicList msg : list) {
            LogUtils.log(TAG, "clear ---------------- " + msg.getTime());
            deleteMsg(msg);
        }
    }

    public void deleteMsg(MessageDynamicList msg) {
        mMessageDynamicListDao.delete(msg);
    }

    public void deleteAll() {
        mMessageDynamicListDao.deleteAll();
    }


    /**
     * 获取所有的未读消息数量
     */

    public int getNoReadMsgCount(String userid) {
        int count = 0;
        List<MessageDynamicList> lists = mMessageDynamicListDao.queryBuilder()
                .where(MessageDynamicListDao.Properties.UserId.eq(userid),
                        MessageDynamicListDao.Properties.IsRead.eq("0"))
                .list();
        for (MessageDynamicList item : lists) {
            count += item.getNewsNum();
        }
        int notifyCount = NotifyListModelDaoHelper.getDaoHelper().getNotifyCount(userid);
        count += notifyCount;
        return count;
    }

    /**
     * Counts rows, read and unread, not newsNum. The long result is narrowed to int.
     */
    public int getCacheMsgNum(String userId, String babyId) {
        long count = 0;
        if (TextUtils.isEmpty(babyId) || TextUtils.equals(babyId, "全部宝宝动态")) {
            count = mMessageDynamicListDao.queryBuilder()
                    .where(MessageDynamicListDao.Properties.UserId.eq(userId))
                    .count();
        } else {
            count = mMessageDynamicListDao.queryBuilder()
                    .where(MessageDynamicListDao.Properties.UserId.eq(userId),
                            MessageDynamicListDao.Properties.BabyId.eq(babyId))
                    .count();
        }
        return (int) count;

    }

    /**
     * The two where calls are combined with AND, so this counts the user's unread rows.
     */
    public int getCacheMsgUnReadNum(String userId) {
        long count = mMessageDynamicListDao.queryBuilder()
                .where(MessageDynamicListDao.Properties.UserId.eq(userId))
                .where(MessageDynamicListDao.Properties.IsRead.eq("0"))
                .count();
        return (int) count;
    }

}

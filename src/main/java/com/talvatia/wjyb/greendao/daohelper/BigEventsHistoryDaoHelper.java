/*
 * Saves and looks up big-event history rows in the BigEventsHistory table through one lazily built
 * shared helper whose DAO comes from the application's greenDAO session. Rows are found by id or
 * by user id, and removed one at a time by their History text or all at once.
 */
package com.talvatia.wjyb.greendao.daohelper;

import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.greendao.bean.BigEventsHistory;
import com.talvatia.wjyb.greendao.dao.BigEventsHistoryDao;

import java.util.List;

/**
 * 大事记录表。
 */

public class BigEventsHistoryDaoHelper {
    private BigEventsHistoryDao historyDao;
    private static BigEventsHistoryDaoHelper historyDaoHelper;
    private BigEventsHistoryDaoHelper() {
        historyDao = MainApp.getInstance().daoSession.getBigEventsHistoryDao();
    }

    public static BigEventsHistoryDaoHelper getDaoHelper(){
        if(historyDaoHelper==null){
            synchronized (BigEventsHistoryDaoHelper.class){
                if(historyDaoHelper==null){
                    historyDaoHelper=new BigEventsHistoryDaoHelper();
                }
            }
        }
        return historyDaoHelper;
    }

    public long insertOrReplace(BigEventsHistory history) {
        try{
            // Returns the row id greenDAO reports for the written row, or -1 when the write
            // throws, so callers test for -1 instead of catching.
            return historyDao.insertOrReplace(history);
        }catch (Exception e){
            e.printStackTrace();
            return -1;
        }
    }

    public void deleteHistory(String historyy){
        // unique() gives null when nothing matches, which the check below turns into a no-op; more
        // than one row with the same History value makes it throw, and that is not caught here.
        BigEventsHistory histories= historyDao.queryBuilder().where(BigEventsHistoryDao.Properties.History.eq(historyy)).unique();
        if (histories != null) {
            // Deletes by the found row's primary key rather than by the History value itself.
            historyDao.deleteByKey(histories.getId());
        }
    }

    public void deleteAllHistory(){
        historyDao.deleteAll();
    }


    public BigEventsHistory getHistoryById(String id){
        // Null when no row has this id.
        return historyDao.queryBuilder().where(BigEventsHistoryDao.Properties.Id.eq(id)).unique();
    }
    public List<BigEventsHistory> getAllHistoryById(String userId){
        // Returns every row for the user, or an empty list when there are none.
        return historyDao.queryBuilder().where(BigEventsHistoryDao.Properties.UserId.eq(userId)).list();
    }
}

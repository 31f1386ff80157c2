/*
 * Caches the growth-record list in the GrowthRecord table through a single lazily created helper
 * whose DAO comes from the app's greenDAO session. Rows are looked up and deleted by blog id.
 * Writes replace rows with the same key, and most methods print and swallow their exceptions.
 */
package com.talvatia.wjyb.greendao.daohelper;

import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.greendao.bean.GrowthRecord;
import com.talvatia.wjyb.greendao.dao.BigEventsListDao;
import com.talvatia.wjyb.greendao.dao.GrowthRecordDao;

import java.util.List;

public class GrowthRecordListDaoHelper {
    private GrowthRecordDao historyDao;
    private static GrowthRecordListDaoHelper historyDaoHelper;
    private GrowthRecordListDaoHelper() {
        historyDao = MainApp.getInstance().daoSession.getGrowthRecordDao();
    }

    public static GrowthRecordListDaoHelper getDaoHelper(){
        if(historyDaoHelper==null){
            synchronized (GrowthRecordListDaoHelper.class){
                if(historyDaoHelper==null){
                    historyDaoHelper=new GrowthRecordListDaoHelper();
                }
            }
        }
        return historyDaoHelper;
    }

    public GrowthRecord getGrowthRecordByBlogId(String blogId){
        // Returns null when no row has this blog id; unique() throws if several do, and nothing
        // here catches it.
        return historyDao.queryBuilder().where(GrowthRecordDao.Properties.BlogId.eq(blogId)).unique();

    }

    public long inserGrowthRecord(GrowthRecord growthRecord){
        try {
            // Returns the row id, or -1 if the write throws.
            return historyDao.insertOrReplace(growthRecord);
        }catch (Exception e){
            e.printStackTrace();
            return -1;
        }
    }

    public void insertList(List<GrowthRecord> list){
        try{
           // One transaction for the whole list; a failure is printed and dropped.
           historyDao.insertOrReplaceInTx(list);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void deleteAll(){
        try{
            historyDao.deleteAll();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public List<GrowthRecord> getAllList(){
        // Null when the query fails, otherwise the full table, which may be empty.
        List<GrowthRecord> list=null;
        try{
            list= historyDao.queryBuilder().list();
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }

    public void deleteBlogByBlogId(String blogId){
        // Passes the blog id straight to deleteByKey as the primary key; errors are not caught.
        historyDao.deleteByKey(blogId);
    }
}

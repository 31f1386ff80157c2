/*
 * Caches the big-events list in the BigEventsList table, reached through a single shared helper
 * that takes its DAO from the application's greenDAO session. Writes use insertOrReplace, so
 * saving a list received again overwrites rows that have the same key.
 */
package com.talvatia.wjyb.greendao.daohelper;

import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.greendao.bean.BigEventsList;
import com.talvatia.wjyb.greendao.dao.BigEventsListDao;

import java.util.List;

public class BigEventsListDaoHelper {
    private BigEventsListDao historyDao;
    private static BigEventsListDaoHelper historyDaoHelper;
    private BigEventsListDaoHelper() {
        historyDao = MainApp.getInstance().daoSession.getBigEventsListDao();
    }

    public static BigEventsListDaoHelper getDaoHelper(){
        if(historyDaoHelper==null){
            synchronized (BigEventsListDaoHelper.class){
                if(historyDaoHelper==null){
                    historyDaoHelper=new BigEventsListDaoHelper();
                }
            }
        }
        return historyDaoHelper;
    }

    public BigEventsList getBigEventsListByBlogId(String blogId){
        // Null when no row has the blog id; several matching rows make unique() throw, and this
        // method does not catch it.
        return historyDao.queryBuilder().where(BigEventsListDao.Properties.BlogId.eq(blogId)).unique();

    }

    public long inserBigEventsList(BigEventsList bigEventsList){
        try {
            // Returns the written row id, or -1 if the write throws.
            return historyDao.insertOrReplace(bigEventsList);
        }catch (Exception e){
            e.printStackTrace();
            return -1;
        }
    }

    public void insertList(List<BigEventsList> list){
        try{
           // One transaction for the whole list; errors are printed and dropped.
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

    public List<BigEventsList> getAllList(){
        // Starts as null so that a failed query returns null rather than an empty list; callers
        // must handle both.
        List<BigEventsList> list=null;
        try{
            list= historyDao.queryBuilder().list();
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }

    public void deleteBlogByBlogId(String blogId){
        // Deletes by primary key, passing the blog id directly as that key; errors are not caught.
        historyDao.deleteByKey(blogId);
    }
}

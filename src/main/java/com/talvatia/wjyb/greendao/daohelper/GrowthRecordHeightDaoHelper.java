/*
 * Caches height growth records in the GrowthRecordHeight table through one lazily built shared
 * helper, with its DAO taken from the app's greenDAO session. Every method catches its own
 * exceptions and prints them, so callers see a -1 id, a null list or a silent no-op instead of an
 * error.
 */
package com.talvatia.wjyb.greendao.daohelper;

import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.greendao.bean.GrowthRecordHeight;
import com.talvatia.wjyb.greendao.dao.GrowthRecordHeightDao;

import java.util.List;

public class GrowthRecordHeightDaoHelper {
    private GrowthRecordHeightDao historyDao;
    private static GrowthRecordHeightDaoHelper historyDaoHelper;
    private GrowthRecordHeightDaoHelper() {
        historyDao = MainApp.getInstance().daoSession.getGrowthRecordHeightDao();
    }

    public static GrowthRecordHeightDaoHelper getDaoHelper(){
        if(historyDaoHelper==null){
            synchronized (GrowthRecordHeightDaoHelper.class){
                if(historyDaoHelper==null){
                    historyDaoHelper=new GrowthRecordHeightDaoHelper();
                }
            }
        }
        return historyDaoHelper;
    }

    public long inserGrowthRecord(GrowthRecordHeight height){
        try {
            // Insert-or-replace of one record; returns its row id, or -1 on failure.
            return historyDao.insertOrReplace(height);
        }catch (Exception e){
            e.printStackTrace();
            return -1;
        }
    }

    public void insertList(List<GrowthRecordHeight> list){
        try{
           // Batch write in one transaction, replacing rows with matching keys.
           historyDao.insertOrReplaceInTx(list);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void deleteAll(){
        // Clears the table; DeleteDaoHelper.deleteAllDao calls this when all local data is wiped.
        try{
            historyDao.deleteAll();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public List<GrowthRecordHeight> getAllList(){
        // Null, not an empty list, is returned when the query throws.
        List<GrowthRecordHeight> list=null;
        try{
            list= historyDao.queryBuilder().list();
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }

}

/*
 * Caches weight growth records in the GrowthRecordWeight table through one shared, lazily created
 * helper backed by the greenDAO session DAO. Every method catches and prints its own exceptions,
 * so a failed write returns -1 and a failed read returns null.
 */
package com.talvatia.wjyb.greendao.daohelper;

import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.greendao.bean.GrowthRecordWeight;
import com.talvatia.wjyb.greendao.dao.GrowthRecordWeightDao;

import java.util.List;

public class GrowthRecordWeightDaoHelper {
    private GrowthRecordWeightDao historyDao;
    private static GrowthRecordWeightDaoHelper historyDaoHelper;
    private GrowthRecordWeightDaoHelper() {
        historyDao = MainApp.getInstance().daoSession.getGrowthRecordWeightDao();
    }

    public static GrowthRecordWeightDaoHelper getDaoHelper(){
        if(historyDaoHelper==null){
            synchronized (GrowthRecordWeightDaoHelper.class){
                if(historyDaoHelper==null){
                    historyDaoHelper=new GrowthRecordWeightDaoHelper();
                }
            }
        }
        return historyDaoHelper;
    }

    public long inserGrowthRecord(GrowthRecordWeight weight){
        try {
            // Replaces any row with the same key; returns the row id, or -1 when the write throws.
            return historyDao.insertOrReplace(weight);
        }catch (Exception e){
            e.printStackTrace();
            return -1;
        }
    }

    public void insertList(List<GrowthRecordWeight> list){
        try{
           // All records go in one transaction; on failure the error is printed and swallowed.
           historyDao.insertOrReplaceInTx(list);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void deleteAll(){
        // Clears the table; DeleteDaoHelper.deleteAllDao calls this as part of wiping all local
        // data.
        try{
            historyDao.deleteAll();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public List<GrowthRecordWeight> getAllList(){
        // Stays null if the query throws, so callers must check for null as well as for an empty
        // list.
        List<GrowthRecordWeight> list=null;
        try{
            list= historyDao.queryBuilder().list();
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }

}

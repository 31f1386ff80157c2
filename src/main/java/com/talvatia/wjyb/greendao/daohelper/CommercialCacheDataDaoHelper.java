/*
 * Caches CommercialCacheData rows, which the method comment calls the splash-screen ads, in one
 * greenDAO table. Each save replaces the whole table's content, and the read returns every stored
 * row with no ordering. The helper is a lazily built single instance tied to the application's
 * DaoSession.
 */
package com.talvatia.wjyb.greendao.daohelper;

import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.greendao.bean.CommercialCacheData;
import com.talvatia.wjyb.greendao.dao.CommercialCacheDataDao;

import java.util.List;

public class CommercialCacheDataDaoHelper {

    private static CommercialCacheDataDaoHelper commercialCacheDataDaoHelper;
    private CommercialCacheDataDao commercialCacheDataDao;


    private CommercialCacheDataDaoHelper() {
        commercialCacheDataDao = MainApp.getInstance().daoSession.getCommercialCacheDataDao();


    }

    /**
     * 实现单例的获取dao
     */
    public static CommercialCacheDataDaoHelper getCommentsDaoHelper() {
        if (commercialCacheDataDaoHelper == null) {
            synchronized (CommercialCacheDataDaoHelper.class) {
                if (commercialCacheDataDaoHelper == null) {
                    commercialCacheDataDaoHelper = new CommercialCacheDataDaoHelper();
                }
            }
        }
        return commercialCacheDataDaoHelper;
    }



    /**
     * 插入开屏广告
     */
    public void insertSplashAdsList(List<CommercialCacheData> splashAdses) {
        //删除以前的再插入
        commercialCacheDataDao.deleteAll();
        // The table is already cleared before this check, so passing null or an empty list leaves
        // the cache empty instead of keeping the old ads.
        if (splashAdses != null && splashAdses.size() > 0) {
            commercialCacheDataDao.insertOrReplaceInTx(splashAdses);
        }

    }

    public List<CommercialCacheData> getSpalshAdsData() {
        // No ordering is applied, so rows come back in whatever order the query returns them.
        return commercialCacheDataDao.queryBuilder().list();
    }
}

/*
 * Lazily created single wrapper around the greenDAO DAO for BabyListModel rows, taken from the
 * DaoSession held by the application object. It offers insert-or-replace of one or many rows and a
 * read of the whole table, so a row whose key is already stored is overwritten rather than
 * duplicated.
 */
package com.talvatia.wjyb.greendao.daohelper;

import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.greendao.bean.BabyListModel;
import com.talvatia.wjyb.greendao.dao.BabyListModelDao;

import java.util.List;

public class BabyListModelDaoHelper {
    private static BabyListModelDaoHelper mBabyListModelDaoHelper;
    private BabyListModelDao mBabyListModelDao;

    //单例模式
    private BabyListModelDaoHelper() {
        mBabyListModelDao = MainApp.getInstance().daoSession.getBabyListModelDao();
    }

    /**
     * The outer null check skips the lock once the helper exists; the inner check stops two
     * threads that both saw null from each building one.
     */
    public static BabyListModelDaoHelper getBabyListModelDaoHelper() {
        if (mBabyListModelDaoHelper == null) {
            synchronized (BabyListModelDaoHelper.class) {
                if (mBabyListModelDaoHelper == null) {
                    mBabyListModelDaoHelper = new BabyListModelDaoHelper();
                }
            }
        }
        return mBabyListModelDaoHelper;
    }

    public void inserert(BabyListModel bean) {

        mBabyListModelDao.insertOrReplaceInTx(bean);
    }

    /**
     * Each element is written in its own transaction, so if one write fails, the rows before it
     * stay stored.
     */
    public void inserert(List<BabyListModel> babyListModels) {
        for (BabyListModel bean : babyListModels) {
            mBabyListModelDao.insertOrReplaceInTx(bean);
        }
    }

    public List<BabyListModel> queryBabyList() {
        return mBabyListModelDao.queryBuilder().build().list();
    }
}

/*
 * Manages rows in the Folk table through one lazily created shared helper whose DAO comes from the
 * app's greenDAO session. A Folk row is located either by MyId together with UserId, giving at
 * most one row, or by MyId alone, giving a list.
 */
package com.talvatia.wjyb.greendao.daohelper;

import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.greendao.bean.Folk;
import com.talvatia.wjyb.greendao.dao.FolkDao;

import java.util.List;

public class FolkDaoHelper {
    private static FolkDaoHelper folkDaoHelper;
    private FolkDao folkDao;

    private FolkDaoHelper() {
        folkDao = MainApp.getInstance().daoSession.getFolkDao();
    }

    public static FolkDaoHelper getDaoHelper() {
        if (folkDaoHelper == null) {
            synchronized (FolkDaoHelper.class) {
                if (folkDaoHelper == null) {
                    folkDaoHelper = new FolkDaoHelper();
                }
            }
        }
        return folkDaoHelper;
    }

    public long insertOrReplace(Folk folk) {
        try {
            // Returns the row id, or -1 when the write throws.
            return folkDao.insertOrReplace(folk);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public void updateFolk(Folk folk) {
        try {
            // update() writes over the row with the entity's key; any exception is printed and
            // swallowed.
            folkDao.update(folk);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteFolk(Folk folk) {
        // Not wrapped in try/catch, so errors from the delete reach the caller.
        folkDao.delete(folk);
    }


    public void deleteAllFolk() {
        folkDao.deleteAll();
    }

    public Folk getFolkById(String id, String userId) {
        // Both conditions passed to where() must hold; returns null if no row matches and throws
        // if more than one does.
        return folkDao.queryBuilder().where(FolkDao.Properties.MyId.eq(id), FolkDao.Properties.UserId.eq(userId)).unique();
    }

    public List<Folk> getFolkById(String myId) {
        // The same MyId lookup without the user filter, so matching rows for every user come back.
        return folkDao.queryBuilder().where(FolkDao.Properties.MyId.eq(myId)).list();
    }
}

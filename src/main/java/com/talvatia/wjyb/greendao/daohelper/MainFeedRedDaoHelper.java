/*
 * Keeps one MainFeedRed row per baby, loaded with the baby id as primary key, carrying four marks:
 * one day, one month, one hundred days and one year. insert creates the row only when none exists,
 * each getter reads its mark, and each updater sets its mark to true; no method here clears a
 * mark. The helper is a lazily created single instance sharing the application's DaoSession.
 */
package com.talvatia.wjyb.greendao.daohelper;

import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.greendao.bean.MainFeedRed;
import com.talvatia.wjyb.greendao.dao.DaoSession;
import com.talvatia.wjyb.greendao.dao.MainFeedRedDao;

/**
 * 成长日记红点提示
 */

public class MainFeedRedDaoHelper {
    private static MainFeedRedDaoHelper redDaoHelper;
    private MainFeedRedDao redDao;

    private MainFeedRedDaoHelper(){
        DaoSession daoSession = MainApp.getInstance().daoSession;
        redDao = daoSession.getMainFeedRedDao();
    }

    public static MainFeedRedDaoHelper getDaoHelper(){
        if(redDaoHelper == null){
            synchronized (MainFeedRedDaoHelper.class){
                if(redDaoHelper == null){
                    redDaoHelper = new MainFeedRedDaoHelper();
                }
            }
        }
        return redDaoHelper;
    }

    public void insert(MainFeedRed mainFeedRed){
        String babyId = mainFeedRed.getBabyId();
        // An existing row is left as it is, so marks already set to true are not reset by a later
        // insert.
        MainFeedRed load = redDao.load(babyId);
        if(load == null){
            redDao.insertOrReplace(mainFeedRed);
        }
    }

    public boolean getOneDay(String babyId){
        MainFeedRed load = redDao.load(babyId);
        if(load == null){
            // A baby with no row reads as false for every mark.
            return false;
        }
        return load.getOneDay();
    }

    public void updateOneDay(String babyId){
        MainFeedRed load = redDao.load(babyId);
        // With no row for the baby nothing is written, so insert must run before any mark can be
        // set.
        if(load != null){
            load.setOneDay(true);
            redDao.update(load);
        }
    }

    public boolean getOneMonth(String babyId){
        MainFeedRed load = redDao.load(babyId);
        if(load == null){
            return false;
        }
        return load.getOneMonth();
    }

    public void updateOneMonth(String babyId){
        MainFeedRed load = redDao.load(babyId);
        if(load != null){
            load.setOneMonth(true);
            redDao.update(load);
        }
    }

    public boolean getOneHundredDay(String babyId){
        MainFeedRed load = redDao.load(babyId);
        if(load == null){
            return false;
        }
        return load.getOneHundredDay();
    }

    public void updateOneHundredDay(String babyId){
        MainFeedRed load = redDao.load(babyId);
        if(load != null){
            load.setOneHundredDay(true);
            redDao.update(load);
        }
    }

    public boolean getOneYear(String babyId){
        MainFeedRed load = redDao.load(babyId);
        if(load == null){
            return false;
        }
        return load.getOneYear();
    }

    public void updateOneYear(String babyId){
        MainFeedRed load = redDao.load(babyId);
        if(load != null){
            load.setOneYear(true);
            redDao.update(load);
        }
    }

}

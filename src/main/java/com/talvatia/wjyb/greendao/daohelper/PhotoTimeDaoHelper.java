/*
 * Keeps photo dates as PhotoTime objects in memory behind a lazily created single instance, with a
 * static listTime of time strings that decides whether a date is added. insertOrReplace keeps at
 * most one PhotoTime per time string; the getters filter by user id and selection flags and return
 * new lists, two of them sorted newest first by DateUtils.parseTime. deleteAllTime is the one
 * method that empties both lists together.
 */
package com.talvatia.wjyb.greendao.daohelper;

import com.talvatia.basic.util.DateUtils;
import com.talvatia.basic.util.Logger;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.data.model.imageselect.PhotoTime;
import com.talvatia.wjyb.greendao.dao.DaoSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 内存中的图片日期列表
 */

public class PhotoTimeDaoHelper {
    private static PhotoTimeDaoHelper timeDaoHelper;
    private final List<PhotoTime> photoTimeList;
    /**
     * Public and static, so it outlives any instance and other code can read it; within this class
     * it is filled only by insertOrReplace and emptied only by deleteAllTime.
     */
    public static List<String> listTime = new ArrayList<>();
    private List<String> lastPhotoTime = new ArrayList<>();

    private PhotoTimeDaoHelper() {
        DaoSession mDaoSession = MainApp.getInstance().daoSession;
        photoTimeList = new ArrayList<>();
    }

    public static PhotoTimeDaoHelper getDaoHelper() {
        if (timeDaoHelper == null) {
            synchronized (PhotoTimeDaoHelper.class) {
                if (timeDaoHelper == null) {
                    timeDaoHelper = new PhotoTimeDaoHelper();
                }
            }
        }
        return timeDaoHelper;
    }

    public void insertOrReplace(PhotoTime photoTime) {
        // A second PhotoTime with a time already listed is dropped, not swapped in: the first one
        // added for that time stays.
        if (!listTime.contains(photoTime.getTime())) {
            listTime.add(photoTime.getTime());
            photoTimeList.add(photoTime);
        }
    }

    public void update(PhotoTime photoTime) {
        for (int i = 0; i < photoTimeList.size(); i++) {
            if (photoTime == photoTimeList.get(i)) {
                photoTimeList.remove(i);
                photoTimeList.add(i, photoTime);
            }
        }
    }

    public void deleteTime(PhotoTime photoTime) {
        // Only photoTimeList changes; the time stays in listTime, so inserting a PhotoTime with
        // that time again is ignored until deleteAllTime runs.
        photoTimeList.remove(photoTime);
    }

    public void deleteAllTime() {
        photoTimeList.clear();
        listTime.clear();
    }

    public List<PhotoTime> getAllTimeById(String userId, boolean isSelect) {
        // lastPhotoTime is scratch state reused across calls and cleared first, so only the first
        // PhotoTime met for each time string is tested.
        lastPhotoTime.clear();
        List<PhotoTime> list = new ArrayList<>();
        for (int i = 0; i < photoTimeList.size(); i++) {
            PhotoTime photoTime = photoTimeList.get(i);
            if (lastPhotoTime != null) {
                if (!lastPhotoTime.contains(photoTime.getTime())) {
                    lastPhotoTime.add(photoTime.getTime());
                    // A date is kept only when it belongs to the user and its all-select flag is
                    // true.
                    if (photoTime.getUserId().equals(userId) && photoTime.getAllSelect()) {
                        list.add(photoTime);
                    }
                }
            } else {
                lastPhotoTime.add(photoTime.getTime());
                if (photoTime.getUserId().equals(userId) && photoTime.getAllSelect()) {
                    list.add(photoTime);
                }
            }
        }
        return list;
    }

    /**
     * 查询用户有选中且未再次选中的日期，按时间倒序
     *
     * @param userId
     * @param isAllSelect 是否全选
     */
    public List<PhotoTime> getAllTimeById(String userId, boolean isAllSelect, boolean isAgainAllSelect) {
        lastPhotoTime.clear();

        for(PhotoTime photoTime : photoTimeList){
            Logger.error("TAG","photoTime--------------------------"+photoTime.getTime());
        }
        List<PhotoTime> list = new ArrayList<>();
        for (int i = 0; i < photoTimeList.size(); i++) {
            PhotoTime photoTime = photoTimeList.get(i);
            // Kept dates belong to the user, have their one-select flag set and their
            // again-time-select flag cleared, as read from each PhotoTime.
            if (photoTime.getUserId().equals(userId) && photoTime.getOneSelect() && !photoTime.getIsAgainTimeSelect()) {
                list.add(photoTime);
            }
        }
        Collections.sort(list, new Comparator<PhotoTime>() {
            @Override
            public int compare(PhotoTime o1, PhotoTime o2) {
                // If parseTime gives 200 for o1 and 100 for o2, -1 puts o1 first, so later times
                // lead; the stable sort keeps equal times in insertion order.
                if (DateUtils.parseTime(o1.getTime()) > DateUtils.parseTime(o2.getTime())) {
                    return -1;
                } else if (DateUtils.parseTime(o1.getTime()) == DateUtils.parseTime(o2.getTime())) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
        return list;
    }


    /**
     * 根据用户id查询日期，按时间倒序
     *
     * @param userId
     */
    public List<PhotoTime> getAllTimeById(String userId) {
        // A new list is built and sorted, so photoTimeList keeps its insertion order.
        List<PhotoTime> list = new ArrayList<>();
        for (int i = 0; i < photoTimeList.size(); i++) {
            PhotoTime photoTime = photoTimeList.get(i);
            if (photoTime.getUserId().equals(userId)) {
                list.add(photoTime);
            }
        }
        Collections.sort(list, new Comparator<PhotoTime>() {
            @Override
            public int compare(PhotoTime o1, PhotoTime o2) {
                if (DateUtils.parseTime(o1.getTime()) > DateUtils.parseTime(o2.getTime())) {
                    return -1;
                } else if (DateUtils.parseTime(o1.getTime()) == DateUtils.parseTime(o2.getTime())) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
        return list;
    }


}

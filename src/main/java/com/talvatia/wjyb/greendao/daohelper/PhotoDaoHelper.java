/*
 * Keeps photos in a static in-memory list rather than a database, reached through a lazily created
 * single instance by every method. Photos are appended without de-duplication, then filtered by
 * user id, time string, path and selection flags, each query walking the list in its current
 * order. getAllPhotoById sorts that shared list in place, newest first, so it changes the order
 * every later lookup sees, including which photo counts as first for a path.
 */
package com.talvatia.wjyb.greendao.daohelper;

import com.talvatia.basic.util.DateUtils;
import com.talvatia.wjyb.data.model.imageselect.Photo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 内存中的图片列表
 */

public class PhotoDaoHelper {
    private static PhotoDaoHelper photoDaoHelper;
    /**
     * Public and static, so code outside this class can read or replace the same list; the
     * constructor only creates it while it is still null.
     */
    public static List<Photo> photoList;
    private List<String> pathLastList = new ArrayList<>();

    private PhotoDaoHelper() {
        if (photoList == null) {
            photoList = new ArrayList<>();
        }
    }

    public static PhotoDaoHelper getDaoHelper() {
        if (photoDaoHelper == null) {
            synchronized (PhotoDaoHelper.class) {
                if (photoDaoHelper == null) {
                    photoDaoHelper = new PhotoDaoHelper();
                }
            }
        }
        return photoDaoHelper;
    }

    public void insertOrReplace(Photo photo) {
        // Appends only, so adding an equal photo twice keeps both copies.
        photoList.add(photo);
    }

    public void update(Photo photo) {
        for (int i = 0; i < photoList.size(); i++) {
            if (photo == photoList.get(i)) {
                photoList.set(i, photo);
            }
        }
    }

    public void deleteUser(Photo photo) {
        // List.remove drops only the first element equal to the given photo.
        photoList.remove(photo);
    }

    public void deleteAllPhoto() {
        photoList.clear();
    }

    /**
     * 根据userId、时间和路径查询图片，重复路径只取第一次出现的
     *
     * @param userId
     */
    public Photo getPhotoByIdTime(String userId, String time, String path) {
        // pathLastList is scratch state shared between calls, cleared at the start of each one and
        // filled with paths in list order.
        pathLastList.clear();
        Photo phot2 = null;
        for (int i = 0; i < photoList.size(); i++) {
            Photo photo = photoList.get(i);
            // Only the first photo seen for each path is checked: with A(path p, time t1) ahead of
            // B(path p, time t2), asking for path p and time t2 returns null because B is skipped.
            if (!pathLastList.contains(photo.getPath())) {
                pathLastList.add(photo.getPath());
                if (photo.getUserId().equals(userId) && photo.getTime().equals(time) && photo.getPath().equals(path)) {
                    phot2 = photo;
                }
            }
        }
        return phot2;
    }


    /**
     * 根据时间查该日期下所有图片
     *
     * @param userId
     * @param time
     */
    public List<Photo> getPhotoByIdTime(String userId, String time) {
        List<Photo> list = new ArrayList<>();
        for (Photo photo : photoList) {
            if (photo.getTime().equals(time)) {
                list.add(photo);
            }
        }

        return list;
    }

    /**
     * 根据用户id和时间和是否选中查该日期下所有图片
     *
     * @param userId
     * @param time
     */
    public List<Photo> getPhotoByIdTime(String userId, String time, boolean isSelect) {
        List<Photo> list = new ArrayList<>();
        for (int i = 0; i < photoList.size(); i++) {
            Photo photo = photoList.get(i);
            if (photo.getUserId().equals(userId) && photo.getTime().equals(time) && photo.getIsSelect().equals(isSelect)) {
                list.add(photo);
            }
        }
        return list;
    }

    /**
     * 根据用户id、是否选中和是否再次选中查所有图片
     *
     * @param userId
     */
    public List<Photo> getPhotoByIdTime(String userId, boolean isSelect, boolean isAgainSelect) {
        List<Photo> list = new ArrayList<>();
        for (int i = 0; i < photoList.size(); i++) {
            Photo photo = photoList.get(i);
            if (photo.getUserId().equals(userId) && photo.getIsSelect().equals(isSelect) && photo.getIsAgainSelect().equals(isAgainSelect)) {
                list.add(photo);
            }
        }
        return list;
    }

    /**
     * 获取所有图片，按时间倒序
     *
     * @param userId
     */
    public List<Photo> getAllPhotoById(String userId) {
        // The comparator orders by DateUtils.parseTime, larger first; Collections.sort is stable,
        // so photos with equal times keep their previous relative order.
        Collections.sort(photoList, new Comparator<Photo>() {
            @Override
            public int compare(Photo o1, Photo o2) {
                if (DateUtils.parseTime(o1.getTime()) > DateUtils.parseTime(o2.getTime())) {
                    return -1;
                } else if (DateUtils.parseTime(o1.getTime()) == DateUtils.parseTime(o2.getTime())) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
        // The shared list itself is returned, not a copy, so changes by the caller alter the
        // stored photos.
        return photoList;
    }

    public Photo query(String phoneId,String phone){
        Photo photo = null;
        for(Photo photoq : photoList){
            // Returns the first photo whose path equals the second argument, or null when none
            // matches.
            if (photoq.getPath().equals(phone)){
                photo = photoq;
                break;
            }
        }
        return  photo;
    }

    /**
     * 获取所有选中的图片
     *
     * @param userId
     */
    public List<Photo> getAllCheckedPhoto(String userId) {
        List<Photo> list = new ArrayList<>();
        for (int i = 0; i < photoList.size(); i++) {
            Photo photo = photoList.get(i);
            if (photo.getIsSelect()) {
                list.add(photo);
            }
        }
        return list;


    }
    public List<Photo> getCheckedPhotoFromDate(String userId ,String time){
        List<Photo> list = new ArrayList<>();
        for (int i = 0; i < photoList.size(); i++) {
            Photo photo = photoList.get(i);
            if (photo.getTime().equals(time) && photo.getIsSelect()) {
                list.add(photo);
            }
        }
        return list;
    }


}

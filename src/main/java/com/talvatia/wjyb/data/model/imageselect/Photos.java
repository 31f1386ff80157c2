/*
 * Pairs a time string with the list of database Photo entities taken at that time; that Photo is
 * the greendao bean, not the imageselect Photo in this package, so the name must be fully
 * qualified.
 */
package com.talvatia.wjyb.data.model.imageselect;

import java.util.List;

/**
 * 照片记录实体
 * 包含时间
 * 按时间分组的Photo
 */

public class Photos {

    private String time;           //表示图片的创建时间
    private List<com.talvatia.wjyb.greendao.bean.Photo> list;     // 表示一个时间下的照片

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<com.talvatia.wjyb.greendao.bean.Photo> getList() {
        return list;
    }

    public void setList(List<com.talvatia.wjyb.greendao.bean.Photo> list) {
        this.list = list;
    }

    public Photos(String time, List<com.talvatia.wjyb.greendao.bean.Photo> list) {
        this.time = time;
        this.list = list;
    }

    public Photos(){
        super();
    }

    @Override
    public String toString() {
        // Appends the list's own toString, so the text grows with every photo in the group.
        return "Photos{" +
                "time='" + time + '\'' +
                ", list=" + list +
                '}';
    }
}

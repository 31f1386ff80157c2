/*
 * Records one time entry for a user together with three selection flags, allSelect, oneSelect and
 * isAgainTimeSelect, as a serializable bean with no logic.
 */
package com.talvatia.wjyb.greendao.bean;

import java.io.Serializable;

/**
 * 说明:  图片亲子圈 time  分期数据库 存的时间,点选状态
 */
public class PhotoTime  implements Serializable {
  private String  time ;
    private String userId;

    /**
     * The flags are boxed Boolean, so they are null rather than false after the no-argument or
     * time-only constructor, and unboxing such a null in a condition throws NullPointerException.
     */
    private Boolean allSelect;
    private Boolean oneSelect;
    private Boolean isAgainTimeSelect;

    public PhotoTime() {
    }

    public PhotoTime(String time) {
        this.time = time;
    }

    public PhotoTime(String time, String userId, Boolean allSelect, Boolean oneSelect, Boolean isAgainTimeSelect) {
        this.time = time;
        this.userId = userId;
        this.allSelect = allSelect;
        this.oneSelect = oneSelect;
        this.isAgainTimeSelect = isAgainTimeSelect;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Boolean getAllSelect() {
        return allSelect;
    }

    public void setAllSelect(Boolean allSelect) {
        this.allSelect = allSelect;
    }

    public Boolean getOneSelect() {
        return oneSelect;
    }

    public void setOneSelect(Boolean oneSelect) {
        this.oneSelect = oneSelect;
    }

    /**
     * The accessor keeps the Is prefix of the field name isAgainTimeSelect instead of the isX
     * form.
     */
    public Boolean getIsAgainTimeSelect() {
        return isAgainTimeSelect;
    }

    public void setIsAgainTimeSelect(Boolean isAgainTimeSelect) {
        this.isAgainTimeSelect = isAgainTimeSelect;
    }
}

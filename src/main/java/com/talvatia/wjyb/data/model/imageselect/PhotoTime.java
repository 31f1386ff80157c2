/*
 * Serializable header record for a group of photos sharing a capture time, carrying the owner id,
 * a header id and Boolean flags for all-select, single select and re-edit time selection.
 */
package com.talvatia.wjyb.data.model.imageselect;

import java.io.Serializable;

public class PhotoTime implements Serializable {

    private String time; //表示照片拍摄的时间
    private String userId;  //用户id
    private Boolean allSelect; //表示全部选中的状态
    private Boolean oneSelect;
    /**
     * No constructor takes headerId; it stays 0 until setHeaderId is called.
     */
    private int headerId;
    private Boolean isAgainTimeSelect;  //再次编辑时 时间选中的状态

    public Boolean getIsAgainTimeSelect() {
        return isAgainTimeSelect;
    }

    public void setIsAgainTimeSelect(Boolean isAgainTimeSelect) {
        this.isAgainTimeSelect = isAgainTimeSelect;
    }

    /**
     * Reads the same field as getIsAgainTimeSelect, so both names always return the same value.
     */
    public Boolean getAgainTimeSelect() {
        return isAgainTimeSelect;
    }

    public void setAgainTimeSelect(Boolean againTimeSelect) {
        isAgainTimeSelect = againTimeSelect;
    }

    public PhotoTime(){
        super();
    }

    /**
     * Leaves userId and every Boolean flag null, so unboxing a flag before it is set throws.
     */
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

    public int getHeaderId() {
        return headerId;
    }

    public void setHeaderId(int headerId) {
        this.headerId = headerId;
    }
}

/*
 * A plain mutable holder for a time string, a user id and three selection flags. It is filled
 * through the constructors or the setters and has no logic of its own.
 */
package com.talvatia.wjyb.data.model.bean;

public class PhotoTime {

    /**
     * Every field stays null until a constructor or setter assigns it. The Boolean getters return
     * null, not false, when unset, so unboxing their result without a check throws
     * NullPointerException.
     */
    private String time;
    private String userId;
    private Boolean allSelect;
    private Boolean oneSelect;
    private Boolean isAgainTimeSelect;

    public PhotoTime() {

    }

    /**
     * Sets only the time; userId and all three flags stay null.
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

    public Boolean getIsAgainTimeSelect() {
        return isAgainTimeSelect;
    }

    public void setIsAgainTimeSelect(Boolean isAgainTimeSelect) {
        this.isAgainTimeSelect = isAgainTimeSelect;
    }
}

/*
 * Holds one saved notification as a plain bean that does not implement Serializable, filled
 * through the 18-argument constructor or the setters. It mixes message fields (ids, type, state,
 * counts) with display fields such as title, desc and webUrl, plus three Boolean flags. No method
 * validates, converts or links fields, and the only key-like value is the String newsId.
 */
package com.talvatia.wjyb.greendao.bean;

/**
 * 通知保存的数据
 */
public class NotifyListModel {

    /**
     * The single-argument constructor sets only this field; every other field stays null.
     */
    private String newsId;  //消息id
    private String userId;  //被关注人id
    private String blogId; //博客id
    private String babyId;  //宝宝id
    private String messageType;  //治愈功通知
    private String relationUserId;  //操作人员id
    private Integer newsNum;  //消息相关的评论数量
    private String time;  //消息发生时间
    /**
     * Any string is accepted; the listed values are not enforced here.
     */
    private String state;  //'请求状态,0未处理，1同意（对于好友添加消息则表示是添加为好友关系），2不同意
    /**
     * Kept as one comma-separated string that this class never splits.
     */
    private String vaccineIds; //疫苗id 逗号分隔

    private String title;  //通知类别名称
    private String desc;   //通知描述
    private String webUrl; //外部url
    /**
     * first, newMsg and visibilityNewNotify are boxed Booleans that default to null, so unboxing
     * one in a condition before it is set throws NullPointerException.
     */
    private Boolean first;
    /**
     * A Long, unlike the String time field; nothing keeps the two consistent.
     */
    private Long insertTime;
    private Boolean newMsg;
    /**
     * The read flag is held as text, so it must be compared as a string such as "0" rather than as
     * a number or Boolean.
     */
    private String isRead;//0 未读，1读过
    private Boolean visibilityNewNotify;

    public NotifyListModel() {
    }

    public NotifyListModel(String newsId) {
        this.newsId = newsId;
    }

    /**
     * Parameters follow field order, with the Boolean and Long arguments placed among Strings.
     * Swapping two same-typed arguments, such as title and desc, compiles and stores each value in
     * the other's field.
     */
    public NotifyListModel(String newsId, String userId, String blogId, String babyId, String messageType, String relationUserId, Integer newsNum,
                           String time, String state, String vaccineIds, String title, String desc, String webUrl, Boolean first, Long insertTime,
                           Boolean newMsg, String isRead, Boolean visibilityNewNotify) {
        this.newsId = newsId;
        this.userId = userId;
        this.blogId = blogId;
        this.babyId = babyId;
        this.messageType = messageType;
        this.relationUserId = relationUserId;
        this.newsNum = newsNum;
        this.time = time;
        this.state = state;
        this.vaccineIds = vaccineIds;
        this.title = title;
        this.desc = desc;
        this.webUrl = webUrl;
        this.first = first;
        this.insertTime = insertTime;
        this.newMsg = newMsg;
        this.isRead = isRead;
        this.visibilityNewNotify = visibilityNewNotify;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBlogId() {
        return blogId;
    }

    public void setBlogId(String blogId) {
        this.blogId = blogId;
    }

    public String getBabyId() {
        return babyId;
    }

    public void setBabyId(String babyId) {
        this.babyId = babyId;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getRelationUserId() {
        return relationUserId;
    }

    public void setRelationUserId(String relationUserId) {
        this.relationUserId = relationUserId;
    }

    public Integer getNewsNum() {
        return newsNum;
    }

    public void setNewsNum(Integer newsNum) {
        this.newsNum = newsNum;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getVaccineIds() {
        return vaccineIds;
    }

    public void setVaccineIds(String vaccineIds) {
        this.vaccineIds = vaccineIds;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public Boolean getFirst() {
        return first;
    }

    public void setFirst(Boolean first) {
        this.first = first;
    }

    /**
     * Returns the boxed value unchanged, null included.
     */
    public Long getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(Long insertTime) {
        this.insertTime = insertTime;
    }

    public Boolean getNewMsg() {
        return newMsg;
    }

    public void setNewMsg(Boolean newMsg) {
        this.newMsg = newMsg;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    /**
     * Returns the stored flag unchanged, which may be null.
     */
    public Boolean getVisibilityNewNotify() {
        return visibilityNewNotify;
    }

    public void setVisibilityNewNotify(Boolean visibilityNewNotify) {
        this.visibilityNewNotify = visibilityNewNotify;
    }
}

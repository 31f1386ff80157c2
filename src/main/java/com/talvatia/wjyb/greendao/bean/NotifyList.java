/*
 * Holds one notification entry as a serializable bean whose key is the String messageId rather
 * than a numeric id. It is filled through the 16-argument constructor or the setters and read
 * through the getters. Every field is a String apart from the Boolean first flag, and no method
 * interprets or checks the values. No serialVersionUID is declared, so changing the set of fields
 * changes the computed one and breaks reading older serialized copies.
 */
package com.talvatia.wjyb.greendao.bean;

import java.io.Serializable;

/**
 * 消息---通知
 */
public class NotifyList implements Serializable {

    /**
     * The one-argument constructor sets only this field, leaving the other fifteen null.
     */
    private String messageId; //消息id
    private String title;
    private String relationName;
    private String content;
    private String sourceType;
    private String headImgUrl;
    private String sourceId;
    private String thumbUrl; //缩略图
    private String time; //消息发生时间
    /**
     * The upper-case name is kept as is, so its accessors are getROW_ID and setROW_ID.
     */
    private String ROW_ID;
    /**
     * The class stores a single value and cannot tell which meaning applies; the caller has to
     * decide from the message type how to read it.
     */
    private String fileId;//* 视频专用字段，
    // 疫苗(连同消息类型):如果有tips，为预约提醒这一类型，这时 fileId 为疫苗id
    // 疫苗(连同消息类型):如果没有tips，为疫苗通知这一类型，这时 fileId 为父类型id
    private String babyId; //内部消息专用
    private String familyId;  //内部消息专用
    /**
     * Boolean rather than boolean, so it has three states. After the no-argument constructor it is
     * null, and a test such as if (getFirst()) then throws NullPointerException.
     */
    private Boolean first;  //内部消息专用 判断是否是第一条记录
    private String webUrl; //外部url
    private String fileType;

    public NotifyList() {
    }

    public NotifyList(String messageId) {
        this.messageId = messageId;
    }

    /**
     * Arguments follow field order, and first is the only non-String among them, so swapping any
     * two String arguments, such as title and content, compiles and silently stores each in the
     * other's field.
     */
    public NotifyList(String messageId, String title, String relationName, String content, String sourceType, String headImgUrl, String sourceId, String thumbUrl, String time, String ROW_ID,
                      String fileId, String babyId, String familyId, Boolean first, String webUrl, String fileType) {
        this.messageId = messageId;
        this.title = title;
        this.relationName = relationName;
        this.content = content;
        this.sourceType = sourceType;
        this.headImgUrl = headImgUrl;
        this.sourceId = sourceId;
        this.thumbUrl = thumbUrl;
        this.time = time;
        this.ROW_ID = ROW_ID;
        this.fileId = fileId;
        this.babyId = babyId;
        this.familyId = familyId;
        this.first = first;
        this.webUrl = webUrl;
        this.fileType = fileType;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRelationName() {
        return relationName;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getROW_ID() {
        return ROW_ID;
    }

    public void setROW_ID(String ROW_ID) {
        this.ROW_ID = ROW_ID;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getBabyId() {
        return babyId;
    }

    public void setBabyId(String babyId) {
        this.babyId = babyId;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    /**
     * Returns the boxed flag unchanged, which may be null.
     */
    public Boolean getFirst() {
        return first;
    }

    public void setFirst(Boolean first) {
        this.first = first;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
}

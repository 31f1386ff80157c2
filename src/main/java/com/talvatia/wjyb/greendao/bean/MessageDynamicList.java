/*
 * Carries one dynamic message (follow, friend request, like, comment and similar) as a
 * serializable bean that a caller builds with the full constructor or the setters and reads back
 * through the getters. Ids and most values are Strings, the counts are Integer and the insert time
 * is Long. The class does no parsing, validation or derivation between fields, and it has no
 * equals or hashCode of its own, so two instances with the same newsId are still different objects
 * to collections. No serialVersionUID is declared, so the runtime computes one from the class
 * shape, and adding, removing or retyping a field makes older serialized copies fail to
 * deserialize.
 */
package com.talvatia.wjyb.greendao.bean;

import java.io.Serializable;

/**
 * 消息---动态消息：关注，加好友，指赞，评论，闲聊，@
 */
public class MessageDynamicList implements Serializable{

    /**
     * Boxed Long separate from newsId; it stays null unless an id-taking constructor or setId sets
     * it.
     */
    private Long id;
    private String newsId;  //消息id
    private String userId;  //被关注人id
    private String blogId; //博客id
    private String babyId;  //宝宝id
    private String relationUserId;  //操作人员id
    private String headImgUrl; //消息类型是“关注”，是“用户头像地址"；消息类型是“加好友”，是“好友头像”；消息类型是“治愈你”，是“操作人头像”
    private String relationHeadImgUrl;   //“治愈你”的“被治愈人头像”
    private String babyName;  //宝宝姓名
    /**
     * Held as free text; the bean does not restrict it to a fixed set of types.
     */
    private String messageType;  //关注加好友指赞通知
    private String content;
    private String desc;  //如果为好友添加消息，其中包含 "xx邀请你做xx宝宝的xx"，改字段是这句描述信息的第一个xx，
    private String time;  //消息发生时间
    /**
     * Stored as a String, so a check for the -1 value must compare text such as "-1" rather than a
     * number; the bean accepts any string.
     */
    private String state;  //'请求状态,0未处理，1同意（对于好友添加消息则表示是添加为好友关系），2不同意，-1不同意（对于好友添加消息则表示删除好友）'
    /**
     * newsNum and fileNum are Integer rather than int, so they can be null, and unboxing a null
     * one, as in newsNum + 1, throws NullPointerException.
     */
    private Integer newsNum;  //消息相关的评论数量
    private String fileUrl;  //写真地址
    private String fileType;  //写真类型 1为照片，2为音频
    private Integer fileNum;  //写真数量
    /**
     * The list is kept as one string and this class never splits it, so "3,7" yields the two ids 3
     * and 7 only after the caller splits on commas.
     */
    private String vaccineIds; //疫苗id 逗号分隔
    private String familyId;   //正在查看的那个宝宝的家庭圈id，在加好友时０；
    private String relationName;  //operId对应的用户昵称，在加好友时为宝宝母亲昵称
    private String nexusName;  //userId 与 operId的关系，  前者是后者的？
    /**
     * The read state is text, not a Boolean, so tests must compare strings such as "1".
     */
    private String isRead;  //  0 未阅读 1阅读

    /**
     * A Long kept alongside the String time field; nothing here derives either value from the
     * other, so each must be set on its own.
     */
    private Long insertTime;

    public MessageDynamicList() {
    }

    public MessageDynamicList(Long id) {
        this.id = id;
    }

    /**
     * Takes all 24 values in field order, many of them adjacent Strings, so a swapped pair
     * compiles silently. Adding a field means changing this signature in step with the field list.
     */
    public MessageDynamicList(Long id, String newsId, String userId, String blogId, String babyId, String relationUserId, String headImgUrl,
                              String relationHeadImgUrl, String babyName, String messageType, String content, String desc, String time, String state,
                              Integer newsNum, String fileUrl, String fileType, Integer fileNum, String vaccineIds, String familyId, String relationName,
                              String nexusName, String isRead, Long insertTime) {
        this.id = id;
        this.newsId = newsId;
        this.userId = userId;
        this.blogId = blogId;
        this.babyId = babyId;
        this.relationUserId = relationUserId;
        this.headImgUrl = headImgUrl;
        this.relationHeadImgUrl = relationHeadImgUrl;
        this.babyName = babyName;
        this.messageType = messageType;
        this.content = content;
        this.desc = desc;
        this.time = time;
        this.state = state;
        this.newsNum = newsNum;
        this.fileUrl = fileUrl;
        this.fileType = fileType;
        this.fileNum = fileNum;
        this.vaccineIds = vaccineIds;
        this.familyId = familyId;
        this.relationName = relationName;
        this.nexusName = nexusName;
        this.isRead = isRead;
        this.insertTime = insertTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getRelationUserId() {
        return relationUserId;
    }

    public void setRelationUserId(String relationUserId) {
        this.relationUserId = relationUserId;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getRelationHeadImgUrl() {
        return relationHeadImgUrl;
    }

    public void setRelationHeadImgUrl(String relationHeadImgUrl) {
        this.relationHeadImgUrl = relationHeadImgUrl;
    }

    public String getBabyName() {
        return babyName;
    }

    public void setBabyName(String babyName) {
        this.babyName = babyName;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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

    /**
     * Returns the boxed count unchanged, null included.
     */
    public Integer getNewsNum() {
        return newsNum;
    }

    public void setNewsNum(Integer newsNum) {
        this.newsNum = newsNum;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public Integer getFileNum() {
        return fileNum;
    }

    public void setFileNum(Integer fileNum) {
        this.fileNum = fileNum;
    }

    public String getVaccineIds() {
        return vaccineIds;
    }

    public void setVaccineIds(String vaccineIds) {
        this.vaccineIds = vaccineIds;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getRelationName() {
        return relationName;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    public String getNexusName() {
        return nexusName;
    }

    public void setNexusName(String nexusName) {
        this.nexusName = nexusName;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public Long getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(Long insertTime) {
        this.insertTime = insertTime;
    }
}

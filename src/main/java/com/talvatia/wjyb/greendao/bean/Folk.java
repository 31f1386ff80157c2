package com.talvatia.wjyb.greendao.bean;

import java.io.Serializable;

/**
 * The type Folk 家人
 */
public class Folk implements Serializable {
    /**
     * All fields except attention are Strings. That includes isCreator, visitTimes, total and
     * page, so callers must parse them and deal with null or non-numeric text themselves.
     */
    private String userId;
    private String myId;
    private String relationName;
    private String gender;
    private String name;
    private String relationId;
    private String visitTimes;
    private String lastVisitTime;
    private String lastVisitEventId;
    private String headImgUrl;
    private String isCreator;
    private String nickName;
    /**
     * This is a boxed Boolean, so it is null until set. Unboxing it, for example in an if
     * condition, throws NullPointerException.
     */
    private Boolean attention;
    private String auth;
    private String total;
    private String page;
    private String ROW_ID;

    /**
     * Instantiates a new Folk.
     */
    public Folk() {
    }

    /**
     * Instantiates a new Folk.
     *
     * @param userId the user id
     */
    public Folk(String userId) {
        // Only userId is set here. The other sixteen fields stay null, and that includes
        // attention.
        this.userId = userId;
    }

    /**
     * Instantiates a new Folk.
     *
     * @param userId           the user id
     * @param myId             the my id
     * @param relationName     the relation name
     * @param gender           the gender
     * @param name             the name
     * @param relationId       the relation id
     * @param visitTimes       the visit times
     * @param lastVisitTime    the last visit time
     * @param lastVisitEventId the last visit event id
     * @param headImgUrl       the head img url
     * @param isCreator        the is creator
     * @param nickName         the nick name
     * @param attention        the attention
     * @param auth             the auth
     * @param total            the total
     * @param page             the page
     * @param ROW_ID           the row id
     */
    public Folk(String userId, String myId, String relationName, String gender, String name, String relationId, String visitTimes, String lastVisitTime, String lastVisitEventId, String headImgUrl, String isCreator, String nickName, Boolean attention, String auth, String total, String page, String ROW_ID) {
        // Sixteen of the seventeen arguments are Strings, and attention is the only Boolean, in
        // thirteenth place. The compiler will not catch swapped String arguments such as userId
        // and myId, or total and page.
        this.userId = userId;
        this.myId = myId;
        this.relationName = relationName;
        this.gender = gender;
        this.name = name;
        this.relationId = relationId;
        this.visitTimes = visitTimes;
        this.lastVisitTime = lastVisitTime;
        this.lastVisitEventId = lastVisitEventId;
        this.headImgUrl = headImgUrl;
        // isCreator is kept as a String. Any boolean meaning depends on the text the caller passes
        // in, and a Boolean would not be accepted here.
        this.isCreator = isCreator;
        this.nickName = nickName;
        this.attention = attention;
        // auth is stored as given, with no check on its content.
        this.auth = auth;
        this.total = total;
        this.page = page;
        this.ROW_ID = ROW_ID;
    }

    /**
     * Gets user id.
     *
     * @return the user id
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Sets user id.
     *
     * @param userId the user id
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Gets my id.
     *
     * @return the my id
     */
    public String getMyId() {
        return myId;
    }

    /**
     * Sets my id.
     *
     * @param myId the my id
     */
    public void setMyId(String myId) {
        this.myId = myId;
    }

    /**
     * Gets relation name.
     *
     * @return the relation name
     */
    public String getRelationName() {
        return relationName;
    }

    /**
     * Sets relation name.
     *
     * @param relationName the relation name
     */
    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    /**
     * Gets gender.
     *
     * @return the gender
     */
    public String getGender() {
        return gender;
    }

    /**
     * Sets gender.
     *
     * @param gender the gender
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Gets name.
     *
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Sets name.
     *
     * @param name the name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gets relation id.
     *
     * @return the relation id
     */
    public String getRelationId() {
        return relationId;
    }

    /**
     * Sets relation id.
     *
     * @param relationId the relation id
     */
    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    /**
     * Gets visit times.
     *
     * @return the visit times
     */
    public String getVisitTimes() {
        return visitTimes;
    }

    /**
     * Sets visit times.
     *
     * @param visitTimes the visit times
     */
    public void setVisitTimes(String visitTimes) {
        this.visitTimes = visitTimes;
    }

    /**
     * Gets last visit time.
     *
     * @return the last visit time
     */
    public String getLastVisitTime() {
        return lastVisitTime;
    }

    /**
     * Sets last visit time.
     *
     * @param lastVisitTime the last visit time
     */
    public void setLastVisitTime(String lastVisitTime) {
        this.lastVisitTime = lastVisitTime;
    }

    /**
     * Gets last visit event id.
     *
     * @return the last visit event id
     */
    public String getLastVisitEventId() {
        return lastVisitEventId;
    }

    /**
     * Sets last visit event id.
     *
     * @param lastVisitEventId the last visit event id
     */
    public void setLastVisitEventId(String lastVisitEventId) {
        this.lastVisitEventId = lastVisitEventId;
    }

    /**
     * Gets head img url.
     *
     * @return the head img url
     */
    public String getHeadImgUrl() {
        return headImgUrl;
    }

    /**
     * Sets head img url.
     *
     * @param headImgUrl the head img url
     */
    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    /**
     * Gets is creator.
     *
     * @return the is creator
     */
    public String getIsCreator() {
        return isCreator;
    }

    /**
     * Sets is creator.
     *
     * @param isCreator the is creator
     */
    public void setIsCreator(String isCreator) {
        this.isCreator = isCreator;
    }

    /**
     * Gets nick name.
     *
     * @return the nick name
     */
    public String getNickName() {
        return nickName;
    }

    /**
     * Sets nick name.
     *
     * @param nickName the nick name
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Gets attention.
     *
     * @return the attention
     */
    public Boolean getAttention() {
        // May return null, and this is a different value from false. Test it with
        // Boolean.TRUE.equals(getAttention()) rather than unboxing it directly.
        return attention;
    }

    /**
     * Sets attention.
     *
     * @param attention the attention
     */
    public void setAttention(Boolean attention) {
        this.attention = attention;
    }

    /**
     * Gets auth.
     *
     * @return the auth
     */
    public String getAuth() {
        return auth;
    }

    /**
     * Sets auth.
     *
     * @param auth the auth
     */
    public void setAuth(String auth) {
        this.auth = auth;
    }

    /**
     * Gets total.
     *
     * @return the total
     */
    public String getTotal() {
        // This is text, not a number. For example, "10" must be parsed before any arithmetic, and
        // parsing null or "" throws NumberFormatException.
        return total;
    }

    /**
     * Sets total.
     *
     * @param total the total
     */
    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Gets page.
     *
     * @return the page
     */
    public String getPage() {
        // This is text like total and needs the same parsing and null handling before it is used
        // as a page number.
        return page;
    }

    /**
     * Sets page.
     *
     * @param page the page
     */
    public void setPage(String page) {
        this.page = page;
    }

    /**
     * Gets row id.
     *
     * @return the row id
     */
    public String getROW_ID() {
        // The accessor keeps the field's upper-case name, so getROW_ID and setROW_ID follow it
        // rather than camel case.
        return ROW_ID;
    }

    /**
     * Sets row id.
     *
     * @param ROW_ID the row id
     */
    public void setROW_ID(String ROW_ID) {
        this.ROW_ID = ROW_ID;
    }


}

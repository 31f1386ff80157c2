/*
 * Request object for publishing or editing a blog post: mostly strings with getters and setters,
 * plus the chosen photos or one VideoInfo. The constructor fills the token, user id and baby id
 * from AppSettings for the given context; callers set everything else. MainFeedDataHelper reads
 * one to create or update a stored feed row and builds one from such a row for editing. There,
 * fileType picks the media source: "photo" reads photos, "video" reads info, and other values
 * attach nothing.
 */
package com.talvatia.wjyb.data.model.request;

import android.content.Context;

import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.data.model.VideoInfo;
import com.talvatia.wjyb.data.model.imageselect.Photo;

import java.io.Serializable;
import java.util.List;

/**
 * 这是向服务器发起的发表请求
 */
public class PublishBlogRequest implements Serializable {

    /**
     * Independent of the thumbnail path inside info; nothing here keeps the two equal.
     */
    public void setThumnail_path(String thumnail_path) {
        this.thumnail_path = thumnail_path;
    }

    private String thumnail_path ;

    public String getThumnail_path() {
        return thumnail_path;
    }

    /**
     * Filled from AppSettings at construction; setBabyId can replace it afterwards.
     */
    public String getBabyId() {
        return babyId;
    }

    private String babyId;
    private String token;
    private String userId;
    private String eventId;
    private String content;
    private String source;
    private String moudleSource;
    private String fileType;//文件类型
    private String hasFile;//附件状态，1，有附件发送 2 无附件
    private String remark;
    private String scope;
    /**
     * Held as a string. MainFeedDataHelper passes it to DateUtils to get the age, the birthday
     * check and milliseconds, so it has to be in whatever format DateUtils parses.
     */
    private String time;
    /**
     * baby_age and publish_record_time are only carried here; neither conversion in
     * MainFeedDataHelper sets or reads them.
     */
    private String baby_age;
    private String publish_record_time;

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }

    private String eventName;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    /**
     * An int, so it reads 0 when never set.
     */
    private int icon;

    public String getIsPress() {
        return isPress;
    }

    public void setIsPress(String isPress) {
        this.isPress = isPress;
    }

    private String isPress;

    public String getBlogId() {
        return blogId;
    }

    public void setBlogId(String blogId) {
        this.blogId = blogId;
    }

    /**
     * Identifies the post. MainFeedDataHelper uses it both to look up the stored row and to key
     * that row's attachments, so an edit request must keep the original value.
     */
    private String blogId;

    public String getDynamicsId() {
        return dynamicsId;
    }

    public void setDynamicsId(String dynamicsId) {
        this.dynamicsId = dynamicsId;
    }

    private String dynamicsId;

    /**
     * Serializing a request also serializes info and each Photo in photos, so VideoInfo and Photo
     * must implement Serializable whenever these fields are non-null.
     */
    private VideoInfo info;
    //选择的图片
    private List<Photo> photos;

    /** The row of the photo-day list this request was opened from. */
    private int index;

    public void setIndex(int index) {
        this.index = index;
    }

    public void setBabyId(String babyId) {
        this.babyId = babyId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The only constructor. A non-null Context is needed because the three ids are read right
     * away, so later AppSettings changes reach an existing request only through its setters.
     */
    public PublishBlogRequest(Context context) {
        this.token = AppSettings.getToken(context);
        this.userId = AppSettings.getUserId(context);
        this.babyId = AppSettings.getBabyId(context);
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getMoudleSource() {
        return moudleSource;
    }

    public void setMoudleSource(String moudleSource) {
        this.moudleSource = moudleSource;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getHasFile() {
        return hasFile;
    }

    public void setHasFile(String hasFile) {
        this.hasFile = hasFile;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public VideoInfo getInfo() {
        return info;
    }

    public void setInfo(VideoInfo info) {
        this.info = info;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getBaby_age() {
        return baby_age;
    }

    public void setBaby_age(String baby_age) {
        this.baby_age = baby_age;
    }

    public String getPublish_record_time() {
        return publish_record_time;
    }

    public void setPublish_record_time(String publish_record_time) {
        this.publish_record_time = publish_record_time;
    }

    /**
     * Prints "***" for a set token and null for an unset one, so logging a request does not print
     * its token. thumnail_path, eventName, icon, isPress, dynamicsId and index are left out, and
     * info and photos rely on their own toString.
     */
    @Override
    public String toString() {
        return "PublishBlogRequest{" +
                "babyId='" + babyId + '\'' +
                ", token='" + (token == null ? null : "***") + '\'' +
                ", userId='" + userId + '\'' +
                ", eventId='" + eventId + '\'' +
                ", content='" + content + '\'' +
                ", source='" + source + '\'' +
                ", moudleSource='" + moudleSource + '\'' +
                ", fileType='" + fileType + '\'' +
                ", hasFile='" + hasFile + '\'' +
                ", remark='" + remark + '\'' +
                ", scope='" + scope + '\'' +
                ", time='" + time + '\'' +
                ", info=" + info +
                ", photos=" + photos +
                ", baby_age='" + baby_age + '\'' +
                ", publish_record_time='" + publish_record_time + '\'' +
                ", blogId='" + blogId + '\'' +
                '}';
    }
}

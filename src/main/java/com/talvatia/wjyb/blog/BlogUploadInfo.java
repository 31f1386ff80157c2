/*
 * Plain data holder for one blog post's pending upload: the post, baby and user ids with a token,
 * a thumbnail path, a timestamp, the UpLoadFile records to send, and two status fields. It holds
 * no logic, and its private fields are reached only through their getters and setters.
 */
package com.talvatia.wjyb.blog;

import com.talvatia.wjyb.greendao.bean.UpLoadFile;

import java.util.List;

/**
 * 上传文件的信息
 */

public class BlogUploadInfo {
    private String blogId;
    private String token;
    private int babyId;
    private String userId;

    private String thumbPath;
    private Long timestamp;
    /**
     * The list reference is stored and returned as given, so the caller and this object share the
     * same list instance.
     */
    private List<UpLoadFile> files;

    /**
     * Numeric state, 0 until setState is called; it is separate from the string status upLoadState
     * below.
     */
    private int state = 0;
    /** Upload status shown by the upload list: "0" uploading, "1" done, "2" waiting. */
    private String upLoadState = "";

    public String getBlogId() {
        return blogId;
    }

    public void setBlogId(String blogId) {
        this.blogId = blogId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getBabyId() {
        return babyId;
    }

    public void setBabyId(int babyId) {
        this.babyId = babyId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<UpLoadFile> getFiles() {
        return files;
    }

    public void setFiles(List<UpLoadFile> files) {
        this.files = files;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getUpLoadState() {
        return upLoadState;
    }

    public void setUpLoadState(String upLoadState) {
        this.upLoadState = upLoadState;
    }
}

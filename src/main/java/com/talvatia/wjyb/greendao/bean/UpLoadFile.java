/*
 * Describes one file upload as a serializable bean: a Long id, a token, file, source and thumbnail
 * paths, owning blogId, babyId and userId, descriptive file fields, upload progress fields and a
 * done flag. Every field apart from id and isDone is a String, and no accessor validates or
 * converts its value. A record is built either empty, with just an id, or with all nineteen values
 * positionally.
 */
package com.talvatia.wjyb.greendao.bean;

import java.io.Serializable;

/**
 * 说明: 斜文件数据库
 */
public class UpLoadFile implements Serializable {
    /**
     * Boxed Long, so an id is null until set by the id constructor, the full constructor or setId.
     */
    private Long id;
    private String token;
    private String filePath;
    private String blogId;
    private String babyId;
    private String userId;
    private String fileName;
    /**
     * fileTime, fileScale, fileSize and fileRange are free-form strings; callers that compare or
     * do arithmetic on them have to parse them first.
     */
    private String fileTime;
    private String fileScale;
    private String fileSize;
    private String fileRange;
    private String isPress;
    private String fileType;
    /**
     * uploadFileSize and uploadState sit beside fileSize as separate strings; nothing here relates
     * one to the other, so updating progress means calling these setters explicitly.
     */
    private String uploadFileSize;
    private String uploadState;
    /**
     * The only primitive flag: it is false after the no-argument and id constructors, and its
     * accessors are getIsDone and setIsDone rather than isDone.
     */
    private boolean isDone;
    private String icon;
    private String sourcePath;
    /**
     * thumbNaiPath is used with this spelling in the field, constructor parameter and both
     * accessors.
     */
    private  String thumbNaiPath;
    public UpLoadFile() {
    }

    public UpLoadFile(Long id) {
        this.id = id;
    }


    /**
     * Parameters follow field order; seventeen of the nineteen are String, so two misplaced text
     * arguments compile without error and only show up as wrong data.
     */
    public UpLoadFile(Long id, String token, String filePath, String blogId, String babyId, String userId, String fileName, String fileTime, String fileScale, String fileSize, String fileRange, String isPress, String fileType, String uploadFileSize, String uploadState, boolean isDone, String icon, String sourcePath, String thumbNaiPath) {
        this.id = id;
        this.token = token;
        this.filePath = filePath;
        this.blogId = blogId;
        this.babyId = babyId;
        this.userId = userId;
        this.fileName = fileName;
        this.fileTime = fileTime;
        this.fileScale = fileScale;
        this.fileSize = fileSize;
        this.fileRange = fileRange;
        this.isPress = isPress;
        this.fileType = fileType;
        this.uploadFileSize = uploadFileSize;
        this.uploadState = uploadState;
        this.isDone = isDone;
        this.icon = icon;
        this.sourcePath = sourcePath;
        this.thumbNaiPath = thumbNaiPath;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getBlogId() {
        return this.blogId;
    }

    public void setBlogId(String blogId) {
        this.blogId = blogId;
    }

    public String getBabyId() {
        return this.babyId;
    }

    public void setBabyId(String babyId) {
        this.babyId = babyId;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }


    public String getFileTime() {
        return this.fileTime;
    }

    public void setFileTime(String fileTime) {
        this.fileTime = fileTime;
    }

    public String getFileScale() {
        return this.fileScale;
    }

    public void setFileScale(String fileScale) {
        this.fileScale = fileScale;
    }

    public String getFileSize() {
        return this.fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileRange() {
        return this.fileRange;
    }

    public void setFileRange(String fileRange) {
        this.fileRange = fileRange;
    }

    public String getIsPress() {
        return this.isPress;
    }

    public void setIsPress(String isPress) {
        this.isPress = isPress;
    }

    public String getFileType() {
        return this.fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getUploadFileSize() {
        return this.uploadFileSize;
    }

    public void setUploadFileSize(String uploadFileSize) {
        this.uploadFileSize = uploadFileSize;
    }

    public String getUploadState() {
        return this.uploadState;
    }

    public void setUploadState(String uploadState) {
        this.uploadState = uploadState;
    }

    /**
     * Returns the primitive field directly, so it never yields null, unlike getId.
     */
    public boolean getIsDone() {
        return this.isDone;
    }

    public void setIsDone(boolean isDone) {
        this.isDone = isDone;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSourcePath() {
        return this.sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public String getThumbNaiPath() {
        return this.thumbNaiPath;
    }

    public void setThumbNaiPath(String thumbNaiPath) {
        this.thumbNaiPath = thumbNaiPath;
    }


}

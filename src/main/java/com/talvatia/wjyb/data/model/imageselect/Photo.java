/*
 * Serializable record for one image in the photo picker: paths to the file and its thumbnail,
 * owner id, name, size, two time strings, a file id, and flags for selection, re-edit selection,
 * upload state and whole-group selection. It holds data with plain accessors; the getIsX and getX
 * pairs for each Boolean flag read and write the same field, so callers may use either name.
 */
package com.talvatia.wjyb.data.model.imageselect;

import java.io.Serializable;

public class Photo implements Serializable{

    private String path;           //表示图片的路径
    private String userId;         //表示用户的id
    private String name;           //表示图片的名称
    private String fileSize;       //表示文件的大小
    private String time;           //表示图片的时间
    /**
     * These Boolean flags are wrappers and stay null unless a constructor or setter fills them, so
     * unboxing one into a boolean before it is set throws.
     */
    private Boolean isSelect;      //表示图片是否是被选中状态
    private Boolean isAgainSelect; //表示图片是否是被选中状态---再次编辑的图片
    private Boolean isAlreadyUpload;  //表示图片是否是已经上传成功了
    /**
     * No constructor takes headerId; it is 0 until setHeaderId is called.
     */
    private int headerId;   //表示当前图片的headerId
    private boolean selectAll; //表示当前图片是否是全选状态
    /**
     * Starts as "1", but the seven- and eleven-argument constructors overwrite it with their
     * argument, even when that argument is null.
     */
    private String isPress = "1";
    private String thumbPath; // 缩略图

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    /**
     * Prints only path, thumbPath, fileSize and takeTime; the ids, names and flags are left out.
     */
    @Override
    public String toString() {
        return "Photo{" +
                "path='" + path + '\'' +
                ", thumbPath='" + thumbPath + '\'' +
                ", fileSize='" + fileSize + '\'' +
                ", takeTime='" + takeTime + '\'' +
                '}';
    }

    /**
     * Kept apart from time; only the eleven-argument constructor and setTakeTime set it.
     */
    private String takeTime;

    public String getTakeTime() {
        return takeTime;
    }

    public void setTakeTime(String takeTime) {
        this.takeTime = takeTime;
    }

    /**
     * Set only through setFileId; no constructor takes it.
     */
    private String fileId;

    /**
     * Leaves every reference field null and selectAll false, with only isPress holding "1".
     */
    public Photo(){
        super();
    }

    public Photo(String path) {
        this.path = path;
    }

    /**
     * Leaves thumbPath, takeTime, isAgainSelect and isAlreadyUpload null.
     */
    public Photo(String path, String userId, String name, String fileSize,
                 String time, Boolean isSelect, String isPress) {
        this.path = path;
        this.userId = userId;
        this.name = name;
        this.fileSize = fileSize;
        this.time = time;
        this.isSelect = isSelect;
        this.isPress = isPress;
    }

    public Photo(String path, String thumbPath, String userId, String name, String fileSize,
                 String time, String takeTime, Boolean isSelect, Boolean isAgainSelect, Boolean isAlreadyUpload, String isPress) {
        this.path = path;
        this.thumbPath = thumbPath;
        this.userId = userId;
        this.name = name;
        this.fileSize = fileSize;
        this.time = time;
        this.isSelect = isSelect;
        this.isAgainSelect = isAgainSelect;
        this.isAlreadyUpload = isAlreadyUpload;
        this.isPress = isPress;
        this.takeTime = takeTime;
    }


    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(Boolean isSelect) {
        this.isSelect = isSelect;
    }

    public Boolean getIsAgainSelect() {
        return isAgainSelect;
    }

    public void setIsAgainSelect(Boolean isAgainSelect) {
        this.isAgainSelect = isAgainSelect;
    }

    public Boolean getIsAlreadyUpload() {
        return isAlreadyUpload;
    }

    public void setIsAlreadyUpload(Boolean isAlreadyUpload) {
        this.isAlreadyUpload = isAlreadyUpload;
    }

    public int getHeaderId() {
        return headerId;
    }

    public void setHeaderId(int headerId) {
        this.headerId = headerId;
    }

    /**
     * Same field as getIsSelect, so a change through either name shows in both.
     */
    public Boolean getSelect() {
        return isSelect;
    }

    public void setSelect(Boolean select) {
        isSelect = select;
    }

    public Boolean  getAgainSelect() {
        return isAgainSelect;
    }

    public void setAgainSelect(Boolean againSelect) {
        isAgainSelect = againSelect;
    }

    public Boolean getAlreadyUpload() {
        return isAlreadyUpload;
    }

    public void setAlreadyUpload(Boolean alreadyUpload) {
        isAlreadyUpload = alreadyUpload;
    }

    /**
     * A primitive, so it reads false by default, unlike the nullable Boolean flags.
     */
    public boolean isSelectAll() {
        return selectAll;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }


    public String getIsPress() {
        return isPress;
    }

    public void setIsPress(String isPress) {
        this.isPress = isPress;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
}

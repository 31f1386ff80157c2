/*
 * Holds one cached splash-screen entry as plain fields, filled through the full constructor or
 * through the setters. Every value except id is kept as a String, and no method parses, checks or
 * converts anything.
 */
package com.talvatia.wjyb.greendao.bean;

/**
 * 闪屏(开机商业广告)
 */
public class CommercialCacheData {

    /**
     * Boxed Long, so it stays null after the no-argument constructor; the single-argument
     * constructor sets only this field.
     */
    private Long id;
    private String httpurl;
    private String weight;
    private String path;
    /**
     * Start and end times are opaque strings; this class never compares them or checks that
     * starttime comes before endtime.
     */
    private String starttime;
    private String endtime;
    private String isadvert;  //是否广告，0为非广告，1为广告

    public CommercialCacheData() {
    }

    public CommercialCacheData(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow field order. Six Strings sit in a row, so swapping two of them compiles
     * without error and stores each value in the wrong field.
     */
    public CommercialCacheData(Long id, String httpurl, String weight, String path, String starttime, String endtime, String isadvert) {
        this.id = id;
        this.httpurl = httpurl;
        this.weight = weight;
        this.path = path;
        this.starttime = starttime;
        this.endtime = endtime;
        this.isadvert = isadvert;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHttpurl() {
        return httpurl;
    }

    public void setHttpurl(String httpurl) {
        this.httpurl = httpurl;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getIsadvert() {
        return isadvert;
    }

    public void setIsadvert(String isadvert) {
        this.isadvert = isadvert;
    }
}

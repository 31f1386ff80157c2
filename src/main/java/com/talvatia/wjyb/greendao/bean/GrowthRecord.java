/*
 * Stores one growth entry as a serializable bean: head circumference, weight and height, their
 * dheight, dweight and dheadCircum counterparts, plus age, content, time, recordId and blogId.
 * Measurements are boxed Double and the rest are strings, with no validation or calculation in any
 * accessor.
 */
package com.talvatia.wjyb.greendao.bean;

import java.io.Serializable;

/**
 * The type Growth record.
 */
public class GrowthRecord implements Serializable {
    private String blogId;
    private String age;
    private String content;
    /**
     * Boxed Double lets a measurement be absent; unboxing a null getter result into a double
     * throws NullPointerException.
     */
    private Double headCircum;
    private Double weight;
    private String time;
    /**
     * dheight, dweight and dheadCircum are stored independently of height, weight and headCircum;
     * no code here keeps them in step.
     */
    private Double dheight;
    private Double dweight;
    private Double dheadCircum;
    private Double height;
    private String recordId;

    /**
     * Instantiates a new Growth record.
     */
    public GrowthRecord() {
    }

    /**
     * Sets only blogId, leaving every measurement and text field null.
     */
    public GrowthRecord(String blogId) {
        this.blogId = blogId;
    }

    /**
     * Parameter order follows the fields, which puts height last among the measurements, after
     * dheadCircum; with six Double parameters in the list, passing height where dheight belongs
     * still compiles.
     */
    public GrowthRecord(String blogId, String age, String content, Double headCircum, Double weight, String time, Double dheight, Double dweight, Double dheadCircum, Double height, String recordId) {
        this.blogId = blogId;
        this.age = age;
        this.content = content;
        this.headCircum = headCircum;
        this.weight = weight;
        this.time = time;
        this.dheight = dheight;
        this.dweight = dweight;
        this.dheadCircum = dheadCircum;
        this.height = height;
        this.recordId = recordId;
    }

    public String getBlogId() {
        return blogId;
    }

    public void setBlogId(String blogId) {
        this.blogId = blogId;
    }


    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Double getHeadCircum() {
        return headCircum;
    }

    public void setHeadCircum(Double headCircum) {
        this.headCircum = headCircum;
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }


    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Double getDheight() {
        return dheight;
    }

    public void setDheight(Double dheight) {
        this.dheight = dheight;
    }

    public Double getDweight() {
        return dweight;
    }

    public void setDweight(Double dweight) {
        this.dweight = dweight;
    }

    public Double getDheadCircum() {
        return dheadCircum;
    }

    public void setDheadCircum(Double dheadCircum) {
        this.dheadCircum = dheadCircum;
    }

    public Double getHeight() {
        return height;
    }

    public void setHeight(Double height) {
        this.height = height;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }
}

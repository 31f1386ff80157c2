/*
 * A plain mutable row that the caller fills through setters, with no parsing. It takes an
 * AgeListBean's fields plus its group's age and a headerId, and rows with equal headerId form one
 * group under a shared header.
 */
package com.talvatia.wjyb.data.model.vaccine;

/**
 * One row of the vaccine schedule list, flattened from VaccineBean: the vaccine, its dose, its
 * state (isYes 1 = done) and the age group it is listed under (headerId).
 */
public class VaccineResponce {

    private String vaccineId;
    /**
     * babyId and content have setters but no getters, so nothing outside this class can read them
     * back from a row.
     */
    private String babyId;
    private String name;
    private String age;
    private String num;
    private String sum;
    private String inoculateTime;
    private String content;
    /**
     * The same state value as AgeListBean's isYes, where 1 is done. Keep the two in step when a
     * dose is toggled.
     */
    private int isYes;
    /**
     * Must be equal for every row of one age group and differ between groups. For example, using
     * the group index gives 0 for the first age and 1 for the next, in list order.
     */
    private long headerId;

    public String getVaccineId() {
        return vaccineId;
    }

    public void setVaccineId(String vaccineId) {
        this.vaccineId = vaccineId;
    }

    public void setBabyId(String babyId) {
        this.babyId = babyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public String getInoculateTime() {
        return inoculateTime;
    }

    public void setInoculateTime(String inoculateTime) {
        this.inoculateTime = inoculateTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsYes() {
        return isYes;
    }

    public void setIsYes(int isYes) {
        this.isYes = isYes;
    }

    public long getHeaderId() {
        return headerId;
    }

    public void setHeaderId(long headerId) {
        this.headerId = headerId;
    }
}

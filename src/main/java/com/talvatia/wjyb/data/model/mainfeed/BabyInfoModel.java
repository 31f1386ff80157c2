/*
 * Holds a baby's profile for serialization: the outer object wraps a single nested DataDictBean,
 * and every profile value lives in that bean behind a plain getter and setter that does no
 * checking or conversion.
 */
package com.talvatia.wjyb.data.model.mainfeed;

import java.io.Serializable;

/**
 * Serializing this object also serializes dataDict, so the nested bean has to implement
 * Serializable too, or writing a filled-in instance would fail with NotSerializableException.
 */
public class BabyInfoModel implements Serializable{

    public DataDictBean getDataDict() {
        return dataDict;
    }

    public void setDataDict(DataDictBean dataDict) {
        this.dataDict = dataDict;
    }

    /**
     * Stays null until setDataDict is called, and getDataDict then returns null, so a caller that
     * chains getDataDict().getBirthday() needs the bean set first.
     */
    private DataDictBean dataDict;

    /**
     * Static, so it can be created and serialized on its own without an enclosing BabyInfoModel
     * instance.
     */
    public static class DataDictBean implements Serializable {

        /**
         * Kept as a String, like blogNum and age, so this class never parses or formats numbers;
         * any counting or display logic belongs to whoever reads the value.
         */
        private String subsNum;

        public String getSubsNum() {
            return subsNum;
        }

        public void setSubsNum(String subsNum) {
            this.subsNum = subsNum;
        }

        public int getAuth() {
            return auth;
        }

        public void setAuth(int auth) {
            this.auth = auth;
        }

        /**
         * The only primitive field, so it reads 0 when never set, while every String field in this
         * bean reads null.
         */
        private int auth;
        private String nickName;
        private String conste;
        private String blogNum;
        /**
         * Stored exactly as supplied; nothing here derives it from birthday, so the two can
         * disagree if only one is updated.
         */
        private String age;
        private String birthday;
        private String relationId;
        private String bloodType;
        private String babyId;
        private String relationName;
        private String headImgUrl;
        private String name;
        private String bgImgUrl;
        /**
         * Kept separately from birthday with no link between them: setting one leaves the other
         * unchanged.
         */
        private String birthdayLc;
        private String gender;

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getBgImgUrl() {
            return bgImgUrl;
        }

        public void setBgImgUrl(String bgImgUrl) {
            this.bgImgUrl = bgImgUrl;
        }


        public String getRelationId() {
            return relationId;
        }

        public void setRelationId(String relationId) {
            this.relationId = relationId;
        }


        public String getBloodType() {
            return bloodType;
        }

        public void setBloodType(String bloodType) {
            this.bloodType = bloodType;
        }

        public String getBabyId() {
            return babyId;
        }

        public void setBabyId(String babyId) {
            this.babyId = babyId;
        }

        public String getRelationName() {
            return relationName;
        }

        public void setRelationName(String relationName) {
            this.relationName = relationName;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }




        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBirthdayLc() {
            return birthdayLc;
        }

        public void setBirthdayLc(String birthdayLc) {
            this.birthdayLc = birthdayLc;
        }

        public String getConste() {
            return conste;
        }

        public void setConste(String conste) {
            this.conste = conste;
        }

        public String getBlogNum() {
            return blogNum;
        }

        public void setBlogNum(String blogNum) {
            this.blogNum = blogNum;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

    }


}

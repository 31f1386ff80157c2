package com.talvatia.wjyb.data.model.babyInfo;

/**
 * Reply of baby/getAgeByBirthday: the age text for a birthday.
 */
public class BabayBirthData {

    private String age;

    public String getAge() {
        return age;
    }
}

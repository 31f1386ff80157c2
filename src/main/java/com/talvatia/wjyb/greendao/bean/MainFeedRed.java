package com.talvatia.wjyb.greendao.bean;

/**
 * The type Main feed red  feed-> !, 各种区间可添加事记
 */
public class MainFeedRed{
    /**
     * The four flags are primitive booleans, so they can never be null. They start false in every
     * constructor except the five-argument one.
     */
    private String babyId;
    private boolean oneDay;
    private boolean oneMonth;
    private boolean oneHundredDay;
    private boolean oneYear;

    /**
     * Instantiates a new Main feed red.
     */
    public MainFeedRed() {
    }

    /**
     * Instantiates a new Main feed red.
     *
     * @param babyId the baby id
     */
    public MainFeedRed(String babyId) {
        // Only babyId is set here. oneDay, oneMonth, oneHundredDay and oneYear all stay false.
        this.babyId = babyId;
    }

    /**
     * Instantiates a new Main feed red.
     *
     * @param babyId        the baby id
     * @param oneDay        the one day
     * @param oneMonth      the one month
     * @param oneHundredDay the one hundred day
     * @param oneYear       the one year
     */
    public MainFeedRed(String babyId, boolean oneDay, boolean oneMonth, boolean oneHundredDay, boolean oneYear){
        // The four booleans are stored in argument order. Swapping two of them, such as oneMonth
        // and oneHundredDay, compiles and silently exchanges those flags.
        this.babyId = babyId;
        this.oneDay = oneDay;
        this.oneMonth = oneMonth;
        this.oneHundredDay = oneHundredDay;
        this.oneYear = oneYear;
    }

    /**
     * Gets baby id.
     *
     * @return the baby id
     */
    public String getBabyId() {
        return babyId;
    }

    /**
     * Sets baby id.
     *
     * @param babyId the baby id
     */
    public void setBabyId(String babyId) {
        this.babyId = babyId;
    }

    /**
     * Gets one day.
     *
     * @return the one day
     */
    public boolean getOneDay() {
        // The getters use the get prefix rather than is, even though they return a primitive
        // boolean.
        return oneDay;
    }

    /**
     * Sets one day.
     *
     * @param oneDay the one day
     */
    public void setOneDay(boolean oneDay) {
        this.oneDay = oneDay;
    }

    /**
     * Gets one month.
     *
     * @return the one month
     */
    public boolean getOneMonth() {
        return oneMonth;
    }

    /**
     * Sets one month.
     *
     * @param oneMonth the one month
     */
    public void setOneMonth(boolean oneMonth) {
        this.oneMonth = oneMonth;
    }

    /**
     * Gets one hundred day.
     *
     * @return the one hundred day
     */
    public boolean getOneHundredDay() {
        // This is false by default. It only becomes true through the full constructor or this
        // setter.
        return oneHundredDay;
    }

    /**
     * Sets one hundred day.
     *
     * @param oneHundredDay the one hundred day
     */
    public void setOneHundredDay(boolean oneHundredDay) {
        this.oneHundredDay = oneHundredDay;
    }

    /**
     * Gets one year.
     *
     * @return the one year
     */
    public boolean getOneYear() {
        return oneYear;
    }

    /**
     * Sets one year.
     *
     * @param oneYear the one year
     */
    public void setOneYear(boolean oneYear) {
        this.oneYear = oneYear;
    }

}

/*
 * Gives reference bands for a child's height and weight at 25 age points, from 0 to 72 months in
 * steps of 3. Each limit method takes an index into ageMonths, not a month count. Early points use
 * fixed values chosen by gender, and later points use a linear formula scaled by 1.1 for the upper
 * bound and 0.9 for the lower bound. getGender2 supplies the gender string.
 */
package com.talvatia.wjyb.app;

/**
 * 身高体重标准
 */
public class MetricStandards {

    // 月龄分段
    public static double[] ageMonths = new double[]{0, 3, 6, 9, 12, 15, 18, 21, 24, 27
            , 30, 33, 36, 39, 42, 45, 48, 51, 54, 57, 60, 63, 66, 69, 72};
    // 图表横轴读取的月龄分段 (the same array)
    public static double[] months = ageMonths;

    /**
     * 获取身高上限值
     */
    public static double getHeightUpperLimit(int months, String gender) {
        double upperLimit = 0;
        if (ageMonths[months] == 0) {
            if (gender.equals("1")) {//0-3 mouth
                upperLimit = 57.42;
            } else {
                upperLimit = 56.54000000000001;
            }
        } else if (ageMonths[months] == 3) {
            if (gender.equals("1")) {
                upperLimit = 69.12;
            } else {
                upperLimit = 67.34000000000002;
            }

        } else if (ageMonths[months] == 6) {
            if (gender.equals("1")) {
                upperLimit = 73.02000000000001;
            } else {
                upperLimit = 70.94000000000001;
            }

        } else if (ageMonths[months] == 9) {
            if (gender.equals("1")) {
                upperLimit = 87.42000000000002;
            } else {
                upperLimit = 78.14000000000003;
            }

        }
        // 12个月及以上按公式计算
        else if (ageMonths[months] >= 12) {
            upperLimit = (75 + (ageMonths[months] / 12) * 7) * 1.1;
        }

        return upperLimit;
    }

    /**
     * 获取身高下限值
     */
    public static double getHeightLowerLimit(int months, String gender) {
        double lowerLimit = 0;
        //龄段身高情况
        if (ageMonths[months] == 0) {
            if (gender.equals("1")) {//0-3 mouth
                lowerLimit = 43.74;
            } else {
                lowerLimit = 43.2;
            }
        } else if (ageMonths[months] == 3) {
            if (gender.equals("1")) {
                lowerLimit = 55.44;
            } else {
                lowerLimit = 54;
            }

        } else if (ageMonths[months] == 6) {
            if (gender.equals("1")) {
                lowerLimit = 59.339999999999996;
            } else {
                lowerLimit = 57.6;
            }

        } else if (ageMonths[months] == 9) {
            if (gender.equals("1")) {
                lowerLimit = 73.74000000000001;
            } else {
                lowerLimit = 64.8;
            }

        }
        // 12个月及以上按公式计算
        else if (ageMonths[months] >= 12) {
            lowerLimit = (75 + (ageMonths[months] / 12) * 7) * 0.9;
        }

        return lowerLimit;
    }

    /**
     * 获取体重上限值
     */
    public static double getWeightUpperLimit(int months, String gender) {
        double upperLimit = 0;
        if (ageMonths[months] == 0) {
            if (gender.equals("1")) {//0-3 mouth
                upperLimit = 4.081;
            } else {
                upperLimit = 3.927;
            }
        } else if (ageMonths[months] < 12) {
            upperLimit = ((ageMonths[months] + 9) / 2) * 1.1;
        }
        else if (ageMonths[months] >= 12) {
            upperLimit = ((8 + (ageMonths[months] / 12) * 2)) * 1.1;
        }
        return upperLimit;

    }

    /**
     * 获取体重下限值
     */
    public static double getWeightLowerLimit(int months, String gender) {
        double lowerLimit = 0;
        if (ageMonths[months] == 0) {
            if (gender.equals("1")) {//0-3 mouth
                lowerLimit = 2.637;
            } else {
                lowerLimit = 2.565;
            }
        } else if (ageMonths[months] < 12) {
            lowerLimit = ((ageMonths[months] + 9) / 2) * 0.9;
        }
        else if (ageMonths[months] >= 12) {
            lowerLimit = ((8 + (ageMonths[months] / 12) * 2)) * 0.9;
        }
        return lowerLimit;

    }

    /**
     * Overwritten on every getGender2 call before it is returned, so it never carries a value over
     * from an earlier call.
     */
    private static String cachedGender;

    /**
     * 获取性别 不得为空
     */
    public static String getGender2() {
        // Falls back to "1" when the baby info, its data dict or its gender is null.
        if(AppSettings.getBabyInfo() != null && AppSettings.getBabyInfo().getDataDict() != null && AppSettings.getBabyInfo().getDataDict().getGender() !=null){
            cachedGender = AppSettings.getBabyInfo().getDataDict().getGender();
        }else{
            cachedGender = "1";
        }

        return cachedGender;
    }
}

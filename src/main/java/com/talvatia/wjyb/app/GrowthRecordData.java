package com.talvatia.wjyb.app;

/**
 * 成长曲线标准: the standard height and weight bounds of MetricStandards under the names the older
 * growth charts use. age holds the month segments; an index into it selects the bound.
 */
public class GrowthRecordData {

    public static double[] age = MetricStandards.ageMonths;

    public static String sex() {
        return MetricStandards.getGender2();
    }

    public static double minHeight(int index, String sex) {
        return MetricStandards.getHeightLowerLimit(index, sex);
    }

    public static double maxHeight(int index, String sex) {
        return MetricStandards.getHeightUpperLimit(index, sex);
    }

    public static double minWeight(int index, String sex) {
        return MetricStandards.getWeightLowerLimit(index, sex);
    }

    public static double maxWeight(int index, String sex) {
        return MetricStandards.getWeightUpperLimit(index, sex);
    }
}

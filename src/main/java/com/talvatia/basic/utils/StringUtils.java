/*
 * Extracts the text between a label character and a unit, "cm" or "kg"; for example,
 * getHeight("身高170cm") returns "170".
 */
package com.talvatia.basic.utils;

public class StringUtils {




    public static String getHeight(String string_high){
        // A missing label makes indexOf return -1, so extraction starts at index 0; a missing unit
        // makes substring throw.
        int headIndex = string_high.indexOf("高");
        int endIndex = string_high.indexOf("cm");
        return string_high.substring(headIndex+1,endIndex);
    }
    public static String getWeight(String string_weight){
        int headIndex = string_weight.indexOf("重");
        int endIndex = string_weight.indexOf("kg");
        return string_weight.substring(headIndex+1,endIndex);
    }

    public static String getHead(String string_head){
        int headIndex = string_head.indexOf("围");
        int endIndex = string_head.indexOf("cm");
        return string_head.substring(headIndex+1,endIndex);
    }
}

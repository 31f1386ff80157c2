/*
 * Reports whether shared external storage is mounted and, only if so, returns its absolute root
 * path; otherwise the path is null.
 */
package com.talvatia.basic.utils;

import android.os.Environment;

/**
 * 系统相关工具类
 */
public final class CCPUtil {
    /**
     * 获取存储卡的路径
     */
    public static String getExternalStorePath(){
        if(isExistExternalStore()){
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return null;
    }


    /**
     * 判断是否存在外置存储卡
     * @return true 存在  false 不存在
     */
    public static boolean isExistExternalStore(){
        // Only MEDIA_MOUNTED counts as present, so a read-only mount returns false.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            return true;
        }
        return false;
    }
}

/*
 * Loads a properties file into static state and exposes its base_url entry as BASE_URL.
 * initProperties prefers config.properties in the app's files directory when storage is mounted
 * and that file can be read, and otherwise falls back to the bundled raw config resource. Either
 * path ends in loadConfigByProperties, which copies base_url and validates it with check. BASE_URL
 * is shared mutable static state, so initProperties must run before readers use it, and release
 * clears it.
 */
package com.talvatia.basic.utils;

import android.content.Context;
import android.os.Environment;

import com.talvatia.basic.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 系统配置文件工具类
 */

public final class CConfig {

    public static String BASE_URL = "";

    /**
     * 应用私有目录上的配置文件路径, set by initProperties, which has the Context
     */

    public static String LOCAL_PATH;

    /**
     * 配置文件对象
     */
    private static Properties properties;

    /**
     * 初始化配置文件
     */
    public static boolean initProperties(Context context) {
        // The same Properties instance is reused across calls, so keys from an earlier load remain
        // unless a later load overwrites them.
        if (properties == null) {
            properties = new Properties();
        }
        //先从应用私有目录获取配置文件; shared storage is writable by other apps
        LOCAL_PATH = context.getFilesDir() + "/config.properties";
        // The local file is only consulted when external storage is mounted, even though it lives
        // in the internal files directory; otherwise the raw resource is used.
        if (isExistExternalStore()) {
            // readContentByFile acts as an existence check here: a missing file or read error
            // gives null and falls through to the raw resource.
            String content = readContentByFile(LOCAL_PATH);
            if (content != null) {
                try (FileInputStream in = new FileInputStream(LOCAL_PATH)) {
                    properties.load(in);
                    return loadConfigByProperties();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed load of an existing local file returns false without trying the raw
                    // resource.
                    return false;
                }
            }

        }

        try (InputStream in = context.getResources().openRawResource(R.raw.config)) {
            properties.load(in);
            return loadConfigByProperties();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 读取指定目录下的文件内容
     */

    public static String readContentByFile(String path) {

        BufferedReader reader = null;

        try {
            File file = new File(path);
            if (!file.exists()) {
                return null;
            }
            reader = new BufferedReader(new FileReader(file));
            StringBuilder sb = new StringBuilder();
            String str = null;
            while ((str = reader.readLine()) != null) {
                // Lines are trimmed and joined with no separator, so the result only serves as a
                // presence check, not as parseable content.
                sb.append(str.trim());
            }
            return sb.toString().trim();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


    /**
     * 判断是否存在外置存储卡
     *
     * @return true 存在  false 不存在
     */
    public static boolean isExistExternalStore() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * 构造方法
     */
    private CConfig() {
    }

    /**
     * 加载配置文件中的属性
     */
    private static boolean loadConfigByProperties() {
        // A missing key sets BASE_URL to null, which check treats as failure.
        BASE_URL = properties.getProperty("base_url");
        return check();
    }

    /**
     * 检查加载资源文件
     */
    public static boolean check() {
        // Both null and empty count as unconfigured.
        if (BASE_URL == null || BASE_URL.equals("")) {
            return false;
        }
        return true;
    }

    /**
     * 释放配置文件内存
     */
    public static void release() {
        // After release, check returns false until initProperties runs again; the loaded
        // Properties object itself is kept.
        BASE_URL = null;
    }

}

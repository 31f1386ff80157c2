/*
 * ApiConstants extends AppSettings, so its static methods call the inherited ones under other
 * names. The instance form exists for getLocalMacAddress, which needs the Activity kept at
 * construction.
 */
package com.talvatia.wjyb.app;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;

import com.talvatia.wjyb.data.model.mainfeed.BabyInfoModel;

/**
 * The session and settings values of AppSettings under the names the older screens use. Every
 * value goes through AppSettings, so both names read and write the same preferences.
 */
public class ApiConstants extends AppSettings {

    /**
     * Takes the value videoFrameDir has when ApiConstants is first initialized.
     */
    public static final String PUBLIC_VIDEO_FRAME_PATH = videoFrameDir;
    public static final String PUBLIC_CLIP_VIDEO_PATH = clipVideoDir;

    /**
     * Only getLocalMacAddress uses it.
     */
    private Activity activity;

    public ApiConstants(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public String getLocalIpAddress() {
        // The local IP address comes from the inherited getIpAddress2.
        return getIpAddress2();
    }

    public String getLocalMacAddress() {
        // The WifiManager is taken from the application context rather than from the Activity.
        WifiManager wm = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm.getConnectionInfo().getMacAddress();
    }

    public static void deleteUserInfo(Context ctx) {
        // Clears the preferences that the session getters below read.
        clearPreferences(ctx);
    }

    public static String getAuthority(Context ctx) {
        return getAuthType(ctx);
    }

    public static void setAuthority(Context ctx, String authType) {
        setAuthType(ctx, authType);
    }

    public static void setISLogin(Context ctx, boolean isLogin) {
        setLogin(ctx, isLogin);
    }

    public static void setIsNormalLogin(boolean isNormalLogin) {
        setNormalLogin(isNormalLogin);
    }

    public static void setIsShowFeed(boolean showFeed) {
        setShowFeed(showFeed);
    }

    public static void setPhonenum(Context ctx, String phoneNum) {
        setPhoneNum(ctx, phoneNum);
    }

    /**
     * getBirthday2 is the inherited method; this overload keeps the old name.
     */
    public static String getBirthday(Context ctx) {
        return getBirthday2(ctx);
    }

    public static void setBabyInfo(BabyInfoModel info) {
        saveBabyInfo(info);
    }

    /**
     * The position is a double and goes unchanged to getBigEventIconNormal.
     */
    public static int getBigEventsIcon(double position) {
        return getBigEventIconNormal(position);
    }

    /**
     * Looks up the big-event code for the given time through getBigEventCode.
     */
    public static String getEventId(Context context, String time) {
        return getBigEventCode(context, time);
    }

    public static boolean hasSdcard() {
        return isExternalStorageMounted();
    }

    public static String getAppVersionName(Context context) {
        return getAppVersion(context);
    }

    /**
     * Answers with the channel name that getUmengChannel reads for the given Activity.
     */
    public static String getChannelName(Activity activity) {
        return getUmengChannel(activity);
    }
}

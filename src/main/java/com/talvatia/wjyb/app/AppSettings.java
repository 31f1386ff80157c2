/*
 * Keeps app-wide settings as static accessors that store named values through SharedPrefs, with
 * one flag stored through PreferenceUtils. Some accessors use the caller's Context and some the
 * application context, and reads return "" or a stated default when a key is missing. The class
 * also holds process-wide static flags, three parallel lookup tables for big-event milestones
 * indexed by event code, and a watcher that limits an EditText to one decimal place. Further
 * helpers read the app version and the channel meta-data and detect milestone days from the saved
 * baby birthday. Only getIpAddress2 and getLoopbackAddress need an instance, which is built around
 * an Activity.
 */
package com.talvatia.wjyb.app;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.gson.Gson;
import com.talvatia.basic.MainApplication;
import com.talvatia.basic.util.DateUtils;
import com.talvatia.basic.util.PreferenceUtils;
import com.talvatia.basic.util.SharedPrefs;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.data.model.mainfeed.BabyInfoModel;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class AppSettings {

    /**
     * Resolved once when the class loads, from the external storage root at that moment.
     */
    public static final String videoFrameDir = Environment.getExternalStorageDirectory() + File.separator + "kb_video_frame";
    public static final String clipVideoDir = Environment.getExternalStorageDirectory() + File.separator + "kb_clip_video";
    public static boolean isPlayingVideo = false;
    public static boolean isRecording = false;
    public static int loadingCount = 0;
    /**
     * The activity is only used by getIpAddress2 to reach the WifiManager.
     */
    public AppSettings(Activity activity) {
        super();
        this.activity = activity;
    }

    private Activity activity;

    public static void setNormalLogin(boolean isNormalLogin) {
        SharedPrefs.saveBoolean(MainApp.getContext(), "isNormalLogin", isNormalLogin);
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static void saveBabyInfo(BabyInfoModel info) {
        Gson g = new Gson();
        String babyInfoStr = g.toJson(info);
        SharedPrefs.saveString(MainApplication.getContext(), "babyInfo", babyInfoStr);
    }

    /**
     * Before saveBabyInfo has run the stored string is "", which Gson turns into null, so callers
     * must handle a null result.
     */
    public static BabyInfoModel getBabyInfo() {
        Gson g = new Gson();
        String infoStr = SharedPrefs.getString(MainApplication.getContext(), "babyInfo", "");
        return g.fromJson(infoStr, BabyInfoModel.class);
    }

    public static void setFirstMobileWatchVideo(boolean isFirstMobileWatchVideo) {
        SharedPrefs.saveBoolean(MainApp.getContext(), "isFirstMobileWatchVideo", isFirstMobileWatchVideo);
    }

    /**
     * Reads true until setFirstMobileWatchVideo(false) has been stored.
     */
    public static boolean isFirstMobileWatchVideo() {
        return SharedPrefs.getBoolean(MainApp.getContext(), "isFirstMobileWatchVideo", true);
    }

    public String getIpAddress2() {
        WifiManager wm = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // For example, ipAsInt 0x0101A8C0 is formatted as 192.168.1.1. Because >> binds tighter
        // than &, each byte is shifted first and then masked with 0xff, which drops the sign bits
        // of the arithmetic shift.
        int ipAsInt = wm.getConnectionInfo().getIpAddress();
        String ip;
        try {
            // WifiInfo 的地址为小端序整数
            ip = InetAddress.getByName(String.format("%d.%d.%d.%d", ipAsInt & 0xff, ipAsInt >> 8 & 0xff,
                    ipAsInt >> 16 & 0xff, ipAsInt >> 24 & 0xff)).getHostAddress();
        } catch (UnknownHostException ex) {
            ex.printStackTrace();
            // getByName parses a dotted literal without a lookup; if it still throws, null is
            // returned, so callers must handle null.
            ip = null;
        }
        return ip;
    }

    public String getLoopbackAddress() {
        return "127.0.0.1";
    }

    public static void setShowFeed(boolean showFeed) {
        SharedPrefs.saveBoolean(MainApp.getContext(), "showFeed", showFeed);
    }

    /**
     * The feed is shown by default until setShowFeed(false) has been stored.
     */
    public static boolean isShowFeed() {
        return SharedPrefs.getBoolean(MainApp.getContext(), "showFeed", true);
    }

    /**
     * Unlike the other flags this one is written through PreferenceUtils, so read it back through
     * PreferenceUtils with the same key.
     */
    public static void setHasBabyId(boolean hasBabyId) {
        PreferenceUtils.putBoolean(MainApp.getContext(), "hasBabyId", hasBabyId);
    }

    public static void clearPreferences(Context context) {
        SharedPrefs.clear(context);
    }

    public static String getValidateCode(Context ctx) {
        return SharedPrefs.getString(ctx, "validateCode", "");
    }

    public static void setValidateCode(Context ctx, String validateCode) {
        SharedPrefs.saveString(ctx, "validateCode", validateCode);
    }

    public static String getBabyHeadImg(Context ctx) {
        return SharedPrefs.getString(ctx, "babyHeadImg", "");
    }

    public static void setBabyHeadImg(Context ctx, String babyHeadImg) {
        SharedPrefs.saveString(ctx, "babyHeadImg", babyHeadImg);
    }

    public static String getBabyName(Context ctx) {
        return SharedPrefs.getString(ctx, "babyName", "");
    }

    public static void setBabyName(Context ctx, String babyName) {
        SharedPrefs.saveString(ctx, "babyName", babyName);
    }

    public static String getRelationId(Context ctx) {
        return SharedPrefs.getString(ctx, "relationId", "");
    }

    public static void setRelationId(Context ctx, String relationId) {
        SharedPrefs.saveString(ctx, "relationId", relationId);
    }

    public static String getRelationName(Context ctx) {
        return SharedPrefs.getString(ctx, "relationName", "");
    }

    public static void setRelationName(Context ctx, String relationName) {
        SharedPrefs.saveString(ctx, "relationName", relationName);
    }

    public static String getUserId(Context ctx) {
        return SharedPrefs.getString(ctx, "userId", "");
    }

    public static void setUserId(Context ctx, String userId) {
        SharedPrefs.saveString(ctx, "userId", userId);
    }

    public static String getClientId(Context ctx) {
        return SharedPrefs.getString(ctx, "clientid", "");
    }

    public static void setClientId(Context ctx, String clientId) {
        SharedPrefs.saveString(ctx, "clientid", clientId);
    }

    /**
     * Returns "" when no type is stored; the vaccine adapter only accepts "1" or "2".
     */
    public static String getAuthType(Context ctx) {
        return SharedPrefs.getString(ctx, "authType", "");
    }

    /**
     * Null or empty values are ignored, so a stored type can only be replaced by another non-empty
     * one through this method.
     */
    public static void setAuthType(Context ctx, String authType) {
        if (authType != null && !authType.equals("")) {
            SharedPrefs.saveString(ctx, "authType", authType);
        }
    }

    /**
     * Stored under the upper-case key "BABYID", unlike the lower-case keys around it.
     */
    public static String getBabyId(Context ctx) {
        return SharedPrefs.getString(ctx, "BABYID", "");
    }

    public static void setBabyId(Context ctx, String babyId) {
        SharedPrefs.saveString(ctx, "BABYID", babyId);
    }

    public static String getPassword(Context ctx) {
        return SharedPrefs.getString(ctx, "password", "");
    }

    public static void setPassword(Context ctx, String password) {
        SharedPrefs.saveString(ctx, "password", password);
    }

    public static String getUserName(Context ctx) {
        return SharedPrefs.getString(ctx, "userName", "");
    }

    public static void setUserName(Context ctx, String userName) {
        SharedPrefs.saveString(ctx, "userName", userName);
    }

    public static void setState(Context ctx, String state) {
        SharedPrefs.saveString(ctx, "state", state);
    }

    public static String getToken(Context ctx) {
        return SharedPrefs.getString(ctx, "token", "");
    }

    public static void setToken(Context ctx, String token) {
        SharedPrefs.saveString(ctx, "token", token);
    }

    public static void setDeviceId(Context ctx, String deviceId) {
        SharedPrefs.saveString(ctx, "deviceId", deviceId);
    }

    /**
     * Boxed result of a read that defaults to false; it is unboxed at the caller.
     */
    public static Boolean isLogin(Context ctx) {
        return SharedPrefs.getBoolean(ctx, "islogin", false);
    }

    public static void setLogin(Context ctx, boolean islogin) {
        SharedPrefs.saveBoolean(ctx, "islogin", islogin);
    }

    public static void setSex(Context ctx, String sex) {
        SharedPrefs.saveString(ctx, "sex", sex);
    }

    public static void setPhoneNum(Context ctx, String phoneNum) {
        SharedPrefs.saveString(ctx, "phonenum", phoneNum);
    }

    /**
     * Reads the "birthday" key written by setBirthday.
     */
    public static String getBirthday2(Context ctx) {
        return SharedPrefs.getString(ctx, "birthday", "");
    }

    public static void setBirthday(Context ctx, String birthday) {
        SharedPrefs.saveString(ctx, "birthday", birthday);
    }


    /*************************************************************大事记相关*************************************************************/
    private static int[] bigEventIconsNormal = {R.mipmap.icon_big_events_zdy_little, R.mipmap.icon_big_events_ku_little, R.mipmap.icon_big_events_xiao_little
            , R.mipmap.icon_big_events_tt_little, R.mipmap.icon_big_events_thdday_little, R.mipmap.icon_big_events_fs_little
            , R.mipmap.icon_big_events_hundred_little, R.mipmap.icon_big_events_jump_little, R.mipmap.icon_big_events_shuo_little
            , R.mipmap.icon_big_events_zuo_little, R.mipmap.icon_big_events_pa_little, R.mipmap.icon_big_events_ya_little
            , R.mipmap.icon_big_events_zhan_little, R.mipmap.icon_big_events_mam_little, R.mipmap.icon_big_events_dad_little
            , R.mipmap.icon_big_events_year_little, R.mipmap.icon_big_events_zou_little, R.mipmap.icon_big_events_pao_little};
    /**
     * bigEventIconsNormal, bigEventIconsSelected and bigEventNames are parallel 18-entry tables
     * indexed by event code 0 to 17. Entry 0 is the fallback for codes above 17. The codes 4, 6
     * and 15 from getBigEventCode point at the one-month, 100-day and first-birthday entries.
     */
    private static int[] bigEventIconsSelected = {R.mipmap.icon_big_events_zdy_yellow, R.mipmap.icon_big_events_ku_yellow, R.mipmap.icon_big_events_xiao_yellow
            , R.mipmap.icon_big_events_tt_yellow, R.mipmap.icon_big_events_thdday_yellow, R.mipmap.icon_big_events_fs_yellow
            , R.mipmap.icon_big_events_hundred_yellow, R.mipmap.icon_big_events_jump_yellow, R.mipmap.icon_big_events_shuo_yellow
            , R.mipmap.icon_big_events_zuo_yellow, R.mipmap.icon_big_events_pa_yellow, R.mipmap.icon_big_events_ya_yellow
            , R.mipmap.icon_big_events_zhan_yellow, R.mipmap.icon_big_events_mam_yellow, R.mipmap.icon_big_events_dad_yellow
            , R.mipmap.icon_big_events_year_yellow, R.mipmap.icon_big_events_zou_yellow, R.mipmap.icon_big_events_pao_yellow};
    private static String[] bigEventNames = {"自定义", "哭", "美美笑", "抬头看", "宝宝满月", "翻身", "100天", "蹦蹦跳跳", "咿呀学语", "学坐", "爬起来", "长牙", "站起来", "叫妈妈", "叫爸爸", "1周岁", "走路", "跑起来"};

    /**
     * Codes above 17 fall back to 0, and callers must pass a non-negative code, since a negative
     * one throws ArrayIndexOutOfBoundsException.
     */
    public static String getBigEventName(int position) {
        if (position > 17) {
            position = 0;
        }
        return bigEventNames[position];
    }

    /**
     * The double is compared before it is truncated, so 17.5 maps to entry 0 while 17.0 maps to 17
     * and 3.9 maps to 3.
     */
    public static int getBigEventIconNormal(double position) {
        if (position > 17) {
            position = 0;
        }
        return bigEventIconsNormal[(int) position];
    }

    /**
     * Same bounds rule as getBigEventIconNormal, applied to the highlighted icons.
     */
    public static int getBigEventIconSelected(double position) {
        if (position > 17) {
            position = 0;
        }
        return bigEventIconsSelected[(int) position];
    }

    /**
     * Three rules run on each change: more than one digit after the dot is cut back to one, a bare
     * "." becomes "0.", and a leading 0 not followed by a dot is reduced to "0". Each setText
     * calls this watcher again, but the rewritten text passes the checks, so the nested call
     * changes nothing further.
     */
    public static void limitDecimalInput(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // For "12.34" the dot is at index 2 and 5 - 1 - 2 = 2 digits follow, so the
                    // text is cut to subSequence(0, 4), giving "12.3".
                    if (s.length() - 1 - s.toString().indexOf(".") > 1) { //小数点后要多少位小数
                        //控制位数
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 2);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                // substring(0) is the whole trimmed text, so this matches only input that is
                // exactly ".".
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }

                // For "05" the second character is not a dot, so the field is reset to "0"; "0.5"
                // is left alone.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                        return;
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * A missing key reads as 0, which counts as not expired; only stored values above 30 do.
     */
    public static boolean isLastTimeExpired(Context context) {
        int lastTime = SharedPrefs.getInt(context, "lastTime", 0);
        return lastTime > 30;
    }

    /**
     * Counts the days between cTime and the saved birthday, both parsed as yyyy-MM-dd. Only
     * exactly 30, 100 or 365 yields a code ("4", "6" or "15") and sets isBigEvents to true. Any
     * other count returns "" and leaves the flag unchanged. A missing baby info or birthday also
     * returns "", because the count stays at 0.
     */
    public static String getBigEventCode(Context context, String cTime) {
        String eventCode = "";
        long c = 0;
        // getBabyInfo parses the stored JSON on every call, so this condition and the next line
        // parse it up to three times.
        if (getBabyInfo() != null && getBabyInfo().getDataDict().getBirthday() != null) {
            c = DateUtils.daysBetween(cTime, getBabyInfo().getDataDict().getBirthday(), "yyyy-MM-dd");
        }
        if (c == 30) {
            eventCode = "4";
            SharedPrefs.saveBoolean(context, "isBigEvents", true);
        } else if (c == 100) {
            SharedPrefs.saveBoolean(context, "isBigEvents", true);
            eventCode = "6";
        } else if (c == 365) {
            SharedPrefs.saveBoolean(context, "isBigEvents", true);
            eventCode = "15";
        }

        return eventCode;
    }

    public static String getAppVersion(Context context) {
        String versionName = "";
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            // The result stays "" if the lookup throws NameNotFoundException.
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取友盟统计的渠道号
     */
    public static String getUmengChannel(Activity activity){
        String channelId = "";
        PackageManager pkgManager = activity.getPackageManager();
        if (pkgManager != null) {
            ApplicationInfo appInfo = null;
            try {
                appInfo = pkgManager.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null) {
                    // Bundle.getString gives null when the key is absent or its value is not a
                    // string, such as a channel written as a plain number, so the result can be
                    // null as well as "".
                    channelId = appInfo.metaData.getString("UMENG_CHANNEL");
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return channelId;
    }
}

package com.talvatia.wjyb.app;

import android.content.Context;

import com.talvatia.wjyb.greendao.bean.User;
import com.talvatia.wjyb.greendao.daohelper.UserDaoHelper;

/**
 * App-wide settings read by the network layer and the screens.
 */
public class AppConfig extends AppSettings {
    /** Base URL of the backend's REST API; runs and tests point it at the stand-in on 127.0.0.1. */
    public static String baseUrl = "https://api.example/api/";

    /** host:port of the Qiniu upload server; null keeps the SDK's own zone. Runs and tests point it at the stand-in. */
    public static String qiniuUpHost = null;

    /** WeChat's web API (sign-in token and user info); runs and tests point it at the stand-in. */
    public static String weixinApiHost = "https://api.weixin.qq.com";

    /** QQ Connect's web API (the union id); runs and tests point it at the stand-in. */
    public static String qqGraphHost = "https://graph.qq.com";

    /** Push notifications received and not yet opened; shown as the launcher badge. */
    public static int unreadCount = 0;

    private AppConfig() {
        super(null);
    }

    public static boolean isLoggedIn(Context ctx) {
        return isLogin(ctx);
    }

    public static String getUserAuth(Context ctx) {
        return getAuthType(ctx);
    }

    public static void saveDeviceId(Context ctx, String deviceId) {
        setDeviceId(ctx, deviceId);
    }

    public static String getBabyAvatar(Context ctx) {
        return getBabyHeadImg(ctx);
    }

    /** The current user's relation to the current baby. */
    public static String getCurrentFolkId(Context ctx) {
        return getRelationId(ctx);
    }

    /** The text beside the title of the publish screens: the current baby's name. */
    public static String getRightText(Context ctx) {
        return getBabyName(ctx);
    }

    /** The head image of the user stored locally, or null when none is stored. */
    public static String getUserAvatar() {
        User user = UserDaoHelper.getUserDaoHelper().getUserInfo();
        return user == null ? null : user.getHeadUrl();
    }
}

/*
 * Maps a channel name to a mipmap drawable resource id and falls back to a default image for names
 * it does not know.
 */
package com.talvatia.wjyb.mananger;

import com.talvatia.wjyb.R;

public class ChannelIcon {

    public static String channelAnzhi = "anzhi";

    public static String channelBaidu = "baidu";

    public static String channelHuawei = "huawei";

    /**
     * The name is compared against the static channel strings in order, and the first match wins,
     * e.g. "huawei" gives p_huawei. Any other name gives wellcome_else. A null name throws
     * NullPointerException, because equals is called on it. The fields are not final, so
     * reassigning one changes the mapping.
     */
    public static int getChannelIcon(String channelName) {
        if (channelName.equals(channel360)){
            return R.mipmap.p_360;
        } else if (channelName.equals(channelUc)){
            return R.mipmap.p_ali;
        } else if (channelName.equals(channelAnzhi)) {
            return R.mipmap.p_anzhi;
        } else if (channelName.equals(channelBaidu)) {
            return R.mipmap.p_baidu;
        } else if (channelName.equals(channelHuawei)) {
            return R.mipmap.p_huawei;
        } else if (channelName.equals(channelGionee)) {
            return R.mipmap.p_jinli;
        } else if (channelName.equals(channelLeshi)) {
            return R.mipmap.p_leshi;
        } else if (channelName.equals(channelLianxiang)) {
            return R.mipmap.p_lianxiang;
        } else if (channelName.equals(channelSougou)) {
            return R.mipmap.p_souhu;
        } else if (channelName.equals(channelXiaomi)) {
            return R.mipmap.p_xiaomi;
        } else if (channelName.equals(channelYingyongbao)) {
            return R.mipmap.p_tengxun;
        } else {
            return R.mipmap.wellcome_else;
        }

    }

    /**
     * These are declared after the method, but static fields are set when the class loads, before
     * getChannelIcon can run.
     */
    public static String channel360 = "c360";
    public static String channelUc = "uc";
    public static String channelGionee = "gionee";
    public static String channelLeshi = "leshi";
    public static String channelLianxiang = "lianxiang";
    public static String channelSougou = "sougou";
    public static String channelXiaomi = "xiaomi";
    public static String channelYingyongbao = "yingyongbao";

}

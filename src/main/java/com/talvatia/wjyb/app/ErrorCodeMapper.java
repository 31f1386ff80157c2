/*
 * Turns an error code string into a message string read from the app's resources. A single static
 * method switches on the exact code text, picks a string resource id, and reads that string
 * through the given context. Code "14" also has side effects before its message is returned: it
 * deletes all stored upload, feed-history and attachment records, clears the app settings, closes
 * other activities and opens the password login screen. For that code the context must be an
 * Activity.
 */
package com.talvatia.wjyb.app;

import android.app.Activity;
import android.content.Context;

import com.talvatia.basic.MainApplication;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.greendao.daohelper.AttachmentDaoHelper;
import com.talvatia.wjyb.greendao.daohelper.MainFeedHistoryDaoHelper;
import com.talvatia.wjyb.greendao.daohelper.UpLoadFileHelper;
import com.talvatia.wjyb.ui.activity.NewLoginPasswordActivity;

/**
 * ErrorCodeMapper
 * 错误消息与code 映射
 */
public class ErrorCodeMapper {

    /**
     * 获取对应code的消息
     * @param erroCode 错误码
     * @param context 上下文对象
     */
    public static String getErrorMessage(String erroCode,Context context){
        // Every branch below, default included, overwrites this, so the 0 never reaches getString.
        int resId = 0;
        // Matching is on exact text, so "07" or " 7" do not match "7" and fall to default. A null
        // code makes the string switch throw NullPointerException before any case runs.
        switch (erroCode){
            case "0":
                resId = R.string.errcoede_0;
                break;
            case "1":
                resId = R.string.errcoede_1;
                break;
            case "2":
                resId = R.string.errcoede_2;
                break;
            case "3":
                resId = R.string.errcoede_3;
                break;
            case "4":
                resId = R.string.errcoede_4;
                break;
            case "5":
                resId = R.string.errcoede_5;
                break;
            case "6":
                resId = R.string.errcoede_6;
                break;
            case "7":
                resId = R.string.errcoede_7;
                break;
            case "8":
                resId = R.string.errcoede_8;
                break;
            case "9":
                resId = R.string.errcoede_9;
                break;
            case "10":
                resId = R.string.errcoede_10;
                break;
            case "11":
                resId = R.string.errcoede_11;
                break;
            case "12":
                resId = R.string.errcoede_12;
                break;
            case "13":
                resId = R.string.errcoede_13;
                break;
            // The only case with side effects, and they run on every call with "14". Asking for
            // this message, even just to display it, still wipes local records and settings and
            // starts navigation to login.
            case "14":
                //清除数据库和配置，跳转登陆
                UpLoadFileHelper.getDaoHelper().deleteAll();
                MainFeedHistoryDaoHelper.getDaoHelper().deleteAll();
                AttachmentDaoHelper.getAttachmentDaoHelper().deleteAll();
                AppSettings.clearPreferences(context);
                // This cast and the one after the launch require context to be an Activity; any
                // other Context type throws ClassCastException. Other activities are closed before
                // login is launched, and the current activity is finished last.
                MainApplication.getInstance().finishOtherActivities((Activity) context);
                NewLoginPasswordActivity.launch(context,"");
                ((Activity) context).finish();
                // The message is still returned, so the caller can show it after navigation to
                // login has been started.
                resId = R.string.errcoede_14;
                break;
            case "15":
                resId = R.string.errcoede_15;
                break;
            case "16":
                resId = R.string.errcoede_16;
                break;
            case "17":
                resId = R.string.errcoede_17;
                break;
            case "18":
                resId = R.string.errcoede_18;
                break;
            case "19":
                resId = R.string.errcoede_19;
                break;
            case "20":
                resId = R.string.errcoede_20;
                break;
            case "21":
                resId = R.string.errcoede_21;
                break;
            case "22":
                resId = R.string.errcoede_22;
                break;
            case "23":
                resId = R.string.errcoede_23;
                break;
            case "24":
                resId = R.string.errcoede_24;
                break;
            case "25":
                resId = R.string.errcoede_25;
                break;
            case "26":
                resId = R.string.errcoede_26;
                break;
            case "27":
                resId = R.string.errcoede_27;
                break;
            case "28":
                resId = R.string.errcoede_28;
                break;
            case "29":
                resId = R.string.errcoede_29;
                break;
            case "30":
                resId = R.string.errcoede_30;
                break;
            case "31":
                resId = R.string.errcoede_31;
                break;
            case "32":
                resId = R.string.errcoede_32;
                break;
            case "33":
                resId = R.string.errcoede_33;
                break;
            case "34":
                resId = R.string.errcoede_34;
                break;
            case "35":
                resId = R.string.errcoede_35;
                break;
            case "36":
                resId = R.string.errcoede_36;
                break;
            case "37":
                resId = R.string.errcoede_37;
                break;
            case "38":
                resId = R.string.errcoede_38;
                break;
            case "39":
                resId = R.string.errcoede_39;
                break;
            // Codes 44, 49 and 50 share the errcoede_1111 message that default also uses, so "44"
            // and an unlisted "40" show the same text.
            case "49":
                resId = R.string.errcoede_1111;
                break;
            case "44":
                resId = R.string.errcoede_1111;
                break;
            case "50":
                resId = R.string.errcoede_1111;
                break;
            default:
                resId = R.string.errcoede_1111;
                break;
        }
        // The text comes from the context's resources, so it follows the device's current language
        // configuration.
        return context.getResources().getString(resId);
    }
}

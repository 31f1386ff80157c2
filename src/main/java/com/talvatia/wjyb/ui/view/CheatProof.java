/*
 * Gathers account values from ApiConstants and device identifiers from PhoneUtils and
 * Settings.Secure, then sends them in one asynchronous Retrofit request built by
 * ApiFactory.createCheatProof. loadCheatProof is static and needs only an Activity for context.
 * getInstance lazily creates a shared instance that holds no state. Because the call is enqueued,
 * loadCheatProof returns before any response arrives.
 */
package com.talvatia.wjyb.ui.view;

import android.app.Activity;
import android.provider.Settings;

import com.talvatia.basic.utils.PhoneUtils;
import com.talvatia.wjyb.app.ApiConstants;
import com.talvatia.wjyb.app.ApiFactory;
import com.talvatia.wjyb.data.model.CheatProofModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheatProof {
    public static CheatProof cheatProof;

    public static CheatProof getInstance() {
        if (cheatProof == null) {
            cheatProof = new CheatProof();
        }
        return cheatProof;
    }

    public static void loadCheatProof(final Activity activity) {
        String token = ApiConstants.getToken(activity);
        String user_id = ApiConstants.getUserId(activity);
        String channel_name = ApiConstants.getChannelName(activity);
        // Platform is fixed to "android", and app_store is always sent as an empty string.
        String platform = "android";
        String device_id = PhoneUtils.getInstance(activity).getIMEI();
        PhoneUtils.getInstance(activity);
        String device_model = PhoneUtils.getModel();
        PhoneUtils.getInstance(activity);
        String device_brand = PhoneUtils.getBrand();
        PhoneUtils.getInstance(activity);
        String device_os = PhoneUtils.getVersion();
        String mac_addr = PhoneUtils.getInstance(activity).getMacAddress();
        String app_ver = ApiConstants.getAppVersionName(activity);
        String app_store = "";
        PhoneUtils.getInstance(activity).getIMSI();
        String android_id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String iccid = PhoneUtils.getInstance(activity).getSimSerialNumber();
        // A null ICCID becomes "", so the value passed to the request is never null.
        if (iccid == null || "".equals(iccid)) {
            iccid = "";
        }
        String operator_name = PhoneUtils.getInstance(activity).getOperator();
        PhoneUtils.getInstance(activity);
        String device_ip = PhoneUtils.getHostIP();

        // Arguments are positional and must match the order declared by getCheatProof, with
        // channel_name after platform and app_store before device_brand; swapping two String
        // values would still compile.
        ApiFactory.createCheatProof().getCheatProof(token,
                user_id,
                platform,
                channel_name,
                device_id,
                app_store,
                device_brand,
                device_model,
                device_os,
                app_ver,
                mac_addr,
                android_id,
                operator_name,
                iccid == null ? "" : iccid,
                device_ip).enqueue(new Callback<CheatProofModel>() {
            @Override
            public void onResponse(Call<CheatProofModel> call, Response<CheatProofModel> response) {
                // Retrofit gives a null body for non-success responses, hence the null check
                // before reading the state.
                CheatProofModel body = response.body();

                if (body != null && body.getState().equals("suc")) {
                }

            }

            @Override
            public void onFailure(Call<CheatProofModel> call, Throwable t) {
            }
        });

    }
}

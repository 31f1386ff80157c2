package com.talvatia.wjyb.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.data.model.msgpush.AddDeviceModel;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Binds this device's push client id to the signed-in user on the backend (msgPush/addDevice),
 * so that the server can address pushes to the user.
 */
public class PushRegistrationApi {

    private static final String TAG = PushRegistrationApi.class.getSimpleName();

    public static PushRegistrationApi from(Context context) {
        return new PushRegistrationApi();
    }

    /**
     * Sends nothing until there is both a session token and a push client id.
     */
    public void register(String userId, String token, String clientId, String deviceId, String deviceName) {
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(clientId)) {
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", token)
                .addFormDataPart("userId", userId == null ? "" : userId)
                .addFormDataPart("clientId", clientId)
                .addFormDataPart("loginImei", deviceId == null ? "" : deviceId)
                .addFormDataPart("loginDevName", deviceName);
        ApiServices.getMsgPushService().addDevice(builder.build().parts()).enqueue(new Callback<AddDeviceModel>() {
            @Override
            public void onResponse(Call<AddDeviceModel> call, Response<AddDeviceModel> response) {
                Log.i(TAG, "addDevice: " + (response.body() == null ? response.code() : response.body().getState()));
            }

            @Override
            public void onFailure(Call<AddDeviceModel> call, Throwable t) {
                Log.e(TAG, "addDevice failed", t);
            }
        });
    }
}

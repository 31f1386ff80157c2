/*
 * Three multipart POSTs for push devices and messages; each takes the complete body as a
 * caller-built list of parts, so field names are set where the parts are made.
 */
package com.talvatia.wjyb.app.interfaceService;

import com.talvatia.wjyb.data.model.msgpush.AddDeviceModel;
import com.talvatia.wjyb.data.model.msgpush.DelMsgModel;
import com.talvatia.wjyb.data.model.msgpush.QueryMsgModel;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface MsgPushService {

    @Multipart
    @POST("msgPush/addDevice")
    Call<AddDeviceModel> addDevice(
            @Part List<MultipartBody.Part> multipatme
    );

    @Multipart
    @POST("msgPush/messages")
    Call<QueryMsgModel> getPushMsg(
            @Part List<MultipartBody.Part> multipatme
    );
    /**
     * Deletion uses the same part-list form as fetching but returns DelMsgModel.
     */
    @Multipart
    @POST("msgPush/delMessage")
    Call<DelMsgModel> delPushMes(
            @Part List<MultipartBody.Part> multipatme
    );
}

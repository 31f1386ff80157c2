/*
 * Retrofit declarations for the relatives circle: listing relatives, reading and updating a
 * relative's settings, removing a relative from a baby, and fetching a relation list. Each call
 * takes its form fields from a map. Retrofit throws IllegalArgumentException if any key or value
 * in the map is null, so callers must drop null entries first.
 */
package com.talvatia.wjyb.app.interfaceService;

import com.talvatia.wjyb.data.model.response.FolkResponseNew;
import com.talvatia.wjyb.data.model.response.FolkSettingResponce;
import com.talvatia.wjyb.data.model.response.VoidData;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 亲友圈网络请求
 */

public interface FolkApiService {
    @FormUrlEncoded
    @POST("relation/relatives")
    Call<FolkResponseNew> getFolk(@FieldMap Map<String, String> p);

    @FormUrlEncoded
    @POST("relation/relativesInfo")
    Call<FolkSettingResponce> getFolkSetting(@FieldMap Map<String, String> p);

    @FormUrlEncoded
    @POST("relation/delRelationToBaby")
    Call<VoidData> deleteFolk(@FieldMap Map<String, String> p);

    @FormUrlEncoded
    @POST("user/getMyRelatoins")
    Call<VoidData> getDefaultFolkList(@FieldMap Map<String, String> p);

    @FormUrlEncoded
    @POST("relation/updateRelationInfo")
    Call<VoidData> upLoadFolkLimits(@FieldMap Map<String, String> p);
}

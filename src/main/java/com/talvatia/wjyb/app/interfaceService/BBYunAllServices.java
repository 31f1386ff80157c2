/*
 * Retrofit declaration for one page of cloud album items, filtered by year, month and file type.
 * All eight values are sent as form fields. Retrofit leaves a null argument out of the request
 * instead of sending it blank.
 */
package com.talvatia.wjyb.app.interfaceService;

import com.talvatia.wjyb.data.model.yunPhotoAlbum.SubPhotoCloud;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 贝贝云分页请求
 */

public interface BBYunAllServices {
    @FormUrlEncoded
    @POST("file/subPhotoCloud")
    Call<SubPhotoCloud> getBBYunAll(@Field("token") String token, @Field("userId") String UserId,
                                    @Field("babyId") String babyId,
                                    @Field("year") String year,
                                    @Field("month") String month, @Field("page") String page,
                                    @Field("num") String num, @Field("fileType") String fileType);
}

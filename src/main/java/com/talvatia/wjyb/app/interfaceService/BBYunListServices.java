/*
 * Retrofit declaration for a paged cloud album listing, posted as the form fields token, userId,
 * babyId, page and num. The returned Call runs only when the caller executes or enqueues it.
 */
package com.talvatia.wjyb.app.interfaceService;

import com.talvatia.wjyb.data.model.yunPhotoAlbum.YunPhotoAlbumItemBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 贝贝云列表服务
 */

public interface BBYunListServices {
    @FormUrlEncoded
    @POST("file/photoCloud")
    Call<YunPhotoAlbumItemBean> getBBYunlist(@Field("token") String token, @Field("userId") String UserId,
                                             @Field("babyId") String babyId,
                                             @Field("page") String page, @Field("num") String num);
}

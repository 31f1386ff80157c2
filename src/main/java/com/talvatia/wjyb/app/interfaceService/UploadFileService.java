/*
 * Fetches upload tokens from the server and posts multipart uploads to a URL given on each call.
 * The @Url value replaces the base URL for that request, which is why its @POST carries no path.
 */
package com.talvatia.wjyb.app.interfaceService;

import rx.Observable;

import com.talvatia.wjyb.data.model.response.UpLoadToken;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

public interface UploadFileService {

    //获得上传图片的token
    @POST("blog/upHeadImageToken")
    @FormUrlEncoded
    Call<UpLoadToken> getUpLoadToken(@Field("userId") String userId, @Field("token") String token);

    /**
     * Same path as the two-field overload, with fileType added as a third form field.
     */
    @POST("blog/upHeadImageToken")
    @FormUrlEncoded
    Call<UpLoadToken> getUpLoadToken(@Field("userId") String userId, @Field("token") String token, @Field("fileType") String fileType);

    //上传图片
    @Multipart
    @POST
    Observable<ResponseBody> uploadFiles(
            @Url String url,
            @Part("fileName") String fileName,
            @PartMap Map<String, RequestBody> maps);


}

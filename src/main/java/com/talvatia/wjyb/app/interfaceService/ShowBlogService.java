/*
 * One form request to blog/publishBlogShow whose fields come from the caller's map, returning
 * ShowBlogResponce.
 */
package com.talvatia.wjyb.app.interfaceService;

import com.talvatia.wjyb.data.model.response.ShowBlogResponce;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ShowBlogService {

    @POST("blog/publishBlogShow")
    @FormUrlEncoded
    //提交数据到服务器，获取返回的Response
    Call<ShowBlogResponce> showBlog(@FieldMap Map<String, String> param);
}

/*
 * Form requests that publish a new blog or edit one, both sending the caller's map entries as
 * fields and returning PublishBlogResponse.
 */
package com.talvatia.wjyb.app.interfaceService;

import com.talvatia.wjyb.data.model.response.PublishBlogResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PublishBlogService {

    @POST("blog/publishBlog")
    @FormUrlEncoded
    //提交数据到服务器，获取返回的Response
    Call<PublishBlogResponse> publishBlog(@FieldMap Map<String, String> param);

    @POST("blog/editBlog")
    @FormUrlEncoded
    Call<PublishBlogResponse> editBlog(@FieldMap Map<String, String> param);

}

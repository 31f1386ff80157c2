/*
 * Retrofit declaration that fetches one blog entry by blogId for the given user and baby, wrapped
 * in BaseModel. The result is delivered as an Observable, which needs an RxJava call adapter on
 * the Retrofit instance.
 */
package com.talvatia.wjyb.app.interfaceService;

import rx.Observable;

import com.talvatia.wjyb.data.model.BaseModel;
import com.talvatia.wjyb.data.model.blogdetail.BlogDetailModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 日志详情
 */

public interface BlogDetailServices {
    @FormUrlEncoded
    @POST("blog/getOneBlogQn")
    Observable<BaseModel<BlogDetailModel>> getBlogData(@Field("token") String token,
                                                  @Field("userId") String userId,
                                                  @Field("babyId") String babyId,
                                                  @Field("blogId") String blogId);
}

/*
 * Declares the feed-screen requests: the feed page, baby info, blog deletion, likes, comments,
 * replies, comment deletion, a header background upload and file deletion. Every request sends
 * token and userId. The form requests post text fields. The background upload sends each text
 * value as its own RequestBody part plus one file part, with the fileRange part bound to the
 * filePanging parameter. The seven form requests other than deleteOneFile return rx.Observable,
 * which the Retrofit instance behind this interface can only produce with an RxJava 1 call
 * adapter.
 */
package com.talvatia.wjyb.app.interfaceService;

import rx.Observable;

import com.talvatia.wjyb.data.model.BaseModel;
import com.talvatia.wjyb.data.model.mainfeed.BabyInfoModel;
import com.talvatia.wjyb.data.model.mainfeed.HeadBgModel;
import com.talvatia.wjyb.data.model.mainfeed.MainFeedCommentModel;
import com.talvatia.wjyb.data.model.mainfeed.MainFeedData;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * All values are strings, including page and num, so the caller formats the paging numbers itself.
 * getRelationShipWithCurrentUser posts the same four fields to the same baby/babyInfo path as
 * VaccineService.getBabyInfo, differing only in returning an Observable instead of a Call. The
 * like, comment, reply and delete-comment requests all return BaseModel wrapping
 * MainFeedCommentModel.
 */
public interface MainFeedListServices {
    //主页Feed流
    @FormUrlEncoded
    @POST("index/feedqniu")
    Observable<BaseModel<MainFeedData>> getMainFeedList(
            @Field("token") String token,
            @Field("userId") String userId,
            @Field("babyId") String babyId,
            @Field("page") String page,
            @Field("num") String num,
            @Field("inviteCode") String inviteCode
    );

    //获取宝宝信息
    @FormUrlEncoded
    @POST("baby/babyInfo")
    Observable<BaseModel<BabyInfoModel>> getRelationShipWithCurrentUser(
            @Field("token") String token,
            @Field("userId") String userId,
            @Field("babyId") String babyId,
            @Field("inviteCode") String inviteCode
    );

    //删除博客
    @FormUrlEncoded
    @POST("blog/delBlog")
    Observable<BaseModel> deleteOneBlog(
            @Field("token") String token,
            @Field("userId") String userId,
            @Field("blogId") String blogId
    );

    //点赞
    @FormUrlEncoded
    @POST("blog/like")
    Observable<BaseModel<MainFeedCommentModel>> thumbUpComment(
            @Field("token") String token,
            @Field("userId") String userId,
            @Field("babyId") String babyId,
            @Field("blogId") String blogId,
            @Field("likeTag") String likeTag);

    //评论
    @FormUrlEncoded
    @POST("blog/commentBlog")
    Observable<BaseModel<MainFeedCommentModel>> commitComment(
            @Field("token") String token,
            @Field("userId") String userId,
            @Field("babyId") String babyId,
            @Field("blogId") String blogId,
            @Field("comment") String comment);

    //回复
    @FormUrlEncoded
    @POST("blog/replyComment")
    Observable<BaseModel<MainFeedCommentModel>> replyComment(
            @Field("token") String token,
            @Field("userId") String userId,
            @Field("babyId") String babyId,
            @Field("commentId") String commentId,
            @Field("comment") String comment,
            @Field("type") String type,
            @Field("blogId") String blogId
    );

    //删除评论回复
    @FormUrlEncoded
    @POST("blog/delComment")
    Observable<BaseModel<MainFeedCommentModel>> deleteComment(
            @Field("token") String token,
            @Field("userId") String userId,
            @Field("commentId") String commentId,
            @Field("type") String type);


    //上传图片
    @Multipart
    @POST("baby/updateBgImg")
    Call<BaseModel<HeadBgModel>> uploadBabyHeadBgImage(
            @Part("token") RequestBody token,
            @Part("userId") RequestBody userId,
            @Part("babyId") RequestBody babyId,
            @Part("fileSize") RequestBody fileSize,
            @Part("fileRange") RequestBody filePanging,
            @Part MultipartBody.Part file
    );

    /**
     * Returns a plain Call, so it is run with enqueue or execute. The other feed calls use Observable
     * instead.
     */
    @FormUrlEncoded
    @POST("file/delFile")
    Call<BaseModel> deleteOneFile(
            @Field("token") String token,
            @Field("userId") String userId,
            @Field("fileId") String fileId

    );

}

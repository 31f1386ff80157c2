/*
 * Retrofit declarations for a baby's growth records: height and weight curves, a paged history,
 * adding, updating and deleting a record, and the time of the last record. The curve, history and
 * delete methods return Observables, which need an RxJava call adapter. Add, update and last-time
 * return Calls that the caller executes or enqueues. Every method sends token and userId as form
 * fields.
 */
package com.talvatia.wjyb.app.interfaceService;

import rx.Observable;

import com.talvatia.wjyb.data.model.bigEvents.BigEventsListBean;
import com.talvatia.wjyb.data.model.growthRecord.GrowthHeightBean;
import com.talvatia.wjyb.data.model.growthRecord.GrowthLastTime;
import com.talvatia.wjyb.data.model.growthRecord.GrowthRecordListBean;
import com.talvatia.wjyb.data.model.growthRecord.GrowthRecordPublishBean;
import com.talvatia.wjyb.data.model.growthRecord.GrowthWeightBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 网络请求
 * 成长记录---接口
 */

public interface GrowthRecordServices {
    @FormUrlEncoded
    @POST("baby/getGrowthCurve/height")
    Observable<GrowthHeightBean> getHeight(@Field("token") String token, @Field("userId") String UserId, @Field("babyId") String babyId);

    @FormUrlEncoded
    @POST("baby/getGrowthCurve/weight")
    Observable<GrowthWeightBean> getWeight(@Field("token") String token, @Field("userId") String UserId, @Field("babyId") String babyId);

    /**
     * Here num comes before page, the reverse of the other paged services, so positional arguments
     * must follow this order.
     */
    @FormUrlEncoded
    @POST("baby/getHistoricalGrowthRecord")
    Observable<GrowthRecordListBean> getHistory(@Field("token") String token, @Field("userId") String UserId,
                                         @Field("num") String num, @Field("page") String page, @Field("babyId") String babyId);

    /**
     * Height, weight and headCircum are sent as strings exactly as given. Retrofit omits any of
     * them that is null from the form.
     */
    @FormUrlEncoded
    @POST("baby/addGrowthRecord")
    Call<GrowthRecordPublishBean> sendNewMsg(@Field("token") String token,
                                             @Field("userId") String userId, @Field("babyId") String babyId,
                                             @Field("height") String height,
                                             @Field("weight") String weight,
                                             @Field("headCircum") String headCircum,
                                             @Field("source") String source);

    /**
     * Deletion needs only recordId, not babyId, and reuses GrowthHeightBean as its result type.
     */
    @FormUrlEncoded
    @POST("baby/delGrowthRecord")
    Observable<GrowthHeightBean> delGrowthRecord(@Field("token") String token,
                                          @Field("userId") String userId,
                                          @Field("recordId") String recordId);

    /**
     * Identifies the record by recordId and also sends babyId. Its response is parsed as
     * BigEventsListBean.
     */
    @FormUrlEncoded
    @POST("baby/updateGrowthRecord")
    Call<BigEventsListBean> updateNewMsg(@Field("token") String token,
                                         @Field("userId") String userId,
                                         @Field("babyId") String babyId,
                                         @Field("recordId") String recordId,
                                         @Field("height") String height,
                                         @Field("weight") String weight,
                                         @Field("headCircum") String headCircum);

    /**
     * Needs only token, userId and babyId, and returns a Call parsed as GrowthLastTime.
     */
    @FormUrlEncoded
    @POST("baby/getLastRecordTime")
    Call<GrowthLastTime> getLastTime(@Field("token") String token,
                                     @Field("userId") String userId,
                                     @Field("babyId") String babyId);

}

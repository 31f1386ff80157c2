/*
 * Retrofit declarations for the big-event timeline. They fetch a paged list, fetch one event's
 * details, and add a custom event by name and order.
 */
package com.talvatia.wjyb.app.interfaceService;

import rx.Observable;

import com.talvatia.wjyb.data.model.bigEvents.BigEventsCustomIconBean;
import com.talvatia.wjyb.data.model.bigEvents.BigEventsDetailsBean;
import com.talvatia.wjyb.data.model.bigEvents.BigEventsListBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 网络请求
 * 大事记---接口
 */

public interface BigEventsListServices {
    @FormUrlEncoded
    @POST("bigEvent/bigEventTimeline")
    Observable<BigEventsListBean> getBigEventsList(@Field("token") String token, @Field("userId") String UserId, @Field("babyId") String babyId,
                                            @Field("page") String page, @Field("num") String num);

    /**
     * This posts to the same path as getBigEventsList but sends eventId instead of page and num.
     * It returns a Call rather than an Observable and parses a different response type.
     */
    @FormUrlEncoded
    @POST("bigEvent/bigEventTimeline")
    Call<BigEventsDetailsBean> getDetails(@Field("token") String token, @Field("userId") String UserId, @Field("eventId") String eventId, @Field("babyId") String babyId);

    /**
     * Sends eventName and order as form fields and emits the custom icon model.
     */
    @FormUrlEncoded
    @POST("bigEvent/addBigEvent")
    Observable<BigEventsCustomIconBean> getIconId(@Field("token") String token, @Field("userId") String UserId, @Field("eventName") String eventName, @Field("order") String order);

}

/*
 * Form requests for a baby's vaccine list, saving a vaccine record, updating a vaccine's state and
 * fetching baby info; each one sends token, userId and babyId. getBabyInfo posts to baby/babyInfo
 * like MainFeedListServices.getRelationShipWithCurrentUser but returns a Call.
 */
package com.talvatia.wjyb.app.interfaceService;

import com.talvatia.wjyb.data.model.BaseModel;
import com.talvatia.wjyb.data.model.mainfeed.BabyInfoModel;
import com.talvatia.wjyb.data.model.vaccine.VaccineBean;
import com.talvatia.wjyb.data.model.vaccine.VaccineSaveBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 疫苗接口
 */
public interface VaccineService {

    @FormUrlEncoded
    @POST("vaccine/getVaccineList")
    Call<VaccineBean> getVaccineDetail(@Field("token") String token,
                                       @Field("userId") String userId,
                                       @Field("babyId") String babyId);


    /**
     * vaccineId, describe and inoculateTime are sent as strings, so the caller sets the format of
     * inoculateTime.
     */
    @FormUrlEncoded
    @POST("vaccine/saveContent")
    Call<VaccineSaveBean> getVaccineSave(@Field("token") String token,
                                         @Field("userId") String userId,
                                         @Field("babyId") String babyId,
                                         @Field("vaccineId") String vaccineId,
                                         @Field("describe") String describe,
                                         @Field("inoculateTime") String inoculateTime);
    /**
     * isYes is an int, which Retrofit writes as its decimal text in the form body; the reply uses
     * the same VaccineBean type as getVaccineDetail.
     */
    @FormUrlEncoded
    @POST("vaccine/updateState")
    Call<VaccineBean> postVaccineDetailState(@Field("token") String token,
                                             @Field("userId") String userId,
                                             @Field("babyId") String babyId,
                                             @Field("vaccineId") String vaccineId,
                                             @Field("isYes") int isYes);

    /**
     * 获取宝宝信息
     */
    @FormUrlEncoded
    @POST("baby/babyInfo")
    Call<BaseModel<BabyInfoModel>> getBabyInfo(
            @Field("token") String token,
            @Field("userId") String userId,
            @Field("babyId") String babyId,
            @Field("inviteCode") String inviteCode
    );
}

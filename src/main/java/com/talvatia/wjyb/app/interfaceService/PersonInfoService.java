/*
 * Form requests for the user's info, its appraise variant and a health appraisal, each sending the
 * caller's map entries as form fields.
 */
package com.talvatia.wjyb.app.interfaceService;

import rx.Observable;

import com.talvatia.wjyb.data.model.MyInfoAppraiseBean;
import com.talvatia.wjyb.data.model.PersonInfoBean;
import com.talvatia.wjyb.data.model.PersonalHealthAppraiseBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PersonInfoService {
    // user/myInfo

    @POST("user/myInfo")
    @FormUrlEncoded
    Call<PersonInfoBean> getPersonDetailList(@FieldMap Map<String, String> param);

    /**
     * Returns Observable rather than Call, unlike getPersonDetailList.
     */
    @POST("user/myInfoForAppraise")
    @FormUrlEncoded
    Observable<MyInfoAppraiseBean> getmyInfoAppraise(@FieldMap Map<String, String> param);

    /**
     * Like getmyInfoAppraise, it returns rx.Observable, which needs an RxJava 1 call adapter on
     * the Retrofit instance; getPersonDetailList stays a Call.
     */
    @POST("user/healthAppraise")
    @FormUrlEncoded
    Observable<PersonalHealthAppraiseBean> getHealthAppraise(@FieldMap Map<String, String> param);
}

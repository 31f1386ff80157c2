/*
 * Declares the Retrofit requests for login, registration, passwords, third-party and phone
 * binding, babies, relations and token refresh, plus two nested helpers that run any of these
 * Calls asynchronously. CallDispatcher.enqueue checks connectivity through the given Activity,
 * then enqueues the Call. When a callback is given, each outcome goes to one LoadCallback method:
 * a body goes to onSuccess, a missing response or body or any transport failure goes to onStart,
 * and no network goes to onFinish. NewWork forwards through CallDispatcher and renames those three
 * outcomes for OnRequestResult. Both helpers are eagerly built singletons with no other state.
 */
package com.talvatia.wjyb.app.interfaceService;

import android.app.Activity;
import android.util.Log;

import com.talvatia.basic.util.NetworkUtils;
import com.talvatia.wjyb.app.LoadCallback;
import com.talvatia.wjyb.app.OnRequestResult;
import com.talvatia.wjyb.data.model.BaseModel;
import com.talvatia.wjyb.data.model.response.AddBabyResponse;
import com.talvatia.wjyb.data.model.response.AddRelationshipResponse;
import com.talvatia.wjyb.data.model.response.BabyListResponse;
import com.talvatia.wjyb.data.model.response.BindListResponse;
import com.talvatia.wjyb.data.model.response.BindThreeResponse;
import com.talvatia.wjyb.data.model.response.BindValidatePhoneResponse;
import com.talvatia.wjyb.data.model.response.GetBabyCodeResponse;
import com.talvatia.wjyb.data.model.response.GetCodeResponse;
import com.talvatia.wjyb.data.model.response.InputCodeResponse;
import com.talvatia.wjyb.data.model.response.LoginPwdResponse;
import com.talvatia.wjyb.data.model.response.RelationShipResponse;
import com.talvatia.wjyb.data.model.response.SuccessResponse;
import com.talvatia.wjyb.data.model.response.TokenResponse;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * APiService 封装接口请求
 */
public interface LoginAPIService {

    //提交数据到服务器，获取返回的Response
    @POST("system/getVerifyCode")
    Call<GetCodeResponse> saveCode(@Query("phoneNo") String phoneNo, @Query("type") String type);

    /**
     * The phone number, new password and validation code travel as form-encoded body fields,
     * unlike saveCode above, which sends its two values as URL query parameters.
     */
    @FormUrlEncoded
    @POST("system/forgetPassword")
    Call<SuccessResponse> updatePassword(@Field("phoneNo") String phoneNo, @Field("password") String password, @Field("validateCode") String validateCode);

    /**
     * Each map entry becomes one form field, so the caller chooses the key names; the other
     * FieldMap requests below work the same way.
     */
    @FormUrlEncoded
    @POST("systemUp/setPwdAndLogin")
    Call<LoginPwdResponse> fixPassword(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("systemUp/phoneNoValidateCodeLogin")
    Call<LoginPwdResponse> loginPhoneCode(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("systemUp/phoneNoPasswordLogin")
    Call<LoginPwdResponse> loginPhone(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("systemUp/thirdPartAccountLogin")
    Call<LoginPwdResponse> loginThree(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("systemUp/bind3rdPhoneNoAndPwd")
    Call<LoginPwdResponse> loginThreeHasPhoneNoPwd(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("systemUp/bind3rdPhoneNo")
    Call<LoginPwdResponse> loginThreeHasPhoneHasPwd(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("systemUp/bind3rdSetPwd")
    Call<LoginPwdResponse> loginThreeSetPwd(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("systemUp/register")
    Call<LoginPwdResponse> register(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("system/logout")
    Call<SuccessResponse> loginOut(@Field("token") String token, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("system/bindValidatePhone")
    Call<BindValidatePhoneResponse> bindValidatePhone(@Field("token") String token, @Field("phoneNo") String phoneNo, @Field("userId") String userId);

    /**
     * Unlike the systemUp/bind3rd requests above, this request under the system path returns
     * BindThreeResponse rather than LoginPwdResponse.
     */
    @FormUrlEncoded
    @POST("system/bind3rdAccount")
    Call<BindThreeResponse> bingThree(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("system/bindPhoneNo")
    Call<SuccessResponse> bindPhonenum(@Field("token") String token, @Field("userId") String userId, @Field("bindType") String bindType, @Field("phoneNo") String phoneNo, @Field("validateCode") String validateCode);

    @FormUrlEncoded
    @POST("baby/myBabies")
    Call<BabyListResponse> myBabies(@Field("token") String token, @Field("userId") String userId, @Field("num") String num, @Field("page") String page);

    @FormUrlEncoded
    @POST("baby/getInviteCode")
    Call<GetBabyCodeResponse> getBabyCode(@Field("babyId") String babyId, @Field("userId") String userId, @Field("token") String token);

    @FormUrlEncoded
    @POST("baby/resetInviteCode")
    Call<GetBabyCodeResponse> resetCode(@Field("babyId") String babyId, @Field("userId") String userId, @Field("token") String token);

    /**
     * The whole multipart body is the caller's list, so every text field and file of the new baby
     * must already be built as a MultipartBody.Part.
     */
    @Multipart
    @POST("baby/addBaby")
    Call<AddBabyResponse> addBaby(@Part List<MultipartBody.Part> multipatme);

    @FormUrlEncoded
    @POST("baby/addBabyByInviteCode")
    Call<InputCodeResponse> inputCodeAddBaby(@Field("token") String token, @Field("userId") String userId, @Field("inviteCode") String inviteCode, @Field("relationId") String relationId);

    @FormUrlEncoded
    @POST("user/getMyRelatoins")
    Call<RelationShipResponse> relationMore(@Field("token") String token, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("relation/addRelationDict")
    Call<AddRelationshipResponse> addRelation(@Field("token") String token, @Field("userId") String userId, @Field("order") String order, @Field("relationName") String relationName);

    @FormUrlEncoded
    @POST("system/refreshToken")
    Call<TokenResponse> getToken(@Field("token") String token, @Field("userId") String userId);

    /**
     * Shares its endpoint name with bindValidatePhone but sits under systemUp, carries no token or
     * userId, and sends its four values as query parameters on a POST with no form body.
     */
    @POST("systemUp/bindValidatePhone")
    Call<BindValidatePhoneResponse> newbindValidatePhone(@Query("phoneNo") String phoneNo, @Query("openId") String openId, @Query("loginMode") String loginMode, @Query("unionId") String unionId);

    @FormUrlEncoded
    @POST("system/updatePassword")
    Call<SuccessResponse> updatePasswords(@Field("token") String token, @Field("userId") String userId, @Field("password") String password, @Field("newPassword") String newPassword);

    @FormUrlEncoded
    @POST("system/bind3rdList")
    Call<BindListResponse> bindList(@Field("token") String token, @Field("userId") String userId, @Field("type") String type);

    //用于校验手机号是否可以注册
    @POST("systemUp/phoneNoCheck")
    Call<BaseModel> phoneCheckCanRegister(@Query("phoneNo") String phoneNo);

    /**
     * Runs a Call on Retrofit's asynchronous queue after a connectivity check and reuses the three
     * LoadCallback methods as success, failure and offline signals.
     */
    static class CallDispatcher {
        /**
         * Created when the class loads; getInstance returns this same object every time.
         */
        private static CallDispatcher dispatcher = new CallDispatcher();

        public static CallDispatcher getInstance() {
            return dispatcher;
        }

        /**
         * In the code shown, the Activity is used only for the connectivity check. If the network
         * is down, the Call is never enqueued, and a null callback lets the request run with its
         * result dropped.
         */
        public <T> void enqueue(final Call<T> call, final LoadCallback<T> callback, Activity activity) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                call.enqueue(new Callback<T>() {

                    @Override
                    public void onResponse(Call<T> call, Response<T> response) {

                        if (callback != null) {

                            // Retrofit leaves body null for non-2xx statuses and for 204 or 205
                            // replies, so onSuccess never receives null and those cases take the
                            // failure path.
                            if (response == null || response.body() == null) {
                                callback.onStart();
                            } else {
                                T result = response.body();

                                callback.onSuccess(result);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<T> call, Throwable t) {
                        // Logs under a fixed tag before notifying; a cancelled Call also arrives
                        // here with an IOException.
                        Log.e("请求失败", t.toString());
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                });
            } else if (callback != null) {
                // Offline is reported synchronously on the calling thread, while the other two
                // outcomes arrive later through Retrofit's callback.
                callback.onFinish();
            }
        }
    }

    /**
     * The CallDispatcher under the callback names of the older presenters: onStart (an HTTP
     * error, an empty body or a transport error) becomes onFail, onFinish (offline) netUnlink.
     */
    static class NewWork {
        private static NewWork newWork = new NewWork();

        public static NewWork getInstance() {
            return newWork;
        }

        /**
         * The result must not be null, because each adapted method calls it without a check; the
         * adapter passed down is never null, so CallDispatcher always notifies it.
         */
        public <T> void executeCall(Call<T> call, final OnRequestResult<T> result, Activity activity) {
            CallDispatcher.getInstance().enqueue(call, new LoadCallback<T>() {
                @Override
                public void onStart() {
                    result.onFail();
                }

                @Override
                public void onFinish() {
                    result.netUnlink();
                }

                @Override
                public void onSuccess(T body) {
                    result.onSuccess(body);
                }
            }, activity);
        }
    }

}

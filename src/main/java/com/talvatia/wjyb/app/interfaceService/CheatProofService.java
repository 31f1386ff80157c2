/*
 * Retrofit declaration that posts device and app identifiers to system/saveAntiCheating, together
 * with the user's token and id.
 */
package com.talvatia.wjyb.app.interfaceService;

import com.talvatia.wjyb.data.model.CheatProofModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 防作弊
 */

public interface CheatProofService {
    /**
     * Fifteen form fields are encoded in parameter order. Retrofit omits any argument passed as
     * null, so the server sees that field as absent, not blank. The caller supplies the identifier
     * values (IMEI, UUID, MAC, Android id, IMSI, ICCID, IP) and the brand, type, version and app
     * version fields.
     */
    @FormUrlEncoded
    @POST("system/saveAntiCheating")
    Call<CheatProofModel> getCheatProof(@Field("token") String token,
                                        @Field("userId") String userId,
                                        @Field("cheatingSystem") String cheatingSystem,
                                        @Field("cheatingApproach") String cheatingApproach,
                                        @Field("cheatingImei") String cheatingImei,
                                        @Field("cheatingUuid") String cheatingUuid,
                                        @Field("mobileBrand") String mobileBrand,
                                        @Field("mobileType") String mobileType,
                                        @Field("mobileVersion") String mobileVersion,
                                        @Field("mobileApplyVersion") String mobileApplyVersion,
                                        @Field("cheatingMac") String cheatingMac,
                                        @Field("androidId") String androidId,
                                        @Field("imsi") String imsi,
                                        @Field("iccId") String iccId,
                                        @Field("mobileIp") String mobileIp);
}

/*
 * Retrofit calls for editing a baby's profile and for asking the server to derive an age from a
 * birthday string.
 */
package com.talvatia.wjyb.app.interfaceService;

import com.talvatia.wjyb.data.model.BaseModel;
import com.talvatia.wjyb.data.model.babyInfo.BabayBirthData;
import com.talvatia.wjyb.data.model.babyInfo.UpdateBabyInfo;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 修改宝宝资料服务
 */

public interface BabyInformationService {
    /**
     * No field names are declared here, so the caller must build every part, names included,
     * before calling. Each part is sent as its own multipart section.
     */
    @Multipart
    @POST("baby/updateBabyInfo")
    Call<UpdateBabyInfo> updateBabyInfo(@Part List<MultipartBody.Part> parts);

    @FormUrlEncoded
    @POST("baby/getAgeByBirthday")
    Call<BaseModel<BabayBirthData>> getBabybirth(@Field("birthday") String birthday);
}

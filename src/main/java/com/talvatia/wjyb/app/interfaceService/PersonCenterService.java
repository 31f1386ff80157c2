/*
 * Multipart requests for the user's head image and profile info, each taking the full body as a
 * caller-built list of parts.
 */
package com.talvatia.wjyb.app.interfaceService;

import com.talvatia.wjyb.data.model.response.UpdateMyHeadImage;
import com.talvatia.wjyb.data.model.response.UpdateMyInfo;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface PersonCenterService {
    // user/updateMyHeadImage
    @POST("user/updateMyHeadImage")
    @Multipart
    Call<UpdateMyHeadImage> getHeadImage(@Part List<MultipartBody.Part> multipatme);

    @Multipart
    @POST("user/updateMyInfo")
    Call<UpdateMyInfo> updateMyInfo(
            @Part List<MultipartBody.Part> multipatme);

    /**
     * Posts to the appraise variant of the profile update but returns the same UpdateMyInfo model
     * as updateMyInfo.
     */
    @Multipart
    @POST("user/updateMyInfoForAppraise")
    Call<UpdateMyInfo> updateMyInfoAppraise(
            @Part List<MultipartBody.Part> multipatme);

}

/*
 * Declares the Retrofit call that fetches commercial data: a form-encoded POST to advertis/info,
 * relative to the base URL, with type, version, platform and channel fields, returning an RxJava
 * Observable of BaseModel wrapping CommercialModel.
 */
package com.talvatia.wjyb.app.interfaceService;

import rx.Observable;

import com.talvatia.wjyb.data.model.BaseModel;
import com.talvatia.wjyb.data.model.commercial.CommercialModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CommercialService {
    @FormUrlEncoded
    @POST("advertis/info")
    Observable<BaseModel<CommercialModel>> getCommercialData(@Field("type") String type,
                                                             @Field("version") String version,
                                                             @Field("platform") String platform,
                                                             @Field("channel") String channel);
}

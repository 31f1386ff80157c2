/*
 * Retrofit endpoint that POSTs to systemUp/verAutoCheck with no form fields and emits the update
 * info wrapped in BaseModel.
 */
package com.talvatia.wjyb.app.interfaceService;

import rx.Observable;

import com.talvatia.wjyb.data.model.BaseModel;
import com.talvatia.wjyb.data.model.update.UpdateModel;

import retrofit2.http.POST;

/**
 * app升级
 */

public interface AppUpdateService {

    @POST("systemUp/verAutoCheck")
    Observable<BaseModel<UpdateModel>> getAppUpdate();
}

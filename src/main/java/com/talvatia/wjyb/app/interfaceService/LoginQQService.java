/*
 * A single GET whose leading-slash path resolves against the base URL's host root, returning the
 * raw body as a String.
 */
package com.talvatia.wjyb.app.interfaceService;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LoginQQService {
    @GET("/oauth2.0/me")
    Call<String> getUnionId(@Query("access_token") String token, @Query("unionid") int unionid);
}

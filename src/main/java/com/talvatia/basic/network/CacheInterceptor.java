/*
 * Rewrites caching for every request and response that passes through OkHttp. When the device is
 * offline, the request is forced to use the cache. The response's Cache-Control header is then set
 * to allow one hour of freshness when online, or up to 28 days of staleness when offline.
 */
package com.talvatia.basic.network;

import com.talvatia.basic.MainApplication;
import com.talvatia.basic.util.DpUtil;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!DpUtil.isNetworkAvailable(MainApplication.getAppContext())) {
            // FORCE_CACHE serves only from the cache and fails with a 504 response if nothing is
            // cached.
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
        }
        Response response = chain.proceed(request);
        if (DpUtil.isNetworkAvailable(MainApplication.getAppContext())) {
            // 60 * 60 = 3600 seconds.
            int maxAge = 60 * 60; // read from cache for 1 hour
            response = response.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public, max-age=" + maxAge)
                    .build();
        } else {
            // 60 * 60 * 24 * 28 = 2,419,200 seconds.
            int maxStale = 60 * 60 * 24 * 28; // tolerate 4-weeks stale
            response = response.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                    .build();
        }
        return response;
    }
}

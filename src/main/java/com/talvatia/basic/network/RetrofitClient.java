/*
 * Provides a lazily created singleton. Each create2 call builds a new Retrofit and a new
 * OkHttpClient, with Gson conversion, RxJava call adapters, the cache interceptor, a 60-second
 * connect timeout, and HTTP logging controlled by the static debug flag.
 */
package com.talvatia.basic.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static RetrofitClient instance;
    /**
     * Static and read at each create2 call, so a change affects only services created afterwards.
     */
    public static boolean debugEnabled = false;

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    public void setDebug(boolean enable) {
        debugEnabled = enable;
    }

    private Retrofit buildRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(buildClient(debugEnabled))
                .build();
    }

    public <T> T create2(String baseUrl, Class<T> service) {
        return buildRetrofit(baseUrl).create(service);
    }

    OkHttpClient buildClient(boolean debug) {
        // As a network interceptor, CacheInterceptor runs only for requests that reach the
        // network, not for responses served entirely from the cache.
        return new OkHttpClient.Builder().addNetworkInterceptor(new CacheInterceptor())
                .connectTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new HttpLoggingInterceptor()
                        .setLevel(debug ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE))
                .build();
    }
}

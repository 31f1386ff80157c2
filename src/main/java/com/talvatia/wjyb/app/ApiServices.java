/*
 * Lazily builds one Retrofit-backed implementation per service interface through
 * RetrofitClient.create2 with AppConfig.baseUrl, caching it by interface class. Each public getter
 * only forwards its interface class to getService. Getters naming the same interface, such as
 * getVaccineService and getVaccineServiceRetry or getLoginService and getLoginApiService,
 * therefore hand out the same object once it exists.
 */
package com.talvatia.wjyb.app;

import com.talvatia.basic.network.RetrofitClient;
import com.talvatia.wjyb.app.interfaceService.AppUpdateService;
import com.talvatia.wjyb.app.interfaceService.BBYunAllServices;
import com.talvatia.wjyb.app.interfaceService.BBYunListServices;
import com.talvatia.wjyb.app.interfaceService.BabyInformationService;
import com.talvatia.wjyb.app.interfaceService.BigEventsListServices;
import com.talvatia.wjyb.app.interfaceService.BlogDetailServices;
import com.talvatia.wjyb.app.interfaceService.CheatProofService;
import com.talvatia.wjyb.app.interfaceService.FolkApiService;
import com.talvatia.wjyb.app.interfaceService.GrowthRecordServices;
import com.talvatia.wjyb.app.interfaceService.LoginAPIService;
import com.talvatia.wjyb.app.interfaceService.MainFeedListServices;
import com.talvatia.wjyb.app.interfaceService.MsgPushService;
import com.talvatia.wjyb.app.interfaceService.PersonCenterService;
import com.talvatia.wjyb.app.interfaceService.PersonInfoService;
import com.talvatia.wjyb.app.interfaceService.PublishBlogService;
import com.talvatia.wjyb.app.interfaceService.ShowBlogService;
import com.talvatia.wjyb.app.interfaceService.UploadFileService;
import com.talvatia.wjyb.app.interfaceService.VaccineService;

import java.util.HashMap;
import java.util.Map;

/**
 * API的服务类，每创建一个API接口调用就要在这里增加其服务
 */

public class ApiServices {

    /**
     * Keyed by interface class; entries are never removed, so a service built on first request is
     * reused for the rest of the process.
     */
    private static Map<Class, Object> serviceCache = new HashMap<>();

    public static PersonCenterService getPersonCenterService() {
        return getService(PersonCenterService.class);
    }

    public static MainFeedListServices getMainFeedListService() {
        return getService(MainFeedListServices.class);
    }

    /**
     * Same cached instance as getMainFeedListService.
     */
    public static MainFeedListServices getMainFeedService() {
        return getService(MainFeedListServices.class);
    }

    public static BlogDetailServices getBlogDetailService() {
        return getService(BlogDetailServices.class);
    }

    public static LoginAPIService getLoginService() {
        return getService(LoginAPIService.class);
    }

    public static UploadFileService getUploadFileService() {
        return getService(UploadFileService.class);
    }

    public static FolkApiService getFolkApiService() {
        return getService(FolkApiService.class);
    }

    /**
     * Returns the same cached LoginAPIService as getLoginService.
     */
    public static LoginAPIService getLoginApiService() {
        return getService(LoginAPIService.class);
    }

    public static AppUpdateService getAppUpdateService() {
        return getService(AppUpdateService.class);
    }

    public static PublishBlogService getPublishBlogService() {
        return getService(PublishBlogService.class);
    }

    public static BigEventsListServices getBigEventsListService() {
        return getService(BigEventsListServices.class);
    }

    public static BBYunListServices getBBYunListService() {
        return getService(BBYunListServices.class);
    }

    public static BBYunAllServices getBBYunAllService() {
        return getService(BBYunAllServices.class);
    }

    public static GrowthRecordServices getGrowthRecordService() {
        return getService(GrowthRecordServices.class);
    }

    public static BabyInformationService getBabyInformationService() {
        return getService(BabyInformationService.class);
    }

    public static PersonInfoService getPersonInfoService() {
        return getService(PersonInfoService.class);
    }

    public static MsgPushService getMsgPushService() {
        return getService(MsgPushService.class);
    }

    public static CheatProofService getCheatProofService() {
        return getService(CheatProofService.class);
    }

    public static ShowBlogService getShowBlogService() {
        return getService(ShowBlogService.class);
    }

    public static VaccineService getVaccineService() {
        return getService(VaccineService.class);
    }

    /**
     * Same cached VaccineService as getVaccineService; no retry setting is applied here.
     */
    public static VaccineService getVaccineServiceRetry() {
        return getService(VaccineService.class);
    }


    /**
     * Checks the cache without a lock, and only on a miss locks on the class object and checks
     * again, so a thread that waited on the lock reuses the instance another thread just stored
     * instead of building a second one.
     */
    private static <T> T getService(final Class serviceClass) {
        Object service = serviceCache.get(serviceClass);
        if (service == null) {
            synchronized (serviceClass) {
                service = serviceCache.get(serviceClass);
                if (service == null) {
                    service = RetrofitClient.getInstance().create2(AppConfig.baseUrl, serviceClass);
                    serviceCache.put(serviceClass, service);
                }
            }
        }
        // Unchecked cast: T is taken from the caller's declared type, so a class that does not
        // match it fails with ClassCastException where the result is assigned or used.
        return (T) service;
    }

}

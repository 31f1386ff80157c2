/*
 * Each create method of ApiFactory calls the matching ApiServices getter and returns the instance
 * it gets. Calling one twice therefore gives whatever ApiServices holds, not a new service.
 */
package com.talvatia.wjyb.app;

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

/**
 * The Retrofit services under the names the older presenters use; each is the cached instance
 * ApiServices hands out.
 */
public class ApiFactory {

    /**
     * Not a new instance despite the name: the method returns what ApiServices.getBBYunAllService
     * gives.
     */
    public static BBYunAllServices createBBYunAllApi() {
        return ApiServices.getBBYunAllService();
    }

    public static BBYunListServices createBBYunListApi() {
        return ApiServices.getBBYunListService();
    }

    public static BabyInformationService createBabyInformationApi() {
        return ApiServices.getBabyInformationService();
    }

    public static BigEventsListServices createBigEventsListApi() {
        return ApiServices.getBigEventsListService();
    }

    public static BlogDetailServices createBlogDetailApi() {
        return ApiServices.getBlogDetailService();
    }

    /**
     * The factory and getter names differ in form here, so a search for one name does not find the
     * other.
     */
    public static CheatProofService createCheatProof() {
        return ApiServices.getCheatProofService();
    }

    public static FolkApiService createFolkApiService() {
        return ApiServices.getFolkApiService();
    }

    /**
     * The factory name includes List and Api, but it returns GrowthRecordServices from
     * getGrowthRecordService.
     */
    public static GrowthRecordServices createGrowthRecordListApi() {
        return ApiServices.getGrowthRecordService();
    }

    /**
     * Login calls use this service, taken from getLoginService.
     */
    public static LoginAPIService createLoginApi() {
        return ApiServices.getLoginService();
    }

    public static MainFeedListServices createMainFeedApi() {
        return ApiServices.getMainFeedListService();
    }

    public static MsgPushService createMsgPushApi() {
        return ApiServices.getMsgPushService();
    }

    public static PersonCenterService createPersonCenterApi() {
        return ApiServices.getPersonCenterService();
    }

    public static PersonInfoService createPersonInfoApi() {
        return ApiServices.getPersonInfoService();
    }

    /**
     * Returns the PublishBlogService that getPublishBlogService gives.
     */
    public static PublishBlogService createPublishBlogSService() {
        return ApiServices.getPublishBlogService();
    }

    public static ShowBlogService createShowBlogApi() {
        return ApiServices.getShowBlogService();
    }

    /**
     * File uploads use this service, taken from getUploadFileService.
     */
    public static UploadFileService createUploadFileService() {
        return ApiServices.getUploadFileService();
    }

    /**
     * The factory name includes Record, but it returns VaccineService from getVaccineService.
     */
    public static VaccineService createVaccineRecordApi() {
        return ApiServices.getVaccineService();
    }
}

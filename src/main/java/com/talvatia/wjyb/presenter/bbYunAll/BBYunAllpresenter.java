/*
 * Loads a page of cloud album items for the logged-in user's baby through Retrofit and sends
 * either the data or an error message to the attached view. The token, user id and baby id come
 * from ApiConstants using the stored activity, and the caller supplies the rest. initTitle builds
 * the screen title from the same type, year and month values.
 */
package com.talvatia.wjyb.presenter.bbYunAll;

import android.app.Activity;
import android.text.TextUtils;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.wjyb.app.ApiConstants;
import com.talvatia.wjyb.app.ApiFactory;
import com.talvatia.wjyb.app.ErrCodeConstants;
import com.talvatia.wjyb.data.model.yunPhotoAlbum.SubPhotoCloud;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BBYunAllpresenter extends BasePresenter<BBYunAllConstract.View> implements BBYunAllConstract {

    private Activity mActivity;

    public BBYunAllpresenter(BBYunAllConstract.View bbYunAllGradView, Activity activity) {
        this.mActivity = activity;
        attachView(bbYunAllGradView);
    }

    @Override
    public void loadData(String year, String month, String page, String pageRange, String type) {

        // The page and pageRange values are already strings, so adding "" to them changes nothing.
        ApiFactory.createBBYunAllApi().getBBYunAll(ApiConstants.getToken(mActivity),
                ApiConstants.getUserId(mActivity),
                ApiConstants.getBabyId(mActivity),
                year,
                month,
                page + "",
                pageRange + "",
                type
        ).enqueue(new Callback<SubPhotoCloud>() {

            @Override
            public void onResponse(Call<SubPhotoCloud> call, Response<SubPhotoCloud> response) {

                // A detached view or a null body drops the reply without telling the view
                // anything.
                if (getView() == null || response.body() == null)
                    return;

                SubPhotoCloud bean = response.body();
                // "suc" means success, and any other state is turned into a message through
                // ErrCodeConstants using the reply's error code.
                if (bean.getState().equals("suc")) {

                    getView().onSuccess(response.body());
                } else {
                    getView().onFailure(ErrCodeConstants.getErrMsg(response.body().getErrCode(), mActivity));
                }

            }

            @Override
            public void onFailure(Call<SubPhotoCloud> call, Throwable t) {
                // Transport failures reach the view only while it is still attached, as the
                // throwable's message.
                if (getView() == null)
                    return;
                getView().onFailure(t.getMessage());

            }
        });

    }

    /**
     * 初始化标题
     */
    public String initTitle(String type, String year, String month) {
        // The type "photo" gives "所有照片" and "video" gives "所有视频". Any other type, including null
        // or empty, gives year + "年" + month + "月", so year "A" and month "3" give "A年3月".
        String title = "";
        if (!TextUtils.isEmpty(type) && type.equals("photo")) {
            title = "所有照片";
        } else if (!TextUtils.isEmpty(type) && type.equals("video")) {
            title = "所有视频";
        } else {
            title = year + "年" + month + "月";
        }
        return title;
    }
}

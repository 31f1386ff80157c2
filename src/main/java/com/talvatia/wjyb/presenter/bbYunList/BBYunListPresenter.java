/*
 * Loads the baby's cloud album list through Retrofit and routes the screen's clicks. Each reply
 * hides the view's loading indicator first. After that it stores the returned authority and passes
 * the parsed list or an error message to the view. onClick either closes the activity or opens the
 * all-items screen filtered to photos or to videos.
 */
package com.talvatia.wjyb.presenter.bbYunList;

import android.app.Activity;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiConstants;
import com.talvatia.wjyb.app.ApiFactory;
import com.talvatia.wjyb.app.ErrCodeConstants;
import com.talvatia.wjyb.data.model.yunPhotoAlbum.YunPhotoAlbumItemBean;
import com.talvatia.wjyb.ui.activity.BBYunAllPhotoActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BBYunListPresenter extends BasePresenter<BBYunListConstract.View> implements BBYunListConstract {
    private Activity mActivity;

    public BBYunListPresenter(BBYunListConstract.View bbYunPhotoListView, Activity activity) {
        this.mActivity = activity;
        attachView(bbYunPhotoListView);
    }

    @Override
    public void loadData(String page, String num) {
        // The caller passes page and num as strings, and the token, user id and baby id are read
        // from ApiConstants for each call.
        ApiFactory.createBBYunListApi()
                .getBBYunlist(ApiConstants.getToken(mActivity), ApiConstants.getUserId(mActivity), ApiConstants.getBabyId(mActivity), page, num)
                .enqueue(new Callback<YunPhotoAlbumItemBean>() {
                    @Override
                    public void onResponse(Call<YunPhotoAlbumItemBean> call, Response<YunPhotoAlbumItemBean> response) {
                        if (getView() == null)
                            return;
                        // Loading is hidden before the body is checked, so the indicator goes away
                        // even when nothing else reaches the view.
                        getView().hideLoading();

                        // A null body leaves the view with its loading hidden but with no success
                        // or failure callback.
                        if (null != response.body()) {
                            YunPhotoAlbumItemBean bean = response.body();
                            // The authority is saved whatever the state is, so a failed reply
                            // still updates it.
                            ApiConstants.setAuthority(mActivity, bean.getAuth());
                            if (bean.getState().equals("suc")) {

                                getView().onSuccess(response.body());
                            } else {
                                // Failure states are turned into readable text through
                                // ErrCodeConstants and go to onFailure, while network errors go to
                                // showErrMsg below.
                                getView().onFailure(ErrCodeConstants.getErrMsg(response.body().getErrCode(), mActivity));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<YunPhotoAlbumItemBean> call, Throwable t) {
                        if (getView() == null)
                            return;
                        getView().hideLoading();
                        getView().showErrMsg(t.getMessage());
                    }
                });
    }

    public void onClick(int id) {
        switch (id) {
            case R.id.btn_left:
                mActivity.finish();
                break;

            case R.id.bb_yun_photo_all_pic:
                // Empty year and month with a type of "photo" or "video" open the full list of
                // that type rather than a single month.
                BBYunAllPhotoActivity.start(mActivity, "", "", "photo");
                break;
            case R.id.bb_yun_photo_all_video:
                BBYunAllPhotoActivity.start(mActivity, "", "", "video");
                break;
        }

    }

}

/*
 * Loads the contents of one cloud album and routes header taps. loadYunList sends the stored
 * token, user id and baby id, with the album id and type, through Retrofit's enqueue. While a view
 * is attached, each response or failure first hides the loading. A response body has its auth
 * stored through AppSettings before its state is checked. State "suc" passes the body to showList,
 * other states pass ErrorCodeMapper's message to showServerError, and transport failures go to
 * showNetworkError. handleClick closes the screen or opens BBYunAllPhotoActivity limited to photos
 * or to videos.
 */
package com.talvatia.wjyb.presenter.yunalbum;

import android.app.Activity;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.app.ErrorCodeMapper;
import com.talvatia.wjyb.data.model.yunPhotoAlbum.YunPhotoAlbumItemBean;
import com.talvatia.wjyb.ui.activity.BBYunAllPhotoActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Desc: 宝比云-相册列表
 */
public class YunAlbumListPresenter extends
        BasePresenter<YunAlbumListContract.YunAlbumListView> implements
        YunAlbumListContract {

    private Activity activity;

    public YunAlbumListPresenter(YunAlbumListContract.YunAlbumListView view, Activity activity) {
        this.activity = activity;
        this.attachView(view);
    }

    public void loadYunList(String albumId, String albumType) {
        ApiServices.getBBYunListService()
                .getBBYunlist(AppSettings.getToken(activity), AppSettings.getUserId(activity), AppSettings.getBabyId(activity), albumId, albumType)
                .enqueue(new Callback<YunPhotoAlbumItemBean>() {
                    @Override
                    public void onResponse(Call<YunPhotoAlbumItemBean> call, Response<YunPhotoAlbumItemBean> response) {
                        if (getView() == null) {
                            return;
                        }
                        getView().hideLoading();
                        // A missing body ends here, after loading is hidden, with no message
                        // shown.
                        if (null == response.body()){
                            return;
                        }
                        YunPhotoAlbumItemBean bean = response.body();
                        // Auth is saved whatever the state, before the "suc" check.
                        AppSettings.setAuthType(activity, bean.getAuth());

                        if (bean.getState().equals("suc")) {
                            getView().showList(response.body());
                        } else {
                            getView().showServerError(ErrorCodeMapper.getErrorMessage(response.body().getErrCode(), activity));
                        }
                    }

                    @Override
                    public void onFailure(Call<YunPhotoAlbumItemBean> call, Throwable t) {
                        if (getView() == null) {
                            return;
                        }
                        getView().hideLoading();
                        // Gets the throwable's message, which can be null.
                        getView().showNetworkError(t.getMessage());
                    }
                });
    }

    public void handleClick(int viewId) {
        switch (viewId) {
            case R.id.btn_left:
                activity.finish();
                break;
            case R.id.bb_yun_photo_all_pic:
                // show only pics
                BBYunAllPhotoActivity.start(activity, "", "", "photo");
                break;
            case R.id.bb_yun_photo_all_video:
                // show only videos
                BBYunAllPhotoActivity.start(activity, "", "", "video");
                break;
        }
    }
}

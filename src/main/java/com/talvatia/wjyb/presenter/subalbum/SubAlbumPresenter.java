/*
 * Loads the photos and videos of one cloud album section, and builds that section's title.
 * loadPhotos sends the stored token, user id and baby id, along with the caller's type, year,
 * month, index and size, through Retrofit's asynchronous enqueue. Results are reported only while
 * a view is attached. A missing body shows the HTTP message, a body whose state is not "suc" shows
 * ErrorCodeMapper's text for its error code, and a transport failure shows the throwable's text.
 * buildSectionTitle does not depend on the request and works only from its three arguments.
 */
package com.talvatia.wjyb.presenter.subalbum;

import android.app.Activity;
import android.text.TextUtils;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.app.ErrorCodeMapper;
import com.talvatia.wjyb.data.model.yunPhotoAlbum.SubPhotoCloud;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Desc:  宝比云 - 某一分类下的所有照片、视频
 */
public class SubAlbumPresenter extends BasePresenter<SubAlbumContract.SubAlbumView>
        implements SubAlbumContract {

    private Activity activity;

    public SubAlbumPresenter(SubAlbumContract.SubAlbumView view, Activity activity) {
        this.activity = activity;
        this.attachView(view);
    }

    public void loadPhotos(String type, String year, String month, String index, String size) {
        ApiServices.getBBYunAllService()
                .getBBYunAll(AppSettings.getToken(activity), AppSettings.getUserId(activity),
                        AppSettings.getBabyId(activity), type, year, month + "", index + "", size)
                .enqueue(new Callback<SubPhotoCloud>() {
                    @Override
                    public void onResponse(Call<SubPhotoCloud> call, Response<SubPhotoCloud> response) {
                        // The callback can arrive after the view is detached, so each callback
                        // checks getView() before touching it.
                        if (getView() == null) return;

                        if (null == response.body()) {
                            getView().showError(response.message());
                            return;
                        }

                        if (response.body().getState().equals("suc")) {
                            getView().showPhotos(response.body());
                        } else {
                            getView().showError(ErrorCodeMapper.getErrorMessage(
                                    response.body().getErrCode(), activity));
                        }
                    }

                    @Override
                    public void onFailure(Call<SubPhotoCloud> call, Throwable t) {
                        if (getView() == null) return;
                        // toString() gives the exception class name together with its message.
                        getView().showError(t.toString());
                    }
                });
    }

    /**
     * 获取分类的标题, 按类型分成"所有照片"、"所有视频"，否则为"年"、"月"
     */
    public String buildSectionTitle(String type, String year, String month) {
        String title = "";
        // Type "photo" and type "video" each map to one fixed title. Any other type, including
        // null or empty, gives year and month, each followed by a fixed suffix character. A null
        // year or month appears as the text "null".
        if (!TextUtils.isEmpty(type) && type.equals("photo")) {
            title = "\u6240\u6709\u7167\u7247";
        } else if (!TextUtils.isEmpty(type) && type.equals("video")) {
            title = "\u6240\u6709\u89c6\u9891";
        } else {
            title = year + "\u5e74" + month + "\u6708";
        }
        return title;
    }
}

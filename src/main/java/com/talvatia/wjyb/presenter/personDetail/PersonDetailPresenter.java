/*
 * Drives the profile-edit screen: onClick routes row clicks to child activities, popup windows or
 * the host's CallBack, and edited values come back through setInfo and getImageUrl. setInfo checks
 * the name and gender, converts the gender label to a code and posts the fields as a multipart
 * form. getImageUrl measures the chosen file and hands it to setMyHeadImg for upload. Both uploads
 * add the stored userId and token and report results by toast. setCallBack must be called before
 * onClick handles the name, head or save rows, because callBack is used there without a null
 * check.
 */
package com.talvatia.wjyb.presenter.personDetail;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.NetWorkUtils;
import com.talvatia.basic.utils.ToastUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiConstants;
import com.talvatia.wjyb.app.ApiFactory;
import com.talvatia.wjyb.data.model.response.UpdateMyHeadImage;
import com.talvatia.wjyb.data.model.response.UpdateMyInfo;
import com.talvatia.wjyb.ui.activity.BabyListActivity;
import com.talvatia.wjyb.ui.activity.PersonDetailActivity;
import com.talvatia.wjyb.ui.activity.SetBabyNameActivity;
import com.talvatia.wjyb.ui.view.BloodTypePopupWindow;
import com.talvatia.wjyb.ui.view.PhoPopupWindow;
import com.talvatia.wjyb.ui.view.SexPopupWindow;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonDetailPresenter extends BasePresenter<PersonDetailConstract.View> implements PersonDetailConstract {

    /**
     * Host activity, used as the Context for intents, toasts, stored credentials and popups;
     * finishing it ends the screen after a successful save.
     */
    private PersonDetailActivity mActivity;
    /**
     * Last name passed in through getName(String); it is sent to the name editor as the bName
     * extra and is null if never set.
     */
    private String bName;
    /**
     * Host hooks for work that needs the host's widgets; set through setCallBack and required
     * before onClick reaches its name, head or save cases.
     */
    private CallBack callBack;
    /**
     * A single photo popup, created in the constructor and reused for every head-image click.
     */
    private PhoPopupWindow mPopupWindow;

    public PersonDetailPresenter(@NonNull PersonDetailConstract.View personDetailView, PersonDetailActivity activity) {
        attachView(personDetailView);
        mActivity = activity;
        if ((mPopupWindow == null)) {
            mPopupWindow = new PhoPopupWindow();
        }
    }

    @Override
    public void getName(String name) {
        bName = name;
    }

    @Override
    public void onClick(int id) {
        switch (id) {
            // The hook runs before the Intent is built, so the editor receives whatever bName
            // holds at that moment; request code 123 identifies the result in the host's
            // onActivityResult.
            case R.id.rl_person_info_name:
                callBack.getName();
                mActivity.startActivityForResult(new Intent(mActivity, SetBabyNameActivity.class)
                        .putExtra("state", "2")
                        .putExtra("bName", bName), 123);
                break;

            case R.id.rl_person_info_head:
                // The host receives the popup before it is shown, anchored to the screen's root
                // layout.
                callBack.getPhoto(mPopupWindow);
                mPopupWindow.cameraPopupwindow(mActivity, R.id.person_detail_activity);
                break;

            case R.id.btn_left:
                mActivity.finish();
                break;

            case R.id.text_right:
                // Saving needs a connection; when offline the host's setInfo is never called and
                // only a toast appears.
                if (NetWorkUtils.isNetworkConnected(mActivity)) {
                    callBack.setInfo();
                } else {
                    ToastUtils.showToast(mActivity.getResources().getString(R.string.unable_connect_internet));
                }
                break;

            case R.id.rl_person_info_birthday:
                getView().showBirthdayPopupWindow();
                break;

            case R.id.rl_person_info_bloodGroup:
                // showPopWindow is static and is anchored to the root layout id, so the picker
                // appears over this screen.
                BloodTypePopupWindow.getInstance();
                BloodTypePopupWindow.showPopWindow(mActivity, R.id.person_detail_activity);
                break;

            case R.id.rl_person_info_marry:
                getView().showMarryPopupWindow();
                break;

            // The list is started and this screen is finished, so going back from the list skips
            // the edit screen.
            case R.id.rl_person_info_baby:
                mActivity.startActivity(new Intent(mActivity, BabyListActivity.class));
                mActivity.finish();
                break;

            case R.id.rl_person_info_sex:
                SexPopupWindow.getInstance();
                SexPopupWindow.showPopWindow(mActivity, R.id.person_detail_activity);
                break;
        }
    }

    /**
     * 保存个人信息  姓名 性别 生日 纪念日 血型
     */
    private void updateMyInfo(String name, String gender, String birthday, String marryday, String bloodType) {
        // Each field becomes one form part, with userId and token read from ApiConstants for the
        // host activity; only the list of parts is passed to the API.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("name", name)
                .addFormDataPart("gender", gender)
                .addFormDataPart("birthday", birthday)
                .addFormDataPart("userId", ApiConstants.getUserId(mActivity))
                .addFormDataPart("marryday", marryday)
                .addFormDataPart("bloodType", bloodType)
                .addFormDataPart("token", ApiConstants.getToken(mActivity));
        List<MultipartBody.Part> parts = builder.build().parts();
        // enqueue sends the request asynchronously; on Android, Retrofit delivers the callbacks on
        // the main thread.
        ApiFactory.createPersonCenterApi().updateMyInfo(parts).enqueue(new Callback<UpdateMyInfo>() {
            @Override
            public void onResponse(Call<UpdateMyInfo> call, Response<UpdateMyInfo> response) {
                // A detached view or an empty body ends handling with no toast.
                if (getView() == null || response == null || response.body() == null) {
                    return;
                }
                UpdateMyInfo updateMyInfo = response.body();
                // Only the state "suc" counts as saved and closes the screen; any other state
                // shows the server-error toast and leaves the form open.
                if (updateMyInfo.getState().equals("suc")) {
                    ToastUtils.showToast("保存成功");
                    mActivity.finish();
                } else {
                    ToastUtils.showToast("服务器错误");
                }

            }

            @Override
            public void onFailure(Call<UpdateMyInfo> call, Throwable t) {
                // A transport failure shows a toast and keeps the edits on screen.
                ToastUtils.showToast("保存失败");
            }
        });
    }

    @Override
    public void setInfo(String name, String gender, String birthday, String marryday, String blood) {
        // Empty text or the placeholder "点击填写" means the field was never filled; the name is
        // checked first, so when both are missing only the name toast shows.
        if (name.equals("") || name.equals("点击填写")) {
            ToastUtils.showToast("您还未填写名字!");
            return;
        }
        if (gender.equals("") || gender.equals("点击填写")) {
            ToastUtils.showToast("您还未选择性别!");
            return;
        }
        // Gender labels map to codes: "男" sends "1", "女" sends "2", and any other non-empty label
        // sends an empty gender. Birthday, marriage day and blood type are passed on without
        // checks.
        String sex = "";
        if ("男".equals(gender))
            sex = "1";
        else if ("女".equals(gender))
            sex = "2";
        updateMyInfo(name, sex, birthday, marryday, blood);
    }

    @Override
    public void getImageUrl(String path) {
        // File.length() gives the size in bytes, or 0 when the path does not exist, so a
        // 20480-byte photo is sent as "20480".
        File f = new File(path);
        // The loading indicator is hidden once a reply or a failure arrives.
        getView().showLoading();
        setMyHeadImg(String.valueOf(f.length()) + "", path);
    }

    @Override
    public void setMyHeadImg(String fileSize, final String imagePath) {
        // fileSize and fileRange both carry the same byte count, so the whole file is declared as
        // a single range.
        MultipartBody.Builder builders = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("userId", ApiConstants.getUserId(mActivity))
                .addFormDataPart("fileSize", fileSize)
                .addFormDataPart("fileRange", fileSize)
                .addFormDataPart("token", ApiConstants.getToken(mActivity));
        // A null or empty path sends an empty imageName field in place of a file part.
        if (imagePath == null || imagePath.equals("")) {
            builders.addFormDataPart("imageName", "");
        } else {
            File f = new File(imagePath);
            // OkHttp streams the file from disk when the request is written, not here.
            RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), f);
            builders.addFormDataPart("imageName", f.getName(), imageBody);
        }
        List<MultipartBody.Part> parts = builders.build().parts();
        ApiFactory.createPersonCenterApi().getHeadImage(parts).enqueue(new Callback<UpdateMyHeadImage>() {
            @Override
            public void onResponse(Call<UpdateMyHeadImage> call, Response<UpdateMyHeadImage> response) {
                if (getView() == null || response == null || response.body() == null) {
                    return;
                }
                UpdateMyHeadImage bean = response.body();
                // The auth value from the reply is stored before the state is checked, so a reply
                // that is not "suc" updates it too.
                ApiConstants.setAuthority(mActivity, bean.getAuth());
                getView().hideLoading();
                // Only "suc" shows a toast; any other state ends silently once the loading
                // indicator is hidden.
                if (bean.getState().equals("suc")) {
                    ToastUtils.showToast("上传成功");
                    // After success, the parent folder of the uploaded image is created if it is
                    // missing; a path with no parent skips this step.
                    File file = new File(imagePath).getParentFile();
                    if (file != null && !file.exists()) {
                        file.mkdirs();
                    }
                }
            }

            @Override
            public void onFailure(Call<UpdateMyHeadImage> call, Throwable t) {
                // The view check guards only the indicator; the error toast shows even when the
                // view is gone.
                if (getView() != null) {
                    getView().hideLoading();
                }
                ToastUtils.showToastElse(R.string.server_error);
            }
        });
    }

    /**
     * Hooks supplied by the host activity; onClick calls getName, getPhoto and setInfo.
     */
    public interface CallBack {
        void getName();

        void getPhoto(PhoPopupWindow mPopupWindow);

        void setInfo();

        void getImagePath();
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}

/*
 * Drives the baby-information editing screen. onViewClick routes taps on the screen's rows to host
 * callbacks, picker popups, the name editor or the save hook, and saveBabyInfo checks the form
 * text before sending it. Saving posts a multipart form. Only after the server answers "suc" is
 * the avatar photo, if one was chosen, uploaded through FileUploader with the token from that
 * reply, and the activity finishes once that upload reports back. Confirming a birthday asks the
 * server for the age and pushes it to the view. The host must call setActions, setMode and
 * setRelationId before the matching taps or saves, because those fields are read there.
 */
package com.talvatia.wjyb.presenter.babyinfo;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.DateUtils;
import com.talvatia.basic.util.NetworkUtils;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.data.model.BaseModel;
import com.talvatia.wjyb.data.model.babyInfo.BabayBirthData;
import com.talvatia.wjyb.data.model.babyInfo.UpdateBabyInfo;
import com.talvatia.wjyb.holder.PlaceholderBean;
import com.talvatia.wjyb.ui.activity.BabyInformationActivity;
import com.talvatia.wjyb.ui.activity.SetBabyNameActivity;
import com.talvatia.wjyb.ui.view.BabyHeadPicker;
import com.talvatia.wjyb.ui.view.BloodGroupDialog;
import com.talvatia.wjyb.ui.view.DatePickerPopup;
import com.talvatia.wjyb.ui.view.SexPickerPopup;
import com.talvatia.wjyb.ui.view.TextPickerDialog;
import com.talvatia.wjyb.upload.FileUploader;
import com.talvatia.wjyb.upload2.UploadManager;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BabyInfoPresenter extends BasePresenter<BabyInfoContract.BabyInfoView> implements BabyInfoContract {
    /**
     * Host callbacks for the matching taps. This stays null until setActions is called, so the
     * avatar, name, save and birthday rows need it set first.
     */
    private BabyInfoActions actions;
    private final Activity activity;
    /**
     * One picker is created in the constructor and reused for every avatar tap, so the host
     * receives the same object each time.
     */
    private BabyHeadPicker avatarPicker;
    /**
     * Current name, passed to the name editor as its starting value; the host sets it through
     * setBabyName.
     */
    private String babyName;
    /**
     * Sent as the relationId form field on save.
     */
    private String relationId;
    /**
     * Saving is allowed only when this is 1 or 2. Any other value, including the default 0, falls
     * through to the no-connection toast.
     */
    private int mode;

    public BabyInfoPresenter(BabyInfoContract.BabyInfoView view, Activity activity) {
        this.activity = activity;
        attachView(view);
        avatarPicker =new BabyHeadPicker();
    }

    /**
     * Dispatches a tapped view id; ids not listed here are ignored.
     */
    public void onViewClick(int id) {
        switch (id) {
            case R.id.icon_baby_info_head:
                // The host callback runs before the popup is shown, anchored to the screen's root
                // layout id.
                actions.showAvatarPicker(avatarPicker);
                avatarPicker.showPickerPopup(activity, R.id.baby_infoac);
                break;
            case R.id.rl_person_info_name:
                actions.onNameClick();
                // Opens the name editor with request code 13, so the activity's result handler
                // must check for that code to read the new name back.
                activity.startActivityForResult(new Intent(activity, SetBabyNameActivity.class)
                        .putExtra("state", "1")
                        .putExtra("bName", babyName), 13);
                break;
            case R.id.btn_left:
                //返回
                activity.finish();
                break;
            case R.id.text_right:
                //保存
                if (NetworkUtils.isNetworkAvailable(activity) && (mode == 1 || mode == 2)) {
                    actions.onSaveClick();
                } else {
                    ToastUtils.show(activity.getResources().getString(R.string.unable_connect_internet));
                }
                break;
            case R.id.rl_person_info_birthday:
                actions.onBirthdayClick();
                break;
            case R.id.rl_person_info_birthday_date://生日日期
                actions.onBirthdayDateClick();
                break;
            case R.id.rl_person_info_bloodGroup://血型
                BloodGroupDialog.getInstance();
                BloodGroupDialog.show(activity,R.id.baby_infoac);
                break;
            case R.id.rl_person_info_sex:
                SexPickerPopup.getInstance();
                SexPickerPopup.showPickerPopup(activity,R.id.baby_infoac);
                break;
        }
    }

    public void setBabyName(String babyName) {
        this.babyName = babyName;
    }

    /**
     * Sends the text fields as one multipart request. The file itself is not part of this request;
     * only its byte length is sent, as both fileSize and fileRange. Loading is shown here and
     * hidden on each reply path while a view is attached; on the photo-upload path it is hidden
     * only when the upload finishes.
     */
    private void updateBabyInfo2(String token, String userId, String babyId, String fileSize, final File file,
                                 String loginSource, String bName, String bSex, String beBir, String bBlodType) {
        getView().showLoading();
        List<MultipartBody.Part> parts = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("userId",userId)
                .addFormDataPart("babyId",babyId)
                .addFormDataPart("name",bName)
                .addFormDataPart("gender",bSex)
                .addFormDataPart("fileSize",fileSize)
                .addFormDataPart("fileRange",fileSize)
                .addFormDataPart("birthday",beBir)
                .addFormDataPart("relationId",relationId)
                .addFormDataPart("loginSource",loginSource)
                .addFormDataPart("bloodType",bBlodType)
                .addFormDataPart("token",token)
                .build().parts();

            ApiServices.getBabyInformationService().updateBabyInfo(parts).enqueue(new Callback<UpdateBabyInfo>() {
                @Override
                public void onResponse(Call<UpdateBabyInfo> call, Response<UpdateBabyInfo> response) {

                    // Nothing happens when the view has detached, so the loading state and the
                    // activity are left as they are.
                    if (getView() != null) {
                        if (response != null && response.body() != null) {
                            UpdateBabyInfo updateBabayInfo = response.body();
                            // The auth type is stored before the state is checked.
                            AppSettings.setAuthType(activity, updateBabayInfo.getAuth());
                            // Only a "suc" state counts as saved. Any other state, or an empty
                            // body, shows a server-error toast and keeps the screen open for
                            // another try.
                            if (updateBabayInfo.getState().equals("suc")) {

                                if (null != file) {

                                    // The upload token from the reply is saved under the "icon"
                                    // key before the upload starts.
                                    UploadManager.getInstance().saveUpToken("icon", updateBabayInfo.getData().getToken());

                                    UploadManager.ResultCallback callback = new UploadManager.ResultCallback() {

                                        @Override
                                        public void onResult(boolean result, String md5code) {

                                            // Success and failure both hide loading and close the
                                            // screen; only success clears the static head-image
                                            // path and posts the refresh event.
                                            if (result) {

                                                ToastUtils.show("保存成功");
                                                EventBus.getDefault().post(new PlaceholderBean());
                                                BabyInformationActivity.headImagePath = "";
                                                getView().hideLoading();
                                                activity.finish();
                                            } else {

                                                ToastUtils.show("保存失败");
                                                getView().hideLoading();
                                                activity.finish();
                                            }
                                        }
                                    };

                                    FileUploader.getInstance().uploadPhoto("1", file.getName(), file.getAbsolutePath(), callback);
                                } else {

                                    // With no avatar chosen, the save is complete as soon as the
                                    // server accepts the form.
                                    ToastUtils.show("保存成功");
                                    EventBus.getDefault().post(new PlaceholderBean());
                                    BabyInformationActivity.headImagePath = "";
                                    getView().hideLoading();
                                    activity.finish();
                                }
                            } else {
                                ToastUtils.show("服务器错误");
                                getView().hideLoading();
                            }
                        } else {
                            ToastUtils.show("服务器错误");
                            getView().hideLoading();
                        }
                    }
                }
                @Override
                public void onFailure(Call<UpdateBabyInfo> call, Throwable t) {
                    // The throwable's message is toasted even when the view has detached; only
                    // hiding loading needs the view.
                    ToastUtils.show(t.getMessage());
                    if (getView() != null) {
                        getView().hideLoading();
                    }
                }
            });
    }

    /**
     * Prepares the date data, then shows the date popup seeded with the field's current trimmed
     * text.
     */
    public  void showBirthdayPicker(final TextView birthdayView, LinearLayout container) {
        DateUtils.prepareDate();
        DatePickerPopup.getInstance();
        DatePickerPopup.show("", true, activity, birthdayView, container, R.id.baby_infoac, birthdayView.getText().toString().trim(), new DatePickerPopup.ConfirmListener() {
            @Override
            public void onConfirmed() {
                //显示Age
                ApiServices.getBabyInformationService().getBabybirth(birthdayView.getText().toString())
                        .enqueue(new Callback<BaseModel<BabayBirthData>>() {
                            @Override
                            public void onResponse(Call<BaseModel<BabayBirthData>> call, Response<BaseModel<BabayBirthData>> response) {
                                // A missing body or missing data leaves the shown age unchanged.
                                if (response.body() != null && response.body().getData() != null) {
                                    String age = response.body().getData().getAge();
                                    getView().showAge(age);
                                }
                            }

                            @Override
                            public void onFailure(Call<BaseModel<BabayBirthData>> call, Throwable t) {
                                        getView().showError(t.getMessage());
                            }
                        });
            }
        });
    }

    /**
     * An empty words string makes the picker start from the view's current trimmed text. words
     * must not be null, because equals is called on it.
     */
    public void showTextPicker(TextView textView, String words){

        if (words.equals("")) {
            words = textView.getText().toString().trim();
        }
        TextPickerDialog.getInstance();
        TextPickerDialog.show(activity, textView, R.id.baby_infoac, words);
    }

    /**
     * Checks name, sex and birthday in that order and stops at the first one that is empty or
     * still shows the placeholder label, showing a single toast. Example: sex "女", date D, time
     * "08:30" and an empty path send gender "2", birthday "D 08:30:00", fileSize "0" and no file.
     */
    public void saveBabyInfo(String strPath, String bName, String bSex, String bBirDate, String bBirTime, String bBlodType) {
        String loginType = "5";

        if (bName.equals("") || bName.equals("点击填写")) {
            ToastUtils.show("您还未选择宝宝名字!");
        } else if (bSex.equals("") || bSex.equals("点击填写")) {
            ToastUtils.show("您还未选择宝宝性别!");
        } else if (bBirDate.equals("") || bBirDate.equals("点击填写")) {
            ToastUtils.show("您还未选择宝宝生日!");
        } else {
            // A blood type that still shows the edit placeholder is sent as an empty string
            // instead of the label.
            if ("点击修改".equals(bBlodType))
            bBlodType = "";


            // Maps the shown sex to the server code: "男" becomes "1", "女" becomes "2", and
            // anything else becomes an empty string.
            if ("男".equals(bSex))
                bSex = "1";
            else if ("女".equals(bSex))
                bSex = "2";
            else bSex = "";

            // The File is built before the emptiness check below, so strPath must not be null. An
            // empty path yields a null file, which skips the avatar upload.
            File file = new File(strPath);
            String token = AppSettings.getToken(activity);
            String userId = AppSettings.getUserId(activity);
            String babyId = AppSettings.getBabyId(activity);
            String fileSize = file.length() + "";
            // loginType "5" is sent as loginSource, and the birth time gains ":00" seconds.
            updateBabyInfo2(token, userId, babyId, fileSize, TextUtils.isEmpty(strPath)?null:file, loginType, bName, bSex, bBirDate + " " + bBirTime + ":00", bBlodType);
        }

    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setActions(BabyInfoActions actions) {
        this.actions = actions;
    }

    /**
     * Host hooks for taps. The presenter adds its own follow-up only for the avatar (showing the
     * picker) and the name (opening the editor); the save and birthday rows rely wholly on the
     * host.
     */
    public interface BabyInfoActions {
        void showAvatarPicker(BabyHeadPicker avatarPicker);

        void onBirthdayClick();

        void onBirthdayDateClick();

        void onSaveClick();

        void onNameClick();
    }

}

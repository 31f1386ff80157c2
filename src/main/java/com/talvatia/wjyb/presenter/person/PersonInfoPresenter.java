/*
 * Drives the person detail screen: handleClick routes each row tap to a picker, a sub-activity or
 * the save flow. Name editing, head picking and saving go through the PersonInfoCallback, which
 * must first be set with setListener. validateAndSave checks the entered texts, turns prompt
 * placeholders into empty values and maps gender to a code; updateInfo then posts the fields as
 * multipart parts. startHeadUpload shows loading and hands the file path to uploadHeadFile, whose
 * callback hides it again.
 */
package com.talvatia.wjyb.presenter.person;

import android.content.Intent;
import android.text.TextUtils;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.NetworkUtils;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.data.model.response.UpdateMyInfo;
import com.talvatia.wjyb.ui.activity.BabyListActivity;
import com.talvatia.wjyb.ui.activity.PersonDetailActivity;
import com.talvatia.wjyb.ui.activity.SetBabyNameActivity;
import com.talvatia.wjyb.ui.view.BabyHeadPicker;
import com.talvatia.wjyb.ui.view.BloodGroupDialog;
import com.talvatia.wjyb.ui.view.SexPickerPopup;
import com.talvatia.wjyb.upload.FileUploader;
import com.talvatia.wjyb.upload2.UploadManager;

import java.io.File;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 宝宝信息界面控制层
 */
public class PersonInfoPresenter extends BasePresenter<PersonInfoContract.PersonInfoView> implements PersonInfoContract {

    /**
     * The screen itself, used to launch activities, anchor popups and finish after a successful
     * save.
     */
    private PersonDetailActivity activity;
    /**
     * Current name, set by setBabyName and passed as the "bName" extra when name editing starts.
     */
    private String babyName;
    private BabyHeadPicker headPicker;
    private PersonInfoCallback listener;

    public PersonInfoPresenter(PersonInfoContract.PersonInfoView view, PersonDetailActivity activity) {
        attachView(view);
        this.activity = activity;
        // The field is always null here, so each presenter creates one picker and reuses it for
        // every head tap.
        if (headPicker == null) {
            headPicker = new BabyHeadPicker();
        }
    }

    public void setBabyName(String babyName) {
        this.babyName = babyName;
    }

    public void handleClick(int id) {
        switch (id) {
            case R.id.rl_person_info_name:
                // beforeNameEdit runs first. The editor then starts with state "2" and request
                // code 123, so its result reaches the activity's onActivityResult under 123.
                listener.beforeNameEdit();
                activity.startActivityForResult(new Intent(activity, SetBabyNameActivity.class).putExtra("state", "2").putExtra("bName", babyName), 123);
                break;
            case R.id.rl_person_info_head:
                // The callback receives the picker before it pops up anchored on the
                // person_detail_activity view.
                listener.showHeadPicker(headPicker);
                headPicker.showPickerPopup(activity, R.id.person_detail_activity);
                break;
            case R.id.btn_left:
                activity.finish();
                break;
            case R.id.text_right:
                // Saving is handed to the listener only when a network is connected; otherwise a
                // toast is shown and nothing is sent.
                if (NetworkUtils.isNetworkConnected(activity)) {
                    listener.saveInfo();
                } else {
                    ToastUtils.show(activity.getResources().getString(R.string.unable_connect_internet));
                }
                break;
            case R.id.rl_person_info_birthday:
                getView().showBirthdayPicker();
                break;
            case R.id.rl_person_info_bloodGroup:
                BloodGroupDialog.getInstance().showPickerPopup(activity, R.id.person_detail_activity);
                break;
            case R.id.rl_person_info_marry:
                getView().showMarryPicker();
                break;
            case R.id.rl_person_info_baby:
                // Opens the baby list and closes this screen, so leaving the list does not return
                // here.
                activity.startActivity(new Intent(activity, BabyListActivity.class));
                activity.finish();
                break;
            case R.id.rl_person_info_sex:
                SexPickerPopup.getInstance().showPickerPopup(activity, R.id.person_detail_activity);
                break;
        }
    }

    /**
     * Sends every field as a multipart form part; cleared fields go as "". The activity closes
     * only on success; a non-"suc" state or a network failure keeps it open. A null body shows
     * nothing.
     */
    private void updateInfo(String name, String gender, String birthday,String marryday, String bloodType) {
        // The form builder is used only to produce the list of named parts that updateMyInfo
        // takes; userId and token come from AppSettings.
        List<MultipartBody.Part> params = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("name", name)
                .addFormDataPart("gender", gender)
                .addFormDataPart("birthday", birthday)
                .addFormDataPart("userId", AppSettings.getUserId(activity))
                .addFormDataPart("marryday",marryday)
                .addFormDataPart("bloodType",bloodType)
                .addFormDataPart("token",AppSettings.getToken(activity))
                .build().parts();
        ApiServices.getPersonCenterService().updateMyInfo(params).enqueue(new Callback<UpdateMyInfo>() {
            @Override
            public void onResponse(Call<UpdateMyInfo> call, Response<UpdateMyInfo> response) {
                if (getView() != null) {
                    if(response != null && response.body() != null) {
                        if (response.body().getState().equals("suc")) {
                            ToastUtils.show("保存成功");
                            activity.finish();
                        } else {
                            ToastUtils.show("服务器错误");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<UpdateMyInfo> call, Throwable t) {
                ToastUtils.show("保存失败");
            }
        });
    }

    public void validateAndSave(String name, String gender, String birthday, String marryday, String bloodType) {
        // Name must be neither empty nor the prompt text "点击填写", and gender must be set too; each
        // failure shows a toast and sends nothing. name and gender must be non-null, because
        // equals is called on them.
        if (!name.equals("") && !name.equals("点击填写")) {
            if (gender.equals("") || gender.equals("点击填写")) {
                ToastUtils.show("您还未选择性别!");
            } else {
                // Optional fields still showing the prompt text are sent as empty strings.
                if (birthday.equals("点击填写")) {
                    birthday = "";
                }

                if(marryday.equals("点击填写")){
                    marryday = "";
                }
                if(bloodType.equals("点击填写")){
                    bloodType = "";
                }
                // Maps gender "男" to "1" and "女" to "2"; any other non-empty text is sent as "".
                // For example, gender "女" with birthday "点击填写" posts gender "2" and birthday "".
                String relation_code = "";
                if ("男".equals(gender)) {
                    relation_code = "1";
                } else if ("女".equals(gender)) {
                    relation_code = "2";
                }
                updateInfo(name, relation_code, birthday,marryday,bloodType);
            }
        } else {
            ToastUtils.show("您还未填写名字!");
        }

    }

    /**
     * Entry point for a picked head image; the file length is read here and passed on as
     * fileSsize.
     */
    public void startHeadUpload(String path) {
        File file = new File(path);
        // Loading is hidden when the upload callback reports a result or the upload is skipped.
        getView().showLoading();
        uploadHeadFile(String.valueOf(file.length()),path);
    }
    public void uploadHeadFile(String fileSsize,String filePath) {
        // An empty or null path skips the upload and hides loading at once.
        if (!TextUtils.isEmpty(filePath)){

            File file=new File(filePath);
            // Uploads with type "2" and the file's own name. On success the callback shows a toast
            // and clears PersonDetailActivity.headImagePath.
            FileUploader.getInstance().uploadPhoto("2",file.getName(), filePath, new UploadManager.ResultCallback() {
                @Override
                public void onResult(boolean res ,String filepath) {
                    if(res){
                        ToastUtils.show("上传成功");
                        PersonDetailActivity.headImagePath="";
                        File file=new File(filepath);
                        if(!file.exists()){
                            file.mkdirs();
                        }
                    }
                    if (getView() != null) getView().hideLoading();
                }
            });
        } else {
            getView().hideLoading();
        }
    }

    public void setListener(PersonInfoCallback listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the screen; handleClick calls beforeNameEdit, showHeadPicker and saveInfo for
     * the name, head and save taps.
     */
    public interface PersonInfoCallback {
        void showHeadPicker(BabyHeadPicker picker);

        void saveInfo();

        void beforeNameEdit();
    }
}

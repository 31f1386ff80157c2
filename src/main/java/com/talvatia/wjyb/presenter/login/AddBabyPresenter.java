/*
 * Collects the add-baby form choices and submits them to the login service as a multipart form.
 * onViewClick records the relation code and gender from button clicks and hands UI work to an
 * AddBabyUiCallback. validateBaby checks the collected values in a fixed order and only then calls
 * submitBaby. On a successful response the returned baby record is written into AppSettings, an
 * optional photo is uploaded, and the activity moves to MainActivity and finishes. setUiCallback
 * has to be called before any click that reaches the callback.
 */
package com.talvatia.wjyb.presenter.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.app.ErrorCodeMapper;
import com.talvatia.wjyb.app.LoadCallback;
import com.talvatia.wjyb.app.interfaceService.LoginAPIService;
import com.talvatia.wjyb.data.model.response.AddBabyResponse;
import com.talvatia.wjyb.ui.activity.AddBabyActivity;
import com.talvatia.wjyb.ui.activity.InputcodeActivity;
import com.talvatia.wjyb.ui.activity.MainActivity;
import com.talvatia.wjyb.ui.activity.RelationshipMoreActivity;
import com.talvatia.wjyb.ui.activity.SetBabyNameActivity;
import com.talvatia.wjyb.ui.view.DatePickerPopup;
import com.talvatia.wjyb.upload.FileUploader;
import com.talvatia.wjyb.upload2.UploadManager;

import java.io.File;
import java.util.List;

import okhttp3.MultipartBody;

public class AddBabyPresenter extends BasePresenter<AddBabyContract.AddBabyView> implements AddBabyContract {

    /**
     * Empty until a father, mother or custom relation is chosen; validateBaby refuses to submit
     * while it is still empty.
     */
    private String relationCode = "";
    private String babyName;
    /**
     * Starts as "2", the value the girl button stores, so a submission made without touching the
     * gender buttons sends "2".
     */
    private String gender = "2";

    /**
     * Used as the Context for AppSettings and string resources, and as the target of every
     * startActivity and finish call in this presenter.
     */
    private Activity activity;
    private AddBabyUiCallback uiCallback;

    public AddBabyPresenter(AddBabyContract.AddBabyView baseView, Activity activity) {
        attachView(baseView);
        this.activity = activity;
    }

    public void setUiCallback(AddBabyUiCallback uiCallback) {
        this.uiCallback = uiCallback;
    }

    /**
     * Kept only to prefill SetBabyNameActivity through the "bName" extra; the name that is
     * submitted is the one passed to validateBaby.
     */
    public void setBabyName(String babyName) {
        this.babyName = babyName;
    }

    /**
     * Builds the multipart parts and enqueues the addBaby call. length is the photo file size as a
     * decimal string and is sent as both fileSize and fileRange. The token is read from
     * AppSettings when the form is built, while userId and code come from the caller.
     */
    public void submitBaby(String name, String gender, String birthday, final String photoPath, final String userId, String code, String length) {

        // build() assembles a whole multipart body and parts() takes its individual parts, because
        // the addBaby call takes them as a list.
        List<MultipartBody.Part> partList = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("name", name)
                .addFormDataPart("gender", gender)
                .addFormDataPart("birthday", birthday)
                .addFormDataPart("userId", userId)
                .addFormDataPart("relationId", code)
                .addFormDataPart("loginSource", "5")
                .addFormDataPart("fileSize", length)
                .addFormDataPart("fileRange", length)
                .addFormDataPart("token", AppSettings.getToken(activity))
                .build().parts();

        LoginAPIService.CallDispatcher.getInstance()
                .enqueue(ApiServices.getLoginService().addBaby(partList), new LoadCallback<AddBabyResponse>() {
                    @Override
                    public void onSuccess(final AddBabyResponse response) {
                        // The response can arrive after the view is detached; in that case nothing
                        // is stored and no screen is launched.
                        if (getView() == null) {
                            return;
                        }
                        // Only the state "suc" counts as success; any other state is turned into a
                        // message from errCode through ErrorCodeMapper.
                        if (response.getState().equals("suc")) {
                            // The new baby becomes the current one: its id, gender, name, birthday
                            // and relation are copied from the response's data dictionary into
                            // AppSettings before any navigation happens.
                            AppSettings.setShowFeed(true);
                            AppSettings.setAuthType(activity, response.getAuth());
                            AppSettings.setBabyId(activity, response.getData().getDataDict().getBabyId());
                            AppSettings.setSex(activity, response.getData().getDataDict().getGender());
                            AppSettings.setBabyName(activity, response.getData().getDataDict().getName());
                            AppSettings.setBirthday(activity, response.getData().getDataDict().getBirthdayLc());
                            AppSettings.setRelationId(activity, response.getData().getDataDict().getRelationId());
                            AppSettings.setRelationName(activity, response.getData().getDataDict().getRelationName());
                            AppSettings.setHasBabyId(true);
                            // Clears the static photo path held by AddBabyActivity so the shared
                            // value does not carry this photo into a later use of that screen.
                            AddBabyActivity.photoPath = "";
                            AppSettings.isRecording = true;
                            AppSettings.isPlayingVideo = true;
                            UploadManager.getInstance().setIconUpToken(response.getData().getDataDict().getToken());
                            // With a photo path, navigation waits for the upload callback; without
                            // one it happens at once. Both branches launch MainActivity with a
                            // "change_baby" bundle whose "state" is true, then finish this
                            // activity.
                            if (!TextUtils.isEmpty(photoPath)) {
                                File picture = new File(photoPath);
                                String fileName = picture.getName();
                                FileUploader.getInstance().uploadPhoto("1", fileName, photoPath, new UploadManager.ResultCallback() {
                                    // Runs whether or not the upload succeeded; neither the
                                    // success flag nor the key is inspected, so a failed upload
                                    // still completes the add-baby flow.
                                    @Override
                                    public void onResult(boolean success, String key) {
                                        // The view may be gone by the time the upload ends, so it
                                        // is checked again here; navigation still proceeds through
                                        // the activity either way.
                                        if (getView() != null) {
                                            getView().showAddBabySuccess(response);
                                        }
                                        Intent intent = new Intent(activity, MainActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("state", true);
                                        intent.putExtra("change_baby", bundle);
                                        activity.startActivity(intent);
                                        File fileDir = new File(photoPath);
                                        if (!fileDir.exists()) {
                                            fileDir.mkdirs();
                                        }
                                        activity.finish();
                                    }
                                });
                            } else {
                                // Reached synchronously from onSuccess, so the null check at the
                                // top of onSuccess still covers this call.
                                getView().showAddBabySuccess(response);
                                Intent intent = new Intent(activity, MainActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("state", true);
                                intent.putExtra("change_baby", bundle);
                                activity.startActivity(intent);
                                File fileDir = new File(photoPath);
                                if (!fileDir.exists()) {
                                    fileDir.mkdirs();
                                }
                                activity.finish();
                            }
                        } else {
                            // A failed state leaves the stored baby data untouched and keeps the
                            // user on this screen.
                            getView().showError(ErrorCodeMapper.getErrorMessage(response.getErrCode(), activity));
                        }
                    }

                    // These hooks are invoked by LoadCallback through the dispatcher; here they
                    // only push the data-acquisition and network error strings to the view.
                    @Override
                    public void onStart() {
                        if (getView() != null) {
                            getView().showError(activity.getResources().getString(R.string.data_acquisition_error));
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (getView() != null) {
                            getView().showError(activity.getResources().getString(R.string.network_error));
                        }
                    }
                }, activity);
    }

    /**
     * Maps a clicked view id to a state change or navigation. Father and mother store the relation
     * codes "51" and "52" directly, while the relationship text and the else entry open
     * RelationshipMoreActivity with "2". setRelationCode is the only other way relationCode
     * changes.
     */
    public void onViewClick(int viewId) {
        switch (viewId) {
            case R.id.addbaby_photo:
                getView().showPhotoPicker();
                break;
            // 跳转到关系页面
            case R.id.addbaby_relationship_text:
                RelationshipMoreActivity.start(activity, "2");
                break;
            // 选择父亲
            case R.id.addbaby_father:
                relationCode = "51";
                // Throws a NullPointerException if setUiCallback has not been called; the same
                // holds for every other uiCallback case.
                uiCallback.setParentRole(true);
                break;
            // 选择母亲
            case R.id.addbaby_mother:
                relationCode = "52";
                uiCallback.setParentRole(false);
                break;
            // 其他关系
            case R.id.addbaby_else:
                RelationshipMoreActivity.start(activity, "2");
                break;
            // 宝宝姓名
            case R.id.addbaby_re_two:
                uiCallback.openNameInput();
                // Request code 10 identifies this launch when its result comes back to the
                // activity.
                Intent intent = new Intent(activity, SetBabyNameActivity.class).putExtra("state", "1")
                        .putExtra("bName", babyName);
                activity.startActivityForResult(intent, 10);
                break;
            // 选择男孩
            case R.id.addbaby_boy:
                gender = "1";
                uiCallback.setGender(true);
                break;
            // 选择女孩
            case R.id.addbaby_girl:
                gender = "2";
                uiCallback.setGender(false);
                break;
            // 选择生日
            case R.id.addbaby_birthday:
                uiCallback.openBirthdayPicker();
                break;
            case R.id.addbaby_btn:
                // The button does not submit by itself; it only notifies the callback, and the
                // request is sent once validateBaby is called.
                uiCallback.submitForm();
                break;
            case R.id.addbaby_havecode_re:
                InputcodeActivity.start(activity, "", "");
                break;
            case R.id.title_back:
                activity.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Checks relation, name, gender and birthday in that order and reports only the first one
     * missing, then shows loading and submits. name and birthday must not be null. The size comes
     * from File.length, which is 0 for a missing file, so an empty photoPath sends "0" as fileSize
     * and fileRange and skips the upload.
     */
    public void validateBaby(String name, String birthday, String photoPath) {
        if (relationCode.equals("")) {
            getView().showError("您还未选择与宝宝的关系!");
            return;
        }
        // 检查宝宝姓名
        if (name.equals("")) {
            getView().showError("您还未填写宝宝的名字!");
            return;
        }
        // 检查宝宝性别
        if (gender.equals("")) {
            getView().showError("您还未选择宝宝的性别!");
            return;
        }
        // 检查宝宝生日
        if (birthday.equals("")) {
            getView().showError("您还未填写宝宝的生日!");
            return;
        }
        File file = new File(photoPath);
        getView().showLoading();
        submitBaby(name, gender, birthday, photoPath, AppSettings.getUserId(activity), relationCode, String.valueOf(file.length()));
    }

    /**
     * Falls back to the date text already shown when no date has been selected yet, so the picker
     * opens on it; mSelectedDate must not be null.
     */
    public void showDatePicker(TextView bornDate, String mSelectedDate) {
        if (mSelectedDate.equals("")) {
            mSelectedDate = bornDate.getText().toString().trim();
        }
        DatePickerPopup.show("addbaby", false, activity, bornDate, null,
                R.id.addboby_activity, mSelectedDate, null);
    }

    /**
     * Lets the activity store a relation chosen on another screen; any non-empty value passes the
     * first check in validateBaby.
     */
    public void setRelationCode(String relationCode) {
        this.relationCode = relationCode;
    }

    /**
     * UI actions the presenter leaves to the activity; each boolean tells which of the two buttons
     * in a pair was chosen.
     */
    public interface AddBabyUiCallback {
        void openBirthdayPicker();
        void openNameInput();
        void setParentRole(boolean isFather);
        void setGender(boolean isBoy);
        void submitForm();
    }
}

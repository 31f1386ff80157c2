/*
 * Drives a baby-profile editing screen by turning click ids into popups, a name-editing activity
 * or a save. A save checks the fields and uploads them as one multipart form through Retrofit. The
 * name, relation id and authority level are pushed in through setter-style methods and kept in
 * fields, and the save reads them later. A CallBack is set through setCallBackListener so that
 * onClick can ask the screen for its values. On a successful save the presenter stores the
 * returned authority, posts AddNewBabyEvent and finishes the activity.
 */
package com.talvatia.wjyb.presenter.babyInformation;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.NetWorkUtils;
import com.talvatia.basic.utils.TimeUtils;
import com.talvatia.basic.utils.ToastUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiConstants;
import com.talvatia.wjyb.app.ApiFactory;
import com.talvatia.wjyb.data.model.babyInfo.UpdateBabyInfo;
import com.talvatia.wjyb.event.AddNewBabyEvent;
import com.talvatia.wjyb.ui.activity.SetBabyNameActivity;
import com.talvatia.wjyb.ui.view.BirthDataPopupWindow;
import com.talvatia.wjyb.ui.view.BloodTypePopupWindow;
import com.talvatia.wjyb.ui.view.DataPopupWindow;
import com.talvatia.wjyb.ui.view.PhoPopupWindow;
import com.talvatia.wjyb.ui.view.SexPopupWindow;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BabyInformationPresent extends BasePresenter<BabyInformationContract.View> implements BabyInformationContract {
    private final Activity mActivity;
    /**
     * Set only through setCallBackListener, and onClick uses it for the name, birthday, birth
     * time, photo and save ids, so it has to be set before any of those clicks arrive.
     */
    private CallBack callBack;
    /**
     * Holds the last value passed to getName and is sent as the "bName" extra when the name
     * activity opens.
     */
    private String bName;
    private PhoPopupWindow mPopupWindow;
    /**
     * Set by getRelationId and sent as the "relationId" form part in loadData, so it has to be set
     * before a save.
     */
    private String relationId;
    /**
     * Set by getAuthInfo, and a save goes ahead only when it is 1 or 2, so the default of 0 blocks
     * saving until a value arrives.
     */
    private int auth;

    public BabyInformationPresent(View view, Activity activity) {
        this.mActivity = activity;
        attachView(view);
        mPopupWindow = new PhoPopupWindow();
    }

    @Override
    public void onClick(int id) {
        switch (id) {
            case R.id.btn_left:
                mActivity.finish();
                break;
            case R.id.rl_person_info_name:
                // Runs before the Intent is built, so a name the screen passes back through
                // getName during this call is already in bName when the extra is read.
                callBack.getName();
                mActivity.startActivityForResult(new Intent(mActivity, SetBabyNameActivity.class).putExtra("state", "1").putExtra("bName", bName), 13);
                break;
            case R.id.rl_person_info_sex:
                SexPopupWindow.getInstance();
                SexPopupWindow.showPopWindow(mActivity, R.id.baby_infoac);
                break;
            case R.id.rl_person_info_birthday: // 生日 年-月-日
                callBack.getBirthday();
                break;
            case R.id.rl_person_info_birthday_date:// 生日 时:分:秒
                callBack.getBirthData();
                break;
            case R.id.icon_baby_info_head:
                // The screen gets the shared popup before it is shown, so it can set the popup up
                // first.
                callBack.getPhoto(mPopupWindow);
                mPopupWindow.cameraPopupwindow(mActivity, R.id.baby_infoac);

                break;
            case R.id.text_right:
                // With no network the click does nothing at all, and with a network but an
                // authority other than 1 or 2 only the toast appears.
                if (NetWorkUtils.isNetworkConnected(mActivity)) {
                    if (auth == 1 || auth == 2) {
                        callBack.testingInfo();
                    } else {
                        ToastUtils.showToast(mActivity.getResources().getString(R.string.unable_connect_internet));
                    }
                }
                break;
            case R.id.rl_person_info_bloodGroup:
                BloodTypePopupWindow.getInstance();
                BloodTypePopupWindow.showPopWindow(mActivity, R.id.baby_infoac);
                break;
            default:
                break;
        }
    }

    @Override
    public void getName(String name) {
        bName = name;
    }


    /**
     * Every form part is a plain string except imageName, and the list of parts is handed to
     * updateBabyInfo, whose reply is handled asynchronously below.
     */
    private void loadData(String token, String userId, String babyId, String filesize, String imageurl, String loginSource, String name, String gander, String birthday, String bloodType) {
        File file;
        RequestBody photo;
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("userId", userId)
                .addFormDataPart("babyId", babyId)
                .addFormDataPart("name", name)
                .addFormDataPart("gender", gander)
                .addFormDataPart("fileSize", filesize)
                .addFormDataPart("fileRange", filesize)
                .addFormDataPart("birthday", birthday)
                .addFormDataPart("relationId", relationId)
                .addFormDataPart("loginSource", loginSource)
                .addFormDataPart("bloodType", bloodType)
                .addFormDataPart("token", token);
        // With no image path an empty imageName part is still sent, so the form always has the
        // same set of fields.
        if (imageurl == null || imageurl.equals("")) {
            body.addFormDataPart("imageName", "");
        } else {
            file = new File(imageurl);
            photo = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            body.addFormDataPart("imageName", file.getName(), photo);
        }


        // The parts are taken out of a built MultipartBody and handed over as a list, not as a
        // single request body.
        List<MultipartBody.Part> parts = body.build().parts();
        ApiFactory.createBabyInformationApi().updateBabyInfo(parts).enqueue(new Callback<UpdateBabyInfo>() {
            @Override
            public void onResponse(Call<UpdateBabyInfo> call, Response<UpdateBabyInfo> response) {
                // A detached view or an empty body ends the handling quietly, with no toast.
                if (getView() == null || response == null || response.body() == null)
                    return;
                UpdateBabyInfo body = response.body();
                // The authority in the reply is stored before the state is checked, so it is
                // updated even when the save fails.
                ApiConstants.setAuthority(mActivity, body.getAuth());
                Log.i("aaaaaaa", "onResponse: *********" + body.getState());
                // Only the state "suc" counts as success, and any other state shows the same
                // generic server-error toast.
                if (body.getState().equals("suc")) {
                    ToastUtils.showToast("保存成功");
                    // The event is posted before finish, so anything subscribed to AddNewBabyEvent
                    // learns of the new data while this screen closes.
                    EventBus.getDefault().post(new AddNewBabyEvent());
                    mActivity.finish();
                } else {
                    ToastUtils.showToast("服务器错误");
                }
            }

            @Override
            public void onFailure(Call<UpdateBabyInfo> call, Throwable t) {
                ToastUtils.showToast(t.getMessage());
            }

        });

    }

    @Override
    public void getBirthdayInfo(TextView textView, LinearLayout linearLayout) {
        TimeUtils.getDateYYMMDD();
        DataPopupWindow.getInstance();
        // The text already in the view is handed over as the picker's starting value.
        DataPopupWindow.timePopupWindow(mActivity, textView, linearLayout, R.id.baby_infoac, textView.getText().toString().trim());
    }

    @Override
    public void getBirthDateInfo(TextView textView, String date) {
        String birthtime;
        // An empty date falls back to the time already shown in the view, which then becomes the
        // picker's starting value.
        if (date.equals("")) {
            birthtime = textView.getText().toString().trim();
        } else {
            birthtime = date;
        }
        BirthDataPopupWindow.getInstance();
        BirthDataPopupWindow.timePopupWindow(mActivity, textView, R.id.baby_infoac, birthtime);
    }

    @Override
    public void testingInfo(String headUrl, String name, String sex, String birthday, String birthtime, String bloodType) {
        // Name, sex and birthday are checked in that order, each has to be neither empty nor the
        // placeholder "点击填写", and the first one that fails shows its own toast.
        if (!name.equals("") && !name.equals("点击填写")) {
            if (!sex.equals("") && !sex.equals("点击填写")) {
                if (!birthday.equals("") && !birthday.equals("点击填写")) {
                    // "男" maps to "1" and "女" maps to "2", and any other text leaves gender empty,
                    // which is still sent.
                    String gender = "";
                    if ("男".equals(sex)) {
                        gender = "1";
                    } else if ("女".equals(sex)) {
                        gender = "2";
                    }
                    // The File is only used for its length, and File.length() gives 0 for a path
                    // that does not exist, so an empty headUrl sends a fileSize of "0".
                    File file = new File(headUrl);
                    // loginSource is always "5". Birthday is sent as the date, a space, the birth
                    // time and ":00", so a time of "08:30" ends as "08:30:00"; with no birth time
                    // only the date is sent.
                    loadData(ApiConstants.getToken(mActivity), ApiConstants.getUserId(mActivity),
                            ApiConstants.getBabyId(mActivity), String.valueOf(file.length()), headUrl, "5", name, gender,
                            birthtime == null || birthtime.equals("") || birthtime.equals("点击填写") ? birthday : birthday + " " + birthtime + ":00", bloodType);
                } else {
                    ToastUtils.showToast("您还未选择宝宝生日!");
                }
            } else {
                ToastUtils.showToast("您还未选择宝宝性别!");

            }
        } else {
            ToastUtils.showToast("您还未选择宝宝名字!");
        }

    }

    @Override
    public void getRelationId(String mRelationId) {
        this.relationId = mRelationId;
    }

    @Override
    public void getAuthInfo(int auth) {
        this.auth = auth;
    }

    /**
     * Implemented by the screen, and the presenter calls these methods to ask it to gather or show
     * values.
     */
    public interface CallBack {
        void getName();


        void getBirthday();

        void getBirthData();

        void testingInfo();

        void getPhoto(PhoPopupWindow mPopupWindow);
    }

    public void setCallBackListener(CallBack callBackListener) {
        this.callBack = callBackListener;
    }
}

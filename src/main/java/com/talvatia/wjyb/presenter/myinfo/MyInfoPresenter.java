/*
 * Drives a screen for editing a user's name, sex and birthday. onClick sends each view id to the
 * action listener, a name-editing activity, the birthday picker, a sex popup or finishing the
 * activity. loadMyInfoAppraise fetches the stored profile through an Rx observable and hands it to
 * the view when the server state is "suc". validateAndSubmit checks the three fields, maps the sex
 * label to a gender code and passes them to saveMyInfo, which posts a multipart form. setListener
 * must be called before the name or commit ids are clicked, because onClick calls the listener
 * without a null check.
 */
package com.talvatia.wjyb.presenter.myinfo;

import android.app.Activity;
import android.content.Intent;

import rx.functions.Func1;
import rx.Subscriber;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.data.model.MyInfoAppraiseBean;
import com.talvatia.wjyb.data.model.response.UpdateMyInfo;
import com.talvatia.wjyb.presenter.personinfo.UserAuth;
import com.talvatia.wjyb.ui.activity.PersonHealthActivity;
import com.talvatia.wjyb.ui.activity.SetBabyNameActivity;
import com.talvatia.wjyb.ui.view.SexPickerPopup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyInfoPresenter extends BasePresenter<MyInfoContract.MyInfoView> implements
        MyInfoContract {

    /**
     * The hosting activity, used to start other activities, finish the screen and read stored
     * settings for the save request.
     */
    private final Activity activity;

    private ActionListener listener;
    /**
     * The last name given through setName, sent to SetBabyNameActivity as "bName"; it stays null
     * until setName is called.
     */
    private String name;//姓名

    public interface ActionListener {
        void onCommit();

        void onEditName();
    }

    public MyInfoPresenter(MyInfoContract.MyInfoView activity, Activity mActivity) {
        attachView(activity);
        this.activity = mActivity;
    }

    /**
     * Ids that are not listed fall through and do nothing.
     */
    public void onClick(int id) {
        switch (id) {
            case R.id.rl_person_info_name://点击name弹出
                listener.onEditName();
                // Starts the name editor for a result with request code 12, so the hosting
                // activity's onActivityResult must check for that code to read the new name back.
                activity.startActivityForResult(new Intent(activity, SetBabyNameActivity.class)
                        .putExtra("state", "3").putExtra("bName", name), 12);
                break;

            case R.id.rl_person_assess_birthDay://点击birth弹出生日选择框
                getView().showBirthDayPicker();
                break;
            case R.id.btn_person_assess_commit://上传信息
                listener.onCommit();
                break;

            case R.id.btn_left:
                activity.finish();
                break;

            case R.id.rl_person_info_sex:
                // Shows the shared sex picker popup anchored to the activity_person_assess layout,
                // so that layout id must exist in the activity's current content view.
                SexPickerPopup.getInstance()
                        .showPickerPopup(activity, R.id.activity_person_assess);
                break;
        }
    }

    public void loadMyInfoAppraise(UserAuth request) {
        Map<String, String> params = new HashMap<>();
        params.put("token", request.getToken());
        params.put("userId", request.getUserId());

        // The request runs on the io scheduler and its results are delivered on the Android main
        // thread, so the view callbacks below can touch the UI.
        ApiServices.getPersonInfoService()
                .getmyInfoAppraise(params).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(new Func1<MyInfoAppraiseBean, Boolean>() {
            @Override
            public Boolean call(MyInfoAppraiseBean t) {
                return t != null;
            }
        }).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The view may have been detached before the error arrives, so the error is
                // dropped in that case.
                if (getView() == null) return;
                getView().showError(e.getMessage());
            }

            @Override
            public void onNext(Object appraise) {
                handleAppraise((MyInfoAppraiseBean) appraise);
            }

            public void handleAppraise(MyInfoAppraiseBean appraise) {
                // The profile reaches the view only when the view is attached, the state is "suc"
                // and DataDict is present; any other response is ignored without a message.
                if (getView() != null && appraise.getState().equals("suc") && appraise.getData()
                        .getDataDict() != null) {
                    getView().showMyInfo(appraise.getData().getDataDict());
                }
            }
        });
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Checks name, then sex, then birthday, and stops at the first one that is empty or still
     * shows "点击填写", with a toast. All three arguments must be non-null because equals is called on
     * them.
     */
    public void validateAndSubmit(String name, String sex, String birthDay) {
        //判断姓名
        if (name.equals("") || name.equals("点击填写")) {
            ToastUtils.showToast("您还未填写名字!");
            return;
        }
        //判断性别
        if (sex.equals("") || sex.equals("点击填写")) {
            ToastUtils.showToast("您还未选择性别!");
            return;
        }
        //判断生日是否填写
        if (birthDay.equals("") || birthDay.equals("点击填写")) {
            ToastUtils.showToast("您还未选择出生时间!");
            return;
        }
        // Example: sex "女" gives gender "2". A label other than "男" or "女" passes the checks above
        // and is sent as an empty gender.
        String gender = "";
        if ("男".equals(sex)) {
            gender = "1";
        } else if ("女".equals(sex)) {
            gender = "2";
        }

        //数据校验,保存
        saveMyInfo(AppSettings.getToken(activity), AppSettings.getUserId(activity),
                name, gender, birthDay);
    }

    private void saveMyInfo(String token, String userId, String name, String sex, String birthDay) {
        // A FORM multipart body is built only so that its parts list can be taken out, because the
        // service method takes the parts as a list.
        List<MultipartBody.Part> parts = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("name", name).addFormDataPart("gender", sex)
                .addFormDataPart("birthday", birthDay).addFormDataPart("userId", userId)
                .addFormDataPart("token", token).build().parts();
        Call<UpdateMyInfo> myInfoCall = ApiServices.getPersonCenterService()
                .updateMyInfoAppraise(parts);
        myInfoCall.enqueue(new Callback<UpdateMyInfo>() {
            @Override
            public void onResponse(Call<UpdateMyInfo> call, Response<UpdateMyInfo> response) {
                // On success the screen shows a toast, opens PersonHealthActivity and finishes. A
                // non-"suc" state or an empty body leaves the screen open with no feedback.
                if (getView() != null && response != null && response.body() != null && response
                        .body().getState().equals("suc")) {
                    ToastUtils.showToast("保存成功");
                    activity.startActivity(new Intent(activity, PersonHealthActivity.class));
                    activity.finish();
                }
            }

            @Override
            public void onFailure(Call<UpdateMyInfo> call, Throwable t) {
                // A transport failure also finishes the activity, so the user loses the edited
                // values.
                ToastUtils.showToast("保存失败");
                activity.finish();
            }
        });
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }
}

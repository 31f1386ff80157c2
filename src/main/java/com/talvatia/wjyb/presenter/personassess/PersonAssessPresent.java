/*
 * Runs the health-assessment info screen: onClick routes row clicks to the name editor, the view's
 * birthday picker, the sex popup, the host's commit hook, or closes the screen. getMyInfo fetches
 * the saved info with RxJava and hands its data dictionary to the view. loadData checks name, sex
 * and birthday, converts the sex label to a code and posts these three fields with the stored
 * token and userId. A successful save opens PersonHealthActivity and closes this screen.
 * setCallBack must be called before clicks on the name and commit rows.
 */
package com.talvatia.wjyb.presenter.personassess;

import android.app.Activity;
import android.content.Intent;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.ToastUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiConstants;
import com.talvatia.wjyb.app.ApiFactory;
import com.talvatia.wjyb.data.model.MyInfoAppraiseBean;
import com.talvatia.wjyb.data.model.response.UpdateMyInfo;
import com.talvatia.wjyb.presenter.personinfo.HealthAppraiseRequest;
import com.talvatia.wjyb.ui.activity.PersonHealthActivity;
import com.talvatia.wjyb.ui.activity.SetBabyNameActivity;
import com.talvatia.wjyb.ui.view.SexPopupWindow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PersonAssessPresent extends BasePresenter<PersonAssessContract.View> implements PersonAssessContract {
    /**
     * Host screen used for intents, stored credentials and popups; it is finished after a
     * successful save, a failed request or a back click.
     */
    private final Activity activity;
    /**
     * Set through setCallBack and used in onClick without a null check.
     */
    private CallBack callBack;
    /**
     * Name pushed in through getName(String) and sent to the editor as the bName extra.
     */
    private String bName;

    public PersonAssessPresent(PersonAssessContract.View view, Activity activity) {

        attachView(view);
        this.activity = activity;
    }

    @Override
    public void onClick(int viewId) {
        switch (viewId) {
            // getName runs first, so the editor receives bName as it stands then, with state "3";
            // request code 12 marks the result.
            case R.id.rl_person_info_name:
                callBack.getName();
                activity.startActivityForResult(new Intent(activity, SetBabyNameActivity.class)
                        .putExtra("state", "3")
                        .putExtra("bName", bName), 12);
                break;

            case R.id.rl_person_assess_birthDay:
                getView().getBirthDay();
                break;

            // Committing is handed to the host; this presenter does not read the form itself and
            // only checks values once loadData is called.
            case R.id.btn_person_assess_commit:
                callBack.setData();
                break;

            case R.id.btn_left:
                activity.finish();
                break;

            case R.id.rl_person_info_sex:
                SexPopupWindow.getInstance();
                SexPopupWindow.showPopWindow(activity, R.id.activity_person_assess);
                break;
        }
    }

    @Override
    public void getMyInfo(HealthAppraiseRequest requestequest) {
        Map<String, String> map = new HashMap<>();
        map.put("token", requestequest.getToken());
        map.put("userId", requestequest.getUserId());
        // The request runs on the io scheduler and results arrive on the main thread, so the view
        // can be updated directly.
        ApiFactory.createPersonInfoApi().getmyInfoAppraise(map)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<MyInfoAppraiseBean, Boolean>() {
                    @Override
                    public Boolean call(MyInfoAppraiseBean mBean) {
                        return mBean != null;
                    }
                })
                .subscribe(new Subscriber<MyInfoAppraiseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            getView().gsonError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(MyInfoAppraiseBean mBean) {
                        if (getView() != null) {
                            // Nothing reaches the view unless it is attached, the state is "suc"
                            // and the dictionary is present; any other reply is dropped silently.
                            if (mBean.getState().equals("suc")) {
                                if (mBean.getData().getDataDict() != null) {
                                    getView().gsonSuccess(mBean.getData().getDataDict());
                                }
                            }
                        }
                    }
                });
    }


    @Override
    public void getName(String name) {
        bName = name;
    }

    @Override
    public void loadData(String name, String gender, String birthDay) {
        // Checks run in the order name, gender, birthday, and only the first missing field gets a
        // toast; "点击填写" is the unfilled placeholder.
        if (name.equals("") || name.equals("点击填写")) {
            ToastUtils.showToast("您还未填写名字!");
            return;
        }
        if (gender.equals("") || gender.equals("点击填写")) {
            ToastUtils.showToast("您还未选择性别!");
            return;
        }
        if (birthDay.equals("") || birthDay.equals("点击填写")) {
            ToastUtils.showToast("您还未选择出生时间!");
            return;
        }
        // "男" gives "1", "女" gives "2", and any other label gives an empty code.
        String sex = "";
        if ("男".equals(gender))
            sex = "1";
        else if ("女".equals(gender))
            sex = "2";
        setData(ApiConstants.getToken(activity), ApiConstants.getUserId(activity), name, sex, birthDay);
    }

    /**
     * 保存个人信息  姓名 性别 生日
     */
    private void setData(String token, String userId, String name, String gender, String birthDay) {
        // Only name, gender and birthday are sent along with the credentials; the reply type is
        // the same one the full profile update uses.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("name", name)
                .addFormDataPart("gender", gender)
                .addFormDataPart("birthday", birthDay)
                .addFormDataPart("userId", userId)
                .addFormDataPart("token", token);

        List<MultipartBody.Part> parts = builder.build().parts();
        ApiFactory.createPersonCenterApi().updateMyInfoAppraise(parts).enqueue(new Callback<UpdateMyInfo>() {
            @Override
            public void onResponse(Call<UpdateMyInfo> call, Response<UpdateMyInfo> response) {
                if (getView() == null || response == null || response.body() == null) {
                    return;
                }
                UpdateMyInfo updateMyInfo = response.body();
                // On "suc" the health screen opens and this one closes; any other state shows
                // nothing and keeps the form open.
                if (updateMyInfo.getState().equals("suc")) {
                    ToastUtils.showToast("保存成功");
                    activity.startActivity(new Intent(activity, PersonHealthActivity.class));
                    activity.finish();
                }
            }

            @Override
            public void onFailure(Call<UpdateMyInfo> call, Throwable t) {
                // A transport failure also closes the screen, so the entered values are lost.
                ToastUtils.showToast("保存失败");
                activity.finish();
            }
        });
    }

    /**
     * Host hooks: getName runs before the name editor opens, and setData starts a commit.
     */
    public interface CallBack {
        void getName();

        void setData();
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}

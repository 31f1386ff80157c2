/*
 * Drives the vaccine detail screen. requestData posts a vaccine record and reports the outcome to
 * the attached view. getBabyInfo stores the baby's birthday, and getTime later reads it back when
 * opening the date picker, so the birthday should be loaded before the picker is shown. Clicks
 * come in through onClick: the date-row and right-button clicks go to a CallBack supplied by the
 * screen, and the left button finishes the activity.
 */
package com.talvatia.wjyb.presenter.vaccine;

import android.app.Activity;
import android.widget.TextView;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.ToastUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiConstants;
import com.talvatia.wjyb.app.ApiFactory;
import com.talvatia.wjyb.data.model.BaseModel;
import com.talvatia.wjyb.data.model.mainfeed.BabyInfoModel;
import com.talvatia.wjyb.data.model.vaccine.VaccineSaveBean;
import com.talvatia.wjyb.ui.view.VaccinePopupWindow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VaccineDetailPresenter extends BasePresenter<VaccineDetailConstract.View> implements VaccineDetailConstract {

   private final Activity mActivity;
    /**
     * Stays null until setCallBack is called; onClick dereferences it for the date-row and
     * right-button ids, so it must be set before those clicks can arrive.
     */
    private CallBack callBack;


    public VaccineDetailPresenter(VaccineDetailConstract.View view, Activity activity) {
        attachView(view);
        mActivity = activity;
    }


    @Override
    public void requestData(String token , String babyid , String userid , String item_num , String describe , String operation_time) {
        Call<VaccineSaveBean> call = ApiFactory.createVaccineRecordApi().getVaccineSave(token , babyid , userid , item_num , describe , operation_time);
        call.enqueue(new Callback<VaccineSaveBean>() {

            @Override
            public void onResponse(Call<VaccineSaveBean> call, Response<VaccineSaveBean> response) {
                // A null body gets neither a view callback nor a toast, so the screen hears
                // nothing in that case.
                VaccineSaveBean vaccineSaveBean = response.body();
                if (vaccineSaveBean != null) {
                    // Only the state string "suc" counts as success; any other state shows a toast
                    // and leaves the view uncalled.
                    if ("suc".equals(vaccineSaveBean.getState())) {
                        // The view may have been detached while the request was in flight, so it
                        // is checked before each callback.
                        if (getView() != null) getView().gsonSuc(vaccineSaveBean);
                    } else {
                        ToastUtils.showToast("保存失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<VaccineSaveBean> call, Throwable t) {
                if (getView() != null) getView().gsonErr(t.getMessage());
            }
        });
    }


    /***
     * 获取宝贝生日
     * @param token
     * @param babyid
     * @param userid
     * @param action
     */
    @Override
    public void getBabyInfo(String token , String babyid , String userid , String action) {
        Call<BaseModel<BabyInfoModel>> call = ApiFactory.createVaccineRecordApi().getBabyInfo(token,userid, babyid, action);
        call.enqueue(new Callback<BaseModel<BabyInfoModel>>() {
            @Override
            public void onResponse(Call<BaseModel<BabyInfoModel>> call, Response<BaseModel<BabyInfoModel>> response) {
                BaseModel<BabyInfoModel> babyInfoModel = response.body();
                if (babyInfoModel != null) {
                    if ("suc".equals(babyInfoModel.getState())) {
                        // The birthday is persisted through ApiConstants against the activity,
                        // where getTime reads it back as the last argument to the picker.
                        ApiConstants.setBirthday(mActivity , babyInfoModel.data.getDataDict().getBirthday());
                    }
                }
            }

            // Failures are dropped, so any birthday stored earlier remains in effect.
            @Override
            public void onFailure(Call<BaseModel<BabyInfoModel>> call, Throwable t) {

            }
        });
    }

    @Override
    public void onClick(int id) {
        // Ids other than these three fall through and are ignored.
        switch (id) {
            case R.id.rl_vaccine_Date:
                callBack.getTime();
                break;
            case R.id.btn_left:
                mActivity.finish();
                break;
            case R.id.text_right:
                callBack.getData();
                break;
        }
    }

    /***
     * @param tv            点击的view
     * @param currentTime   点击时间
     */
    public void getTime(final TextView tv, final String currentTime) {
        VaccinePopupWindow.getInstance();
        // Passes the clicked text view, a null argument, the screen's root layout id, the time the
        // caller supplies and the stored birthday.
        VaccinePopupWindow.timePopupWindow(mActivity, tv, null, R.id.activity_vaccine_detail, currentTime  , ApiConstants.getBirthday(mActivity));
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        /***
         * 右上角按钮点击回调
         */
        public void getData();

        /***
         * 选择接种日期点击回调
         */
        public void getTime();

    }
}

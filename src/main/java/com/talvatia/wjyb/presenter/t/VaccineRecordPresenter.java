/*
 * Backs the vaccine-record screen. saveVaccine sends a record and, on a "suc" state, sets the
 * static VaccineRecordActivity.shouldRefresh flag before telling the view. loadBabyInfo stores the
 * baby's birthday in AppSettings. handleClick routes taps either to the activity or to a listener,
 * and showPicker opens the shared date popup. setListener must be called before date or save taps
 * reach handleClick.
 */
package com.talvatia.wjyb.presenter.t;

import android.app.Activity;
import android.widget.TextView;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.data.model.BaseModel;
import com.talvatia.wjyb.data.model.mainfeed.BabyInfoModel;
import com.talvatia.wjyb.data.model.vaccine.VaccineSaveBean;
import com.talvatia.wjyb.ui.activity.VaccineRecordActivity;
import com.talvatia.wjyb.ui.view.DatePickerPopup2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VaccineRecordPresenter extends BasePresenter<VaccineSaveContract.View2>
        implements VaccineSaveContract {
    private final Activity activity;

    public VaccineRecordPresenter(VaccineSaveContract.View2 view2, Activity activity) {
        attachView(view2);
        this.activity = activity;
    }

    public void saveVaccine(String id, String vaccineType, String vaccineDate, String vaccineName, String vaccineCreateDate, String vaccineRemark) {
        ApiServices.getVaccineService().getVaccineSave(id, vaccineType, vaccineDate, vaccineName, vaccineCreateDate, vaccineRemark)
                .enqueue(new Callback<VaccineSaveBean>() {
                    @Override
                    public void onResponse(Call<VaccineSaveBean> call, Response<VaccineSaveBean> response) {
                        VaccineSaveBean vaccineSaveBean = response.body();
                        // A null body ends the call silently, with no toast and no view callback.
                        if (vaccineSaveBean != null) {
                            if ("suc".equals(vaccineSaveBean.getState())) {
                                // Set before the view is told, and set even when no view is
                                // attached.
                                VaccineRecordActivity.shouldRefresh = true;
                                if (getView() != null) {
                                    getView().onVaccineSaved(vaccineSaveBean);
                                }
                            } else {
                                // A non-"suc" state only shows a toast; onSaveError fires only
                                // from onFailure.
                                ToastUtils.showToast("保存失败");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<VaccineSaveBean> call, Throwable t) {
                        if (getView() != null) {
                            getView().onSaveError(t.getMessage());
                        }
                    }
                });
    }

    /**
     * On failure or a non-"suc" state, the stored birthday stays unchanged.
     */
    public void loadBabyInfo(String access_token, String userId, String babyId, String babyType) {
        ApiServices.getVaccineService().getBabyInfo(access_token,userId,babyId,babyType)
                .enqueue(new Callback<BaseModel<BabyInfoModel>>() {
                    @Override
                    public void onResponse(Call<BaseModel<BabyInfoModel>> call, Response<BaseModel<BabyInfoModel>> response) {
                        BaseModel<BabyInfoModel> baseModel = response.body();
                        // A null body is ignored, the same as a failure.
                        if (baseModel != null) {
                            if ("suc".equals(baseModel.getState())) {
                                BabyInfoModel data = baseModel.data;
                                // The birthday comes from the response's data dict and overwrites
                                // the stored one.
                                AppSettings.setBirthday(activity,data.getDataDict().getBirthday());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseModel<BabyInfoModel>> call, Throwable t) {

                    }
                });
    }




    public void handleClick(int id) {

        // Date and save taps go to the listener, so setListener must have run first. Other ids are
        // ignored.
        switch (id){
            case R.id.rl_vaccine_Date:
               listener. onDateClick();
                break;
            case R.id.btn_left:
                // Leaving with the back button clears the refresh flag that a successful save
                // sets.
                VaccineRecordActivity.shouldRefresh = false;
                activity.finish();
                break;
            case R.id.text_right:
               listener. onSaveClick();
                break;

        }
    }

    /**
     * Receives date and save taps. It is null until setListener is called.
     */
    private VaccineRecordView listener;

    public interface VaccineRecordView{
        void onDateClick();
        void onSaveClick();
    }

    public void  showPicker(TextView textView,String dateString){
        // Uses the popup's shared instance, anchored to the activity_vaccine_detail view. The
        // popup starts from dateString and is given the birthday from getBirthday2.
        DatePickerPopup2 datePopup =DatePickerPopup2. getInstance();
        datePopup.showDatePopup(activity, textView,null, R.id.activity_vaccine_detail, dateString,
                AppSettings.getBirthday2(activity));

    }




    public void setListener(VaccineRecordView listener) {
        this.listener = listener;
    }
}

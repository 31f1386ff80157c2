/*
 * Loads a page of the user's babies from the login service and tells the view whether another baby
 * can be added. loadBabies sends the token and user id from AppSettings along with the page
 * values. On success it stores the auth type, runs checkBabyCount and then hands the list to the
 * view. onViewClick routes clicks to the add-baby or invite-code screens and closes this one.
 */
package com.talvatia.wjyb.presenter.login;

import android.app.Activity;
import android.text.TextUtils;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.app.ErrorCodeMapper;
import com.talvatia.wjyb.app.LoadCallback;
import com.talvatia.wjyb.app.interfaceService.LoginAPIService;
import com.talvatia.wjyb.data.model.response.BabyListResponse;
import com.talvatia.wjyb.ui.activity.AddBabyActivity;
import com.talvatia.wjyb.ui.activity.InputcodeActivity;

public class BabyListPresenter extends BasePresenter<BabyListContract.BabyListView> implements BabyListContract {

    private Activity activity;

    public BabyListPresenter(BabyListContract.BabyListView baseView, Activity activity) {
        attachView(baseView);
        this.activity = activity;
    }

    /**
     * pageNo and pageSize are sent as strings and reused by checkBabyCount, so they must parse as
     * integers whenever a total comes back.
     */
    public void loadBabies(final String pageNo, final String pageSize) {
        LoginAPIService.CallDispatcher.getInstance()
                .enqueue(ApiServices.getLoginService().myBabies(AppSettings.getToken(activity), AppSettings.getUserId(activity), pageNo, pageSize), new LoadCallback<BabyListResponse>() {
                    @Override
                    public void onSuccess(BabyListResponse response) {
                        // This check also covers checkBabyCount, which calls getView() without
                        // checking it.
                        if (getView() != null) {
                            if (response.getState().equals("suc")) {
                                AppSettings.setAuthType(activity, response.getAuth());
                                // The add flag is set before the list is shown.
                                checkBabyCount(response.getData().getTotal(), pageNo, pageSize);
                                getView().showBabyList(response.getData().getList());
                            } else {
                                getView().showError(ErrorCodeMapper.getErrorMessage(response.getErrCode(), activity));
                            }
                        }
                    }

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
     * Compares the server total with the number of items covered up to this page. With pageNo "1"
     * and pageSize "10", a total of 10 gives 10 <= 10, so adding is off, while a total of 11 turns
     * it on. A null or empty total also turns it off; a non-numeric total throws
     * NumberFormatException.
     */
    private void checkBabyCount(String totalNum, String pageNo, String pageSize) {
        if (totalNum == null || TextUtils.isEmpty(totalNum)) {
            getView().setCanAddBaby(false);
        } else {
            int total = Integer.parseInt(totalNum);
            int currPageNo = Integer.parseInt(pageNo);
            int currPageSize = Integer.parseInt(pageSize);
            if (total <= currPageNo * currPageSize) {
                getView().setCanAddBaby(false);
            } else {
                getView().setCanAddBaby(true);
            }
        }
    }

    public void onViewClick(int viewId) {
        switch (viewId) {
            case R.id.btn_left:
                activity.finish();
                break;
            // 跳转到添加宝宝页面
            case R.id.ll_main_feed_add_baby:
                // Passes true as the last argument to AddBabyActivity.start; as in the invite-code
                // case, this screen finishes after the launch.
                AddBabyActivity.start(activity, "", "", true);
                activity.finish();
                break;
            // 输入邀请码
            case R.id.ll_main_feed_input_code:
                InputcodeActivity.start(activity, "", "");
                activity.finish();
                break;
            default:
                break;
        }
    }
}

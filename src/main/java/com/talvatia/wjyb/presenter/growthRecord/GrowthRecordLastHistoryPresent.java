/*
 * Presenter for the screen that records a child's height, weight and head circumference: it
 * fetches the last record time, publishes a new measurement or edits an existing one. Each request
 * is an asynchronous Retrofit call that reads token, user id and baby id from ApiConstants at call
 * time. getMsg and update check that at least one field is filled before sending. A successful
 * publish or edit shows a toast, posts a BusEvent through MainApp.imageLoader and finishes the
 * activity. Button clicks come in through onClick, and the text_right button is forwarded to a
 * CallBack the host registers.
 */
package com.talvatia.wjyb.presenter.growthRecord;

import android.app.Activity;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.SharedPrefs;
import com.talvatia.basic.utils.ToastUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiConstants;
import com.talvatia.wjyb.app.ApiFactory;
import com.talvatia.wjyb.app.BusEvent;
import com.talvatia.wjyb.data.model.bigEvents.BigEventsListBean;
import com.talvatia.wjyb.data.model.growthRecord.GrowthLastTime;
import com.talvatia.wjyb.data.model.growthRecord.GrowthRecordPublishBean;
import com.talvatia.wjyb.event.EditEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GrowthRecordLastHistoryPresent extends BasePresenter<GrowthRecordLastHistoryContract.View> implements GrowthRecordLastHistoryContract {

    private Activity mActivity;

    /**
     * Set only by setcallBackLister; onClick calls it for the text_right button, so the host must
     * register it before that button can be clicked.
     */
    private CallBack callBack;

    public GrowthRecordLastHistoryPresent(GrowthRecordLastHistoryContract.View view, Activity activity) {
        mActivity = activity;
        attachView(view);
    }

    @Override
    public void loadData(final String token, String userId, String babyId) {
        // Callbacks run after the view may have been detached, so the response handler checks
        // getView() before touching it.
        ApiFactory.createGrowthRecordListApi().getLastTime(token, userId, babyId).enqueue(new Callback<GrowthLastTime>() {
            @Override
            public void onResponse(Call<GrowthLastTime> call, Response<GrowthLastTime> response) {
                if (getView() != null) {
                    // A non-null body updates the stored authority, shows the last time and saves
                    // the same int under the "lastTime" key in SharedPrefs so other code can read
                    // it without another request.
                    if (response != null && response.body() != null) {
                           ApiConstants.setAuthority(mActivity, response.body().getAuth());
                            int lastTime = response.body().getData().getLastTime();
                            getView().showLastTime(response.body().getData().getLastTime());
                            SharedPrefs.saveInt(mActivity, "lastTime", lastTime);
                    } else{
                        // An empty body still reports gsonSuccess so the view leaves its loading
                        // state without a time being shown.
                        getView().gsonSuccess();
                    }

                }
            }

            @Override
            public void onFailure(Call<GrowthLastTime> call, Throwable t) {
                // onFailure does not check getView() and only shows the exception message as a
                // toast.
                ToastUtils.showToast(t.getMessage());
            }
        });
    }

    @Override
    public void sendMsg(String token, String userId, String babyId, String height, String weight, String headCircum, String recordSource) {
        // recordSource comes from the caller; getMsg passes "5".
        ApiFactory.createGrowthRecordListApi().sendNewMsg(token, userId, babyId, height, weight, headCircum, recordSource).enqueue(new Callback<GrowthRecordPublishBean>() {
            @Override
            public void onResponse(Call<GrowthRecordPublishBean> call, Response<GrowthRecordPublishBean> response) {
                if (getView() != null) {
                    // All three outcomes (empty body, "suc", other state) fall through to
                    // gsonSuccess, so the loading indicator is cleared whichever toast was shown.
                    if (response.body() == null) {
                        ToastUtils.showToastElse(R.string.data_acquisition_error);
                    } else if (response.body().getState().equals("suc")) {
                        ApiConstants.setAuthority(mActivity, response.body().getAuth());
                        ToastUtils.showToast("发布成功");
                        // Posted before finish() so listeners hear about the new record as the
                        // screen closes.
                        MainApp.imageLoader.post(BusEvent.GROWTH_RECORD_PUBLISH_SUCCESS);
                        mActivity.finish();
                    } else {
                        ToastUtils.showToast(response.body().getMsg());
                    }
                    getView().gsonSuccess();

                }
            }

            @Override
            public void onFailure(Call<GrowthRecordPublishBean> call, Throwable t) {
                ToastUtils.showToastElse(R.string.data_acquisition_error);
            }
        });
    }

    @Override
    public void updateMsg(String token, String userId, String babyId, String recordId,
                          String height, String weight, String headCircum) {
        // The response is parsed as BigEventsListBean; only its state, auth and msg are read.
        ApiFactory.createGrowthRecordListApi().updateNewMsg(token, userId, babyId, recordId, height, weight, headCircum).enqueue(new Callback<BigEventsListBean>() {
            @Override
            public void onResponse(Call<BigEventsListBean> call, Response<BigEventsListBean> response) {
                if (getView() != null) {
                    if (response.body() == null) {
                        ToastUtils.showToastElse(R.string.data_acquisition_error);
                    } else if (response.body().getState().equals("suc")) {
                        ApiConstants.setAuthority(mActivity, response.body().getAuth());
                        MainApp.imageLoader.post(BusEvent.GROWTH_RECORD_CHANGE_SUCCESS);
                        ToastUtils.showToast("编辑成功");
                        mActivity.finish();
                        // A successful edit is announced on two buses: MainApp.imageLoader gets the change
                        // event and the default EventBus gets an EditEvent.
                        EventBus.getDefault().post(new EditEvent());
                    } else {
                        ToastUtils.showToast(response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BigEventsListBean> call, Throwable t) {
                ToastUtils.showToastElse(R.string.data_acquisition_error);
            }
        });

    }

    @Override
    public void onClick(int viewId) {
        switch (viewId) {
            // Ends the flow through the view's finishJumpTo, unlike btn_left, which just finishes
            // this activity.
            case R.id.growth_record_publish_remove_all: //完成退出当前页面
                getView().finishJumpTo();
                break;
            case R.id.btn_left:
                mActivity.finish();
                break;
            case R.id.text_right:
                // Asks the host, via the registered CallBack, to collect the field texts; the host
                // is then expected to call getMsg or update with them.
                callBack.getTxt();
                break;
        }
    }

    @Override
    public void getMsg(String height, String weight, String head, int from) {
        // Rejected only when all three strings are empty; for example height "80" with weight and
        // head empty is accepted.
        if (height.isEmpty() && weight.isEmpty() && head.isEmpty()) {
            ToastUtils.showToast("请至少填写一项");
        } else {
            // With from equal to 1 the input passes validation but nothing is sent.
            if (from != 1) {
                getView().showLoading();
                sendMsg(ApiConstants.getToken(mActivity), ApiConstants.getUserId(mActivity), ApiConstants.getBabyId(mActivity), height, weight, head, "5");
            }
        }
    }

    @Override
    public void update(String height, String weight, String head, String recordId) {
        if (height.isEmpty() && weight.isEmpty() && head.isEmpty()) {
            ToastUtils.showToast("请至少填写一项");
            return;
        }
        // The list order is recordId, height, weight, head; for update("80", "", "", "42") it
        // holds ["42", "80", "", ""].
        ArrayList<String> data = new ArrayList<>();
        data.add(recordId);
        data.add(height);
        data.add(weight);
        data.add(head);
        // Stored on the shared event before the request, so the GROWTH_RECORD_CHANGE_SUCCESS
        // posted by updateMsg carries the edited values to its listeners.
        BusEvent.GROWTH_RECORD_CHANGE_SUCCESS.data = data;
        updateMsg(ApiConstants.getToken(mActivity), ApiConstants.getUserId(mActivity), ApiConstants.getBabyId(mActivity), recordId, height, weight, head);
    }

    @Override
    public void loadLastTime() {
        // Fills the three ids from ApiConstants so callers need no credentials.
        loadData(ApiConstants.getToken(mActivity), ApiConstants.getUserId(mActivity), ApiConstants.getBabyId(mActivity));
    }

    public interface CallBack {
        public void getTxt();
    }

    public void setcallBackLister(CallBack callBackLister) {
        this.callBack = callBackLister;
    }
}

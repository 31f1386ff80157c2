/*
 * Drives the growth-record publish and edit screen through asynchronous Retrofit callbacks.
 * fetchLastTime shows the last recorded time and saves it under the "lastTime" preference key.
 * publishRecord and updateRecord send height, weight and head values. On the "suc" state they
 * store the auth type, post a StateToken through MainApp.imageLoader, toast and finish the
 * activity. submit and prepareSubmit first require at least one filled field and then normalize
 * the values with appendDecimal. onViewClick routes clicks to clearing the form, closing the
 * screen, or the listener registered with setListener.
 */
package com.talvatia.wjyb.presenter.growth;

import android.app.Activity;
import android.text.TextUtils;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.SharedPrefs;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.app.StateToken;
import com.talvatia.wjyb.data.model.bigEvents.BigEventsListBean;
import com.talvatia.wjyb.data.model.growthRecord.GrowthLastTime;
import com.talvatia.wjyb.data.model.growthRecord.GrowthRecordPublishBean;
import com.talvatia.wjyb.holder.SpareBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GrowthPublishPresenter extends BasePresenter<GrowthPublishContract.GrowthPublishView> implements GrowthPublishContract {

    /**
     * Used for settings, SharedPrefs, finishing the screen and resolving the credentials read by
     * the convenience methods.
     */
    private Activity activity;


    public GrowthPublishPresenter(GrowthPublishContract.GrowthPublishView textView, Activity activity) {
        this.activity = activity;
        attachView(textView);
    }



    /**
     * enqueue makes the call asynchronous, so the method returns before any value is shown; the
     * result reaches the view only through onResponse.
     */
    public void fetchLastTime(String token, String userId, String babyld) {
        ApiServices.getGrowthRecordService().getLastTime(token, userId, babyld).enqueue(new Callback<GrowthLastTime>() {
            @Override
            public void onResponse(Call<GrowthLastTime> call, Response<GrowthLastTime> response) {
                if (getView() != null) {

                    // A missing response or body only hides the loading; the last time and the
                    // auth type stay untouched.
                    if (response == null || response.body() == null) {
                        getView().hideLoading4();
                        return;
                    }
                    AppSettings.setAuthType(activity, response.body().getAuth());
                        int lastTime = response.body().getData().getLastTime();

                        // The same value is both shown and stored under "lastTime" in SharedPrefs
                        // for later reads.
                        getView().showLastTime(response.body().getData().getLastTime());
                    SharedPrefs.saveInt(activity, "lastTime", lastTime);


                }
            }

            @Override
            public void onFailure(Call<GrowthLastTime> call, Throwable t) {
                // A transport failure only toasts the throwable's message; hideLoading4 is not
                // called on this path.
                ToastUtils.showToast(t.getMessage());
            }


        });
    }

    /**
     * 发布成长记录
     * @param babyId
     * @param token
     * @param userId
     * @param hight
     * @param weight
     * @param hat
     */
    public void publishRecord(String babyId, String token, String userId, String hight, String weight, String hat,String recodeTime) {
        ApiServices.getGrowthRecordService().sendNewMsg(babyId, token, userId, hight, weight, hat,recodeTime).enqueue(new Callback<GrowthRecordPublishBean>() {
            @Override
            public void onResponse(Call<GrowthRecordPublishBean> call, Response<GrowthRecordPublishBean> response) {
                if (getView() != null) {
                    // A null body is reported with the generic data-error string, and the loading
                    // is still hidden below.
                    if (response.body() == null) {
                        ToastUtils.showToast(R.string.data_acquisition_error);
                    } else if (response.body().getState().equals("suc")) {
                        AppSettings.setAuthType(activity, response.body().getAuth());
                        ToastUtils.showToast("发布成功");
                        // StateToken.LOADING is posted through MainApp.imageLoader before the
                        // activity is asked to finish.
                        MainApp.imageLoader.post(StateToken.LOADING);
                        activity.finish();
                    } else {
                        ToastUtils.showToast(response.body().getMsg());
                    }


                    // Runs after every branch while a view is attached, including after finish()
                    // has been requested.
                    getView().hideLoading4();
                }
            }

            @Override
            public void onFailure(Call<GrowthRecordPublishBean> call, Throwable t) {


                // On failure a toast is shown and, as after a response, the loading is hidden.
                ToastUtils.showToast(R.string.data_acquisition_error);
                if (getView() != null) {
                    getView().hideLoading4();
                }

            }
        });
    }

    /**
     * 编辑成长记录
     * @param token
     * @param userId
     * @param bady
     * @param id
     * @param weight
     * @param high
     * @param head
     */
    public void updateRecord(String token, String userId, String bady, String id, String weight, String high, String head) {

        // The edit result is read as a BigEventsListBean; only its state, auth and msg are used
        // here.
        ApiServices.getGrowthRecordService().updateNewMsg(token, userId, bady, id, weight, high, head).enqueue(new Callback<BigEventsListBean>() {
            @Override
            public void onResponse(Call<BigEventsListBean> call, Response<BigEventsListBean> response) {

                if (getView() != null) {
                    if (response.body() == null) {
                        ToastUtils.showToast(R.string.data_acquisition_error);
                    } else if (response.body().getState().equals("suc")) {
                        AppSettings.setAuthType(activity, response.body().getAuth());

                        // StateToken.SUCCESS carries the payload that prepareSubmit set before the
                        // request. It is posted before finish(), and an EventBus SpareBean is
                        // posted after.
                        MainApp.imageLoader.post(StateToken.SUCCESS);
                        ToastUtils.showToast("编辑成功");

                        activity.finish();


                        org.greenrobot.eventbus.EventBus.getDefault().post(new SpareBean());
                    } else {
                        ToastUtils.showToast(response.body().getMsg());

                    }

                }

            }

            @Override
            public void onFailure(Call<BigEventsListBean> call, Throwable t) {
                // An edit failure only toasts; unlike publishing, no loading indicator is hidden.
                ToastUtils.showToast(R.string.data_acquisition_error);
            }
        });
    }


    /**
     *  监听器
     *
     * @param viewId
     */
    public void onViewClick(int viewId) {
        switch (viewId) {
            // This case and the save case need an attached view and listener, since neither is
            // null-checked.
            case R.id.growth_record_publish_remove_all:
                //点击删除
                getView().clearContent();

                break;

            case R.id.btn_left:
                activity.finish();
                break;

            case R.id.text_right:
                // Save is forwarded to the listener, so setListener must be called before this
                // click arrives.
                listener.onSaveClicked();
                break;


        }


    }

    /**
     * 提交成长记录
     * @param hight
     * @param weight
     * @param head
     * @param recordTye
     */
    public  void submit(String hight,String weight,String head,int recordTye)
    {

        //身高.体重.头围 至少要填写一项
        if (hight.isEmpty() && weight.isEmpty() && head.isEmpty()) {
            // All three fields must be non-null strings, because isEmpty is called on each. Three
            // empty values block the request with this toast.
            ToastUtils.showToast("请至少填写一项");

        } else {
            // A recordTye of 1 sends nothing and shows no loading. Any other value publishes with
            // the fixed record time "5".
            if ( recordTye!= 1) {
                getView().showLoading();
                // Each value passes through appendDecimal, so "75" is sent as "75.0", while "75.5"
                // or an empty string is unchanged.
                publishRecord(AppSettings.getToken(activity), AppSettings.getUserId(activity), AppSettings.getBabyId(activity),
                        appendDecimal(hight),appendDecimal(weight),appendDecimal(head),"5"
                        );
            }

        }
    }

    /**
     * Appends ".0" to a non-empty value without a dot, so "3" becomes "3.0". Null, empty and
     * already-decimal values such as "3.2" are returned as they are.
     */
    private  String appendDecimal(String src) {
        if(src != null && !TextUtils.isEmpty(src) && !src.contains(".")) {
            src += ".0";
        }
        return src;
    }


    /**
     * 准备编辑成长记录
     * @param hight
     * @param weight
     * @param head
     * @param recordId
     */
    public void prepareSubmit(String hight, String weight, String head, String recordId) {
        if (hight.isEmpty() && weight.isEmpty() && head.isEmpty()) {
            ToastUtils.showToast("请至少填写一项");
            return;
        }

        // The raw values, before appendDecimal, are packed in the order id, height, weight, head.
        ArrayList datas = new ArrayList<>();
        datas.add(recordId);
        datas.add(hight);
        datas.add(weight);
        datas.add(head);
        // Set on the shared SUCCESS token before the request, so the success branch of
        // updateRecord posts it with this payload.
        StateToken.SUCCESS.payload = datas;
        // Unlike submit, editing shows no loading and has no record-type check; the values sent
        // are normalized, while the payload keeps the raw ones.
        updateRecord(AppSettings.getToken(activity), AppSettings.getUserId(activity), AppSettings.getBabyId(activity), recordId, appendDecimal(hight),appendDecimal( weight),appendDecimal( head));
    }

    /**
     * The result appears only through fetchLastTime's callback.
     */
    public void refreshLastTime() {
        fetchLastTime(AppSettings.getToken(activity), AppSettings.getUserId(activity), AppSettings.getBabyId(activity));
    }


    /**
     * Receives save clicks from onViewClick; it stays null until setListener is called.
     */
    private GrowthPublishListener listener;

    public void setListener(GrowthPublishListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the text_right click, which onViewClick routes here.
     */
    public interface  GrowthPublishListener{
           void   onSaveClicked();
    }


}

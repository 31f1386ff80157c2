/*
 * Drives the main screen of a MainActivity. It adjusts the shared title bar as tabs change, sends
 * logged-out users to the login screen, and shows the emoji panel for comments. Network work runs
 * asynchronously: a Retrofit call refreshes the session token, and an RxJava stream checks for a
 * newer app version, calling the view only to prompt an update. Incoming intents become EventBus
 * posts, and title-bar clicks are forwarded as Messages to handlers the activity registers through
 * the setters.
 */
package com.talvatia.wjyb.presenter.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.FrameLayout;

import java.io.Serializable;

import rx.Subscriber;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.emotion.EmojiFragment;
import com.talvatia.basic.manager.view.TabStripView;
import com.talvatia.basic.util.NetworkUtils;
import com.talvatia.basic.util.VersionUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.data.model.BaseModel;
import com.talvatia.wjyb.data.model.request.PublishBlogRequest;
import com.talvatia.wjyb.data.model.response.TokenResponse;
import com.talvatia.wjyb.data.model.update.UpdateModel;
import com.talvatia.wjyb.holder.PlaceholderBean;
import com.talvatia.wjyb.holder.PublishBlogHolder;
import com.talvatia.wjyb.ui.activity.MainActivity;
import com.talvatia.wjyb.ui.activity.NewLoginPasswordActivity;
import com.talvatia.wjyb.ui.fragment.MainFeedFragment;
import com.talvatia.wjyb.ui.fragment.MessageFragment;
import com.talvatia.wjyb.ui.fragment.PersonFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainPresenter extends BasePresenter<MainContract.MainView> implements MainContract {

    /**
     * Serves as the Context for settings, intents and receiver registration, and as the owner of
     * the title bar.
     */
    private MainActivity mainActivity;
    private EmojiFragment emotionFragment;
    /**
     * Targets for title-bar clicks; both stay null until the matching setter is called.
     */
    private Handler rightTextHandler;
    private Handler rightButtonHandler;


    /**
     * The activity must be a MainActivity, or the cast throws ClassCastException. The view is
     * attached first so getView() works in later calls.
     */
    public MainPresenter(MainContract.MainView view, Activity activity){
        attachView(view);
        mainActivity = (MainActivity) activity;
    }


    /**
     * Tags are compared with fully qualified fragment class names. The feed tab needs no login and
     * only hides the title bar. Any other tag must first pass checkLogin, so for a logged-out user
     * the login screen opens and the title bar is left as it was. A logged-in tag matching neither
     * the message nor the person fragment changes nothing.
     */
    public void onFragmentChanged(String tag){

        if(tag.equals(MainFeedFragment.class.getName())) {
            mainActivity.getTitleBar().setTitleBarVisible(false);
        }else{
            if(checkLogin()) {
                if (tag.equals(MessageFragment.class.getName())) {
                    mainActivity.getTitleBar().setTitleBarVisible(true);
                    mainActivity.getTitleBar().setRightTextVisible(false);
                    // Switching to the message tab tells the view to drop its subscriptions before
                    // the title bar is rebuilt.
                    getView().releaseSubscription();
                    NetworkUtils.checkNetwork();
                    mainActivity.getTitleBar().setTitleBar(1,-1, R.drawable.deldete,null,null, "消息", "",mainActivity);
                } else if (tag.equals(PersonFragment.class.getName())) {
                    mainActivity.getTitleBar().setTitleBarVisible(true);
                    NetworkUtils.checkNetwork();
                    mainActivity.getTitleBar().setRightTextVisible(true);
                    mainActivity.getTitleBar().setTitleBar(1,-1, -1, null, "设置", "我的", "",mainActivity);
                }
            }

        }
    }


    /**
     * Returns true when AppSettings reports a login. Otherwise it launches the login activity as a
     * side effect and returns false, so callers should not start that activity themselves.
     */
    private boolean checkLogin(){
        if(!AppSettings.isLogin(mainActivity)){
            Intent intent = new Intent(mainActivity, NewLoginPasswordActivity.class);
            mainActivity.startActivity(intent);
            return false;
        }
        return true;
    }

    /**
     * A single emoji fragment is created on first use and reused. It always goes into
     * R.id.fl_emotionview_main, and the transaction is committed before the view is told to show
     * the comment panel with index 0 and no config.
     */
    public void showEmotionView(FrameLayout frameLayout, FragmentManager fragmentManager, int fragmentID) {

        if(emotionFragment == null)
            emotionFragment = new EmojiFragment();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_emotionview_main, emotionFragment);
        fragmentTransaction.commit();

        getView().showComment(true, 0, null);
    }

    /**
     * 拉取短期会话Token
     */
    public void requestToken(){
        // The request carries the stored user id and password, and the reply arrives on a Retrofit
        // callback after this method has returned.
        ApiServices.getLoginService()
                .getToken(AppSettings.getUserId(mainActivity), AppSettings.getPassword(mainActivity))
                .enqueue(new Callback<TokenResponse>() {
                    @Override
                    public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
                        // The token is saved only while a view is still attached and the body
                        // parsed. A reply after detach, an empty body or a failure leaves the old
                        // token in place.
                        if(getView() != null && response.body() != null) {
                            String myToken = response.body().getAuth();
                            AppSettings.setToken(mainActivity,myToken);
                        }
                    }

                    @Override
                    public void onFailure(Call<TokenResponse> call, Throwable t) {
                    }
                });
    }

    /**
     * 检测最新版本
     */
    public void checkAppUpdate(){
        // The request runs on the IO scheduler and results are delivered on the Android main
        // thread, so checkSoftVersion can touch the view directly.
        ApiServices.getAppUpdateService()
                .getAppUpdate()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        String err = throwable.getMessage();
                    }

                    @Override
                    public void onNext(Object o) {
                        // The raw Subscriber receives Object, so each item is cast to
                        // BaseModel<UpdateModel>.
                        handleUpdate(((BaseModel<UpdateModel>) o));
                    }

                    public void handleUpdate(BaseModel<UpdateModel> model){
                        UpdateModel updateModel = model.getData();

                        checkSoftVersion(updateModel.getSoftVersion());
                    }
                });
    }

    /**
     * 检查这个版本是否需要执行升级
     */
    private void checkSoftVersion(UpdateModel.SoftVersionBean softVersionBean){
        String version = softVersionBean.getVersion();
        String localVersion = VersionUtils.getVersionName(mainActivity);

        String newVersionCode = softVersionBean.getVersionCode();
        String localVersionCode = VersionUtils.getVersionCode(mainActivity);

        // Only the version codes decide. The server code is parsed with Integer.parseInt, so it
        // must be a plain integer string. A negative result from compareVersion is taken to mean
        // the installed build is older.
        int compareTo = VersionUtils.compareVersion(localVersionCode,Integer.parseInt(newVersionCode));
        if(compareTo<0){//待安装新版本用APK
            String flag = softVersionBean.getFlag();
            //需要执行升级
            if(flag.equals("1")||flag.equals("2")){
                getView().showSoftVersion(softVersionBean);
            }
        }
    }

    //获取extra
    public void handleBabyIntent(Intent intent) {
        // The two bundles are checked independently. An intent carrying "change_baby" together
        // with a "bundle_state" whose "state" is true therefore posts two PlaceholderBean events.
        // "state" defaults to false when absent.
        Bundle mBundle = intent.getBundleExtra("bundle_state");
        Bundle mBundle_2 = intent.getBundleExtra("change_baby");
        if(mBundle_2!=null){
            org.greenrobot.eventbus.EventBus.getDefault().post(new PlaceholderBean());
        }
        if(mBundle!=null && mBundle.getBoolean("state")){
            //为当前页当前宝宝情况添加Placeholder
            org.greenrobot.eventbus.EventBus.getDefault().post(new PlaceholderBean());
        }
    }
    /**
     * 发布动态的Extra
     */
    public void handlePublishIntent(Intent intent) {
        // Without a "bundle_publish" bundle nothing is posted. The stored "publish_model" must be
        // a PublishBlogRequest for the cast to succeed; a missing entry yields a holder wrapping
        // null.
        Bundle extraBundle = intent.getBundleExtra("bundle_publish");
        if(extraBundle!=null) {
            Serializable serializable = extraBundle.getSerializable("publish_model");
            PublishBlogRequest model = (PublishBlogRequest) serializable;
            org.greenrobot.eventbus.EventBus.getDefault().post(new PublishBlogHolder(model));
        }

    }

    /**
     * Clicks are only forwarded here: the right text sends what 0 to rightTextHandler and the
     * right button sends what 1 to rightButtonHandler. Whoever registered each handler decides the
     * reaction, and other ids are ignored.
     */
    public void onButtonClick(int resId){

        switch (resId){
            case R.id.text_right:
                try{
                    Message message = new Message();
                    message.what = 0;
                    rightTextHandler.sendMessage(message);
                }catch (Exception exception){
                    exception.printStackTrace();
                }
                break;

            case R.id.btn_right:
                Message message = new Message();
                message.what = 1;
                rightButtonHandler.sendMessage(message);
                break;
        }
    }

    /**
     * Reacts only to the navigation-bar status action and just logs the state. A missing
     * "minNavigationBar" extra defaults to false and is logged as shown.
     */
    private BroadcastReceiver navigationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                String action = intent.getAction();
                if ("com.huawei.navigationbar.statuschange".equals(action)) {
                    boolean isShow = intent.getBooleanExtra("minNavigationBar", false);

                    if (isShow) {//隐藏和显示底部虚拟导航栏状态改变
                        Log.i("jsonhu", "hide NavigationBar");
                    } else {
                        Log.i("jsonhu", "show NavigationBar");
                    }
                }
            }
        }
    };

    /**
     * Registers with the activity, so it must be paired with unregisterNavigationReceiver on the
     * same activity. Unregistering without a prior registration makes Android throw
     * IllegalArgumentException.
     */
    public void registerNavigationReceiver(){
        IntentFilter navigationFilter = new IntentFilter();
        navigationFilter.addAction("com.huawei.navigationbar.statuschange");
        mainActivity.registerReceiver(navigationReceiver, navigationFilter);
    }

    public void unregisterNavigationReceiver(){
        mainActivity.unregisterReceiver(navigationReceiver);
    }

    public void setRightTextHandler(Handler handler){
        this.rightTextHandler = handler;
    }

    public void setRightButtonHandler(Handler handler){
        this.rightButtonHandler = handler;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, TabStripView tabStripView) {

    }
}

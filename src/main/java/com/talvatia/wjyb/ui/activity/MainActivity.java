/*
 * Hosts the three-tab main screen and a shared reply bar for comments, passing most work to the
 * MainPresenter returned by createPresenter. Setup is spread over initData (greenrobot bus, push
 * broadcast receiver, tabs, download service), initViews (tab choice from push extras, chat device
 * binding, popups, keyboard listener, token subscription) and onPostInit (listeners). onDestroy
 * releases these resources. Push intents, broadcasts, bus events and the RxJava "GET_TOKEN"
 * subject all end in tab switches or presenter calls. The reply bar depends on emotionShown,
 * keyboardHeight and the visibility of ll_base_reply_comment and fl_emotionview_main. openEmotion,
 * showComment, setReplyVisibility and the global layout listener all change these together.
 */
package com.talvatia.wjyb.ui.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.manager.ActivityNavigator;
import com.talvatia.basic.manager.view.TabStripView;
import com.talvatia.basic.util.EditSuggestHelper;
import com.talvatia.basic.util.KeyboardUtils;
import com.talvatia.basic.util.Logger;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.basic.util.DeviceUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.app.EventBus;
import com.talvatia.wjyb.broadcast.IntentService;
import com.talvatia.wjyb.broadcast.PushService;
import com.talvatia.wjyb.data.model.mainfeed.CommentConfig;
import com.talvatia.wjyb.data.model.update.UpdateModel;
import com.talvatia.wjyb.holder.CommentDraft;
import com.talvatia.wjyb.holder.ContentHolder;
import com.talvatia.wjyb.mananger.ViewRefresher;
import com.talvatia.wjyb.presenter.main.MainContract;
import com.talvatia.wjyb.presenter.main.MainPresenter;
import com.talvatia.wjyb.ui.fragment.MainFeedFragment;
import com.talvatia.wjyb.ui.fragment.MessageFragment;
import com.talvatia.wjyb.ui.fragment.PersonFragment;
import com.talvatia.wjyb.ui.service.DownloadService;
import com.talvatia.wjyb.ui.view.ChatManager;
import com.talvatia.wjyb.ui.view.FullWidthPopupWindow;
import com.talvatia.wjyb.ui.view.MoreMenuPopup;
import com.talvatia.wjyb.ui.view.menu.UpdateDialog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseActivity implements View.OnClickListener, PopupWindow.OnDismissListener
        , TabStripView.TabSelectListener
        , MainContract.MainView, MainFeedFragment.FeedResetListener,MoreMenuPopup.MoreMenuListener,Serializable {
    private static final String TAG2 = MainActivity.class.getSimpleName();
    /**
     * Registered in initData and unregistered in onDestroy.
     */
    protected PushReceiver pushReceiver;
    private UpdateDialog updateDialog;
    @Bind(R.id.edit_base_reply_comment)
    EditText edit_base_reply_comment;
    @Bind(R.id.fl_emotionview_main)
    FrameLayout fl_emotionview_main;
    private CommentConfig commentConfig;
    @Bind(R.id.btn_reply_comment_change_emotion)//切换表情和键盘
            ImageView iv_emotion;
    @Bind(R.id.iv_main_feed_first_introduction)
    ImageView iv_main_feed_first_introduction;
    private MoreMenuPopup menuPopup;
    private FullWidthPopupWindow sharePopup;
    /**
     * Last measured height hidden below the visible window frame, updated by the layout listener
     * and handed to the presenter when the emoji panel is opened.
     */
    private int keyboardHeight;
    @Bind(R.id.ll_base_reply_comment)
    LinearLayout ll_base_reply_comment;
    /**
     * Null until the download service connects and again after it disconnects; handed as-is to
     * UpdateDialog.
     */
    private DownloadService.DownloadBinder downloadBinder;
    @Bind(R.id.navigateTabBar)
    TabStripView navigateTabBar;
    /**
     * Set by showGuide and read by the overlay's click listener to decide whether loadingCount
     * advances or resets.
     */
    private boolean guideShown;
    @Bind(R.id.rootView)
    FrameLayout rootView;
    /**
     * Starting at 0 makes the first back press always look more than 2000 ms after the previous
     * one, so it shows the toast.
     */
    private long lastBackPressTime = 0;
    /**
     * True means the next openEmotion call opens the emoji panel; false means it switches back to
     * the keyboard.
     */
    private boolean emotionShown = true;
    /**
     * Replaced in initViews by the "code" intent extra, which is null when the extra is absent.
     */
    private String code = "";
    private Subscription tokenSubscription;

    @Override
    protected BasePresenter createPresenter() {

        // The presenter field is cast to MainPresenter throughout, so this must keep returning
        // that type.
        return newPresenter();
    }

    @OnClick(R.id.iv_main_feed_first_introduction)
    public void hideIntroduction() {

    }

    @OnClick(R.id.btn_reply_comment_change_emotion)
    public void openEmotion() {
        // Focus and enabling come first so that either branch leaves the edit field ready for
        // input.
        edit_base_reply_comment.requestFocus();
        edit_base_reply_comment.setEnabled(true);
        // First call: the presenter shows the panel sized by keyboardHeight and the flag flips.
        // Next call: keyboard and reply bar are shown, the panel is hidden and the flag flips
        // back.
        if (emotionShown) {
            ((MainPresenter) presenter).showEmotionView(fl_emotionview_main, getSupportFragmentManager(), keyboardHeight);
            emotionShown = false;
        } else {
            emotionShown = true;
            KeyboardUtils.showKeyboard(edit_base_reply_comment);
            ll_base_reply_comment.setVisibility(View.VISIBLE);
            fl_emotionview_main.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.tv_base_reply_comment_commit)
    public void commitComment() {
        // commentConfig is whatever showReply stored last and is null if it never ran. The draft
        // goes to the default greenrobot bus for a subscriber to send. The text is not cleared
        // here; clearComment does that.
        CommentDraft commentDraft = new CommentDraft();
        commentDraft.setText(edit_base_reply_comment.getText().toString());
        commentDraft.setCommentConfig(commentConfig);
        org.greenrobot.eventbus.EventBus.getDefault().post(commentDraft);
        setReplyVisibility(View.GONE);

    }

    public static void start(Context context) {
        ActivityNavigator.startActivity(context, MainActivity.class);
    }

    public static void jumpTo(Context context) {
        start(context);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ((MainPresenter) presenter).handleBabyIntent(intent);
        ((MainPresenter) presenter).handlePublishIntent(intent);
        if (intent.getBundleExtra("bundle_state") != null){
            navigateTabBar.setCurrentSelectedTab(0);
        }
        boolean tag = intent.getBooleanExtra("intent_tag_from_push", false);
        int type = intent.getIntExtra("type_tag_from_push", 1);
        String vaccineId = intent.getStringExtra("vaccineId");
        if (tag && type == 2) {
            navigateTabBar.setCurrentSelectedTab(1);
            ((MainPresenter) presenter).onFragmentChanged(MessageFragment.class.getName());
        } else if (tag && type == 4) {
            navigateTabBar.setCurrentSelectedTab(1);
            ((MainPresenter) presenter).onFragmentChanged(MessageFragment.class.getName());
        } else if (tag && type == 5) {
            navigateTabBar.setCurrentSelectedTab(0); //设置参数决定定位到哪个Fragments
            ((MainPresenter) presenter).onFragmentChanged(MainFeedFragment.class.getName());
        }
    }

    @Override
    protected int refreshInfo() {
        return R.layout.activity_main;
    }

    @Override
    public void onTabSelected(TabStripView.Tab tab) {
        // The fragment's class name is the same key the push branches pass as a literal class
        // name.
        String id_sign = tab.fragmentClass.getName();
        ((MainPresenter) presenter).onFragmentChanged(id_sign);
    }

    @Override
    protected void initData() {
        // Registration lets getPushMessageEvent receive ContentHolder events and lets
        // onActivityResult's posts reach other subscribers.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        IntentFilter intentFilter = new IntentFilter("com.dxz.broadcasttest.NEW_LIFEFORM");
        pushReceiver = new PushReceiver();
        // With a permission argument, only senders holding that permission can deliver this
        // broadcast.
        registerReceiver(pushReceiver, intentFilter, "com.talvatia.wjyb.permission.PUSH", null);
        // Insertion order fixes the tab indices used elsewhere: 0 feed, 1 message, 2 person.
        navigateTabBar.addTab(MainFeedFragment.class, new TabStripView.TabConfig(R.mipmap.icon_tab_bar_home_normal,
                R.mipmap.icon_tab_bar_home_selected, R.string.tab_bar_text_home));
        navigateTabBar.addTab(MessageFragment.class, new TabStripView.TabConfig(R.mipmap.icon_tab_bar_message_normal,
                R.mipmap.icon_tab_bar_message_selected, R.string.tab_bar_text_message));
        navigateTabBar.addTab(PersonFragment.class, new TabStripView.TabConfig(R.mipmap.icon_tab_bar_mine_normal,
                R.mipmap.icon_tab_bar_mine_selected, R.string.tab_bar_text_profile));
        Bundle value = getIntent().getBundleExtra("change_baby");
        if (value != null) {
        }
        // Starting before binding keeps the service running after onDestroy unbinds it. Once
        // bound, downloadConnection triggers the update check.
        Intent intent = new Intent(this, DownloadService.class);
        startService(intent); // 启动服务
        bindService(intent, downloadConnection, BIND_AUTO_CREATE); // 绑定服务
    }

    public String getCode(){
        return this.code;
    }

    @Override
    public void onBackPressed() {
        if (fl_emotionview_main.getVisibility() == View.VISIBLE) {
            ll_base_reply_comment.setVisibility(View.GONE);
            fl_emotionview_main.setVisibility(View.GONE);
        } else if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils.show("再按一次返回桌面");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            MainApp.getInstance().exitApp(this);
        }
    }

    @Override
    protected void initViews() {
        // Paired with the unregister call in onDestroy.
        MainApp.imageLoader.register(this);
        boolean tag = getIntent().getBooleanExtra("intent_tag_from_push", false);
        int type = getIntent().getIntExtra("type_tag_from_push", 1);
        String vaccineId = getIntent().getStringExtra("vaccineId");

        getTitleBar().setVisible(false);
        // Same push routing as onNewIntent, except type 2 sets the default selected tab rather
        // than the current one.
        if (tag && type == 2) {
            navigateTabBar.setDefaultSelectedTab(1);
            ((MainPresenter) presenter).onFragmentChanged(MessageFragment.class.getName());
        } else if (tag && type == 4) {
            navigateTabBar.setCurrentSelectedTab(1);
            ((MainPresenter) presenter).onFragmentChanged(MessageFragment.class.getName());
        } else if (tag && type == 5) {
            navigateTabBar.setCurrentSelectedTab(0); //设置参数决定定位到哪个Fragments
            ((MainPresenter) presenter).onFragmentChanged(MainFeedFragment.class.getName());
        }

        // The same device id store and chat binding run again on every onResume and on push
        // events.
        Boolean bool = AppSettings.isLogin(MainActivity.this);
        String ime = DeviceUtils.getImei(MainActivity.this);
        AppSettings.setDeviceId(this, ime);
        if (bool) {
            ChatManager.init(this);
            String token = AppSettings.getToken(this);
            String userId = AppSettings.getUserId(this);
            String clientId = AppSettings.getClientId(this);
            ChatManager.bindDevice(token, userId, clientId, ime, "android");
        }
        EditSuggestHelper.getInstance(this).setEditText(edit_base_reply_comment);
        setupKeyboardListener();
        this.code = getIntent().getStringExtra("code");
        // The popups are built once and reused; the guide overlay and showMenuPop depend on
        // menuPopup being non-null.
        if (menuPopup == null) {
            menuPopup = new MoreMenuPopup(this);
            menuPopup.initSize();
        }

        if (sharePopup == null) {
            sharePopup = new FullWidthPopupWindow(this);
        }
        ((MainPresenter) presenter).registerNavigationReceiver();
        requestToken();
    }

    @Override
    protected void onPostInit() {
        // menuPopup is created only in initViews, so its listeners are attached here only if that
        // has already run.
        navigateTabBar.setTabSelectListener(this);
        MainFeedFragment.setFeedResetListener(this);
        if (menuPopup != null) {
            menuPopup.setOnDismissListener(this);
            menuPopup.setListener(this);
        }
    }

    protected MainPresenter newPresenter() {
        // The activity is passed in both constructor arguments.
        return new MainPresenter(
                MainActivity.this,
                this
        );
    }

    @Override
    public void showComment(boolean show, final int position, final CommentConfig config) {
        // The keyboard is hidden first; 200 ms later the reply bar and emoji panel are both shown.
        // The toggle icon depends on emotionShown.
        KeyboardUtils.hideKeyboard(edit_base_reply_comment);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (MainActivity.this.emotionShown) {
                    iv_emotion.setBackgroundResource(R.drawable.icon_reply_keybord_emoj);
                } else {
                    iv_emotion.setBackgroundResource(R.drawable.icon_reply_keybord);
                }
                ll_base_reply_comment.setVisibility(View.VISIBLE);
                fl_emotionview_main.setVisibility(View.VISIBLE);
                edit_base_reply_comment.requestFocus();
                edit_base_reply_comment.setFocusable(true);
            }
        }, 200);
    }

    public void showMenuPop(View view) {
        // Also called by the guide overlay when loadingCount is 2.
        menuPopup.show(view, 0);
    }

    @Override
    public void onClick(View view) {
        ((MainPresenter) presenter).onButtonClick(view.getId());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the menu popup with its animation, but the key is still passed to the base
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && menuPopup != null && menuPopup.isShowing()) {
            menuPopup.dismissAnimated();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDismiss() {

    }

    @Override
    protected void onDestroy() {
        // onDestroy relies on initData having run, since unregisterReceiver throws
        // IllegalArgumentException for a receiver that was never registered.
        super.onDestroy();
        if (menuPopup != null) {
            menuPopup.recycleBitmaps();
        }
        if (downloadConnection != null) {
            unbindService(downloadConnection);
        }
        ViewRefresher.clearViews();
        MainApp.imageLoader.unregister(this);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        ((MainPresenter)presenter).unregisterNavigationReceiver();
        unregisterReceiver(pushReceiver);
        // Ends the "GET_TOKEN" subscription made in requestToken.
        if (tokenSubscription != null) {
            tokenSubscription.unsubscribe();
        }
    }

    public void bindHandler(Handler handler) {
        // Nothing is handed to the presenter when either the presenter or the handler is null.
        if (presenter != null &&
                handler != null) {

            ((MainPresenter)presenter).setRightTextHandler(handler);
        }
    }

    public void unbindHandler(Handler handler) {
        if (presenter != null &&
                handler != null) {

            ( (MainPresenter) presenter).setRightButtonHandler(handler);
        }

    }

    @Override
    public void clickText(View view) {
        Map<String, Object> params = new HashMap<>();
        params.put("hasFile", 2);
        params.put("fileType", "text");
        PublishBlogActivity.startWithParams(this, params, "");
    }

    @Override
    public void clickPicture(View view) {
        // Also reached from the guide overlay when loadingCount is 0.
        startActivity(new Intent(this, ListPhotoActivity.class));
    }

    @Override
    public void clickVideo(View view) {
        startActivity(new Intent(this, LocalVideoActivity.class));
    }

    @Override
    public void clickSign(View view) {
        Intent intent = new Intent();
        intent.putExtra("from","main");
        intent.putExtra("moudleSource", "4");
        intent.setClass(this, BigEventsIconActivity.class);
        startActivity(intent);
    }

    @Override
    public void clickComment(View view) {
        Intent intent = new Intent(this, GrowthRecordPublishActivity.class);
        intent.putExtra("from", 2);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info("Jsonhu", "MainActivity onActivityResult");
        ((MainPresenter) presenter).onActivityResult(requestCode, resultCode, data, navigateTabBar);
        if (data != null) {
            data.putExtra("requestCode", requestCode);
            data.putExtra("resultCode", resultCode);
            org.greenrobot.eventbus.EventBus.getDefault().post(data);
        }
    }

    public void showReply(int visibility, final CommentConfig config) {
        // Stored for commitComment to attach to the draft.
        this.commentConfig = config;
        setReplyVisibility(visibility);
    }

    public void setReplyVisibility(int gone) {
        // Despite its name, the parameter is any visibility value. VISIBLE focuses the field and
        // shows the keyboard; any other value hides the keyboard. The emoji panel is hidden in
        // every case.
        ll_base_reply_comment.setVisibility(gone);
        if (gone == View.VISIBLE) {
            edit_base_reply_comment.requestFocus();
            KeyboardUtils.showKeyboard(edit_base_reply_comment);
        } else {
            KeyboardUtils.hideKeyboard(edit_base_reply_comment);
        }
        fl_emotionview_main.setVisibility(View.GONE);
    }

    private ServiceConnection downloadConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Once the binder is available, the presenter checks for an update; showSoftVersion
            // then receives this binder.
            downloadBinder = (DownloadService.DownloadBinder) service;
            ((MainPresenter) presenter).checkAppUpdate();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            downloadBinder = null;
        }
    };

    private void setupKeyboardListener() {
        // Keyboard visibility is inferred from how much of the root view's height lies outside the
        // visible frame.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getRootView().getHeight();
                // Example: root height 1920 and visible frame 0..1000 give 920, which is at least
                // 1920/3 = 640, so the keyboard counts as shown. A frame of 0..1800 gives 120 <
                // 640, so it counts as hidden.
                int keypadHeight = screenHeight - (r.bottom - r.top);
                // Only a change in height triggers work, so repeated layout passes with the
                // keyboard unchanged do nothing.
                if (keypadHeight != keyboardHeight) {
                    keyboardHeight = keypadHeight;
                    if (keypadHeight < screenHeight / 3) {
                        // A hidden keyboard closes the reply bar and asks every registered view to
                        // lay itself out again.
                        setReplyVisibility(View.GONE);
                        ViewRefresher.requestLayoutAll();
                    } else { //键盘显示
                        fl_emotionview_main.setVisibility(View.GONE);
                        iv_emotion.setBackgroundResource(R.drawable.icon_reply_keybord_emoj);
                    }
                }
            }
        });
    }

    private void requestToken() {
        // Listens on the app's own EventBus subject "GET_TOKEN" on an io thread and handles values
        // on the main thread. Only a value whose String.valueOf form equals "TOKEN" makes the
        // presenter request a token. Exceptions inside the handler are caught and printed so they
        // do not leave the subscriber.
        tokenSubscription = EventBus.getInstance()
                .getSubject("GET_TOKEN")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        try {
                            String result = String.valueOf(object);
                            if (result.equals("TOKEN")) {
                                ((MainPresenter) presenter).requestToken();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void clearComment() {
        edit_base_reply_comment.setText("");
    }

    @Override
    public void onFeedReset() {
        navigateTabBar.setCurrentSelectedTab(1);
        ((MainPresenter) presenter).onFragmentChanged(MessageFragment.class.getName());
    }

    @Override
    public void releaseSubscription() {
        navigateTabBar.setTabBadgeVisible(1,false);
        this.sendBroadcast(new Intent("from_push"));
    }
    @Override
    public void showSoftVersion(final UpdateModel.SoftVersionBean softVersion) {
        // The dialog is built now with the current downloadBinder and shown 200 ms later.
        updateDialog = new UpdateDialog(MainActivity.this, R.style.dialog, downloadBinder, softVersion);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateDialog.show();
            }
        }, 200);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Push services and the chat device binding are set up again each time the screen resumes.
        PushManager.getInstance().initialize(this.getApplicationContext(), PushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), IntentService.class);
        Boolean bool = AppSettings.isLogin(MainActivity.this);
        String ime = DeviceUtils.getImei(MainActivity.this);
        AppSettings.setDeviceId(this, ime);
        if (bool) {
            ChatManager.init(this);
            String token = AppSettings.getToken(this);
            String userId = AppSettings.getUserId(this);
            String clientId = AppSettings.getClientId(this);
            ChatManager.bindDevice(token, userId, clientId, ime, "android");
        }
        // The guide overlay appears only while AppSettings.isRecording is set.
        if(AppSettings.isRecording){
            showGuide();
        }
    }

    private void showGuide() {
        // When isPlayingVideo is set, loadingCount 0, 1 or 2 picks the guide image. Any other
        // value keeps the image already set. Otherwise the guide jumps straight to the step-2
        // image, sets loadingCount to 2 and clears isRecording.
        if(AppSettings.isPlayingVideo){
            guideShown = true;
            switch (AppSettings.loadingCount){
                case 0:
                    iv_main_feed_first_introduction.setImageResource(R.drawable.guide_to_lead_page);
                    break;
                case 1:
                    iv_main_feed_first_introduction.setImageResource(R.drawable.guide_invite_page);
                    break;
                case 2:
                    iv_main_feed_first_introduction.setImageResource(R.drawable.guide_record_page);
                    break;
                default:
                    break;
            }
        }else{
            guideShown = false;
            AppSettings.loadingCount = 2;
            AppSettings.isRecording = false;
            iv_main_feed_first_introduction.setImageResource(R.drawable.guide_record_page);
        }
        iv_main_feed_first_introduction.setVisibility(View.VISIBLE);
        // This listener replaces the one ButterKnife attached for hideIntroduction.
        iv_main_feed_first_introduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each step opens its target and hides the overlay. With guideShown set, the count
                // advances 0→1→2. After step 2 it becomes 3, which is over 2, so it resets to 0
                // and isRecording clears. Without guideShown, the count resets to 0 after one tap.
                switch (AppSettings.loadingCount){
                    case 0:
                        clickPicture(null);
                        break;
                    case 1:
                        InvitationActivity.start(MainActivity.this);
                        break;
                    case 2:
                        showMenuPop(v);
                        break;
                        default:
                            break;
                }
                iv_main_feed_first_introduction.setVisibility(View.GONE);
                if(guideShown){
                    AppSettings.loadingCount++;
                    if(AppSettings.loadingCount>2){
                        AppSettings.loadingCount = 0;
                        AppSettings.isRecording = false;
                    }
                }else{
                    AppSettings.loadingCount = 0;
                    AppSettings.isRecording = false;
                }

            }
        });



    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPushMessageEvent(ContentHolder holder) {
        String clientId = holder.getContent();
        Boolean bool = AppSettings.isLogin(MainActivity.this);
        String ime = DeviceUtils.getImei(MainActivity.this);
        AppSettings.setDeviceId(this, ime);
        if (bool) {
            ChatManager.init(this);
            String token = AppSettings.getToken(this);
            String userId = AppSettings.getUserId(this);
            ChatManager.bindDevice(token, userId, clientId, ime, "android");
        }
        Log.i("getPushMessageEvent", "getPushMessageEvent: clientId=" + clientId + "    imei=" + ime + "    isLogin=" + bool + "    getUserId" + AppSettings.getUserId(this));
    }
    /**
     * The branches are exclusive. A type-2 notification broadcast shows the badge on the message
     * tab (index 1) and skips binding even if bind_device is set. Otherwise bind_device triggers
     * chat binding with the broadcast's client id; this path does not check login.
     */
    private class PushReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean fromPushNotific = intent.getBooleanExtra("type_tag_from_push_notific", false);
            int type = intent.getIntExtra("type_tag_from_push", 1);
            boolean isBindDevice = intent.getBooleanExtra("bind_device", false);
            String clientId = intent.getStringExtra("service_clientId");
            if (fromPushNotific && type == 2) {
                navigateTabBar.setTabBadgeVisible(1, true);
            }else if(isBindDevice){
                String ime = DeviceUtils.getImei(MainActivity.this);
                AppSettings.setDeviceId(context,ime);
                ChatManager.init(context);
                String token = AppSettings.getToken(context);
                String userId = AppSettings.getUserId(context);
                ChatManager.bindDevice(token, userId, clientId, ime, "android");
            }
        }
    }
}

/*
 * Decides at launch whether to show the intro pages or move on, then routes the user by login and
 * baby state. checkFirstLaunch reads a boolean flag from the activity's private preferences. On
 * the first run it flips the flag, tells the FirstLaunchView to show the welcome, and hands four
 * inflated pages to the view. On later runs it waits three seconds and calls enterApp. The last
 * page is left by a click or a leftward swipe seen in onTouch. setFirstLaunchView must be called
 * before checkFirstLaunch, which uses it on both branches.
 */
package com.talvatia.wjyb.presenter.welcome;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.ui.activity.AddBabyActivity;
import com.talvatia.wjyb.ui.activity.MainActivity;
import com.talvatia.wjyb.ui.activity.NewLoginPasswordActivity;

import java.util.ArrayList;
import java.util.List;

public class WelcomePresenter extends BasePresenter<WelcomeContract.WelcomeView> implements View.OnTouchListener, WelcomeContract {
    private Activity activity;
    private FirstLaunchView firstLaunchView;
    /**
     * Raw screen X of the last ACTION_DOWN, compared with the release position in onTouch.
     */
    private float x1;
    /**
     * Created in the constructor, so delayed work runs on the Looper of the thread that built the
     * presenter; new Handler() throws if that thread has no Looper.
     */
    private Handler handler;

    public WelcomePresenter(WelcomeContract.WelcomeView view, Activity welcomeActivity) {
        attachView(view);
        activity = welcomeActivity;
        handler = new Handler();
    }

    public void checkFirstLaunch() {
        SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
        // The flag defaults to true when absent, so a fresh install takes the welcome branch.
        // commit writes false synchronously, so the next launch takes the delayed route.
        if (prefs.getBoolean("kangbaoapp", true)) {
            firstLaunchView.setShowWelcome(true);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("kangbaoapp", false);
            editor.commit();
            showWelcomePages();
        } else {
            firstLaunchView.setShowWelcome(false);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The 3000 ms delay can outlast the screen; skipping when the activity is
                    // finishing avoids navigating after the user has already left.
                    if (!activity.isFinishing()) {
                        enterApp();
                    }
                }
            }, 3000);
        }
    }

    private void showWelcomePages() {
        LayoutInflater mLi = LayoutInflater.from(activity);
        View view1 = mLi.inflate(R.layout.welcome_one, null);
        View view2 = mLi.inflate(R.layout.welcome_two, null);
        View view3 = mLi.inflate(R.layout.welcome_three, null);
        View view4 = mLi.inflate(R.layout.welcome_four, null);

        // Only the last page gets listeners. onTouch returns false, so the view still handles the
        // touch itself and the click listener can also fire.
        view4.setOnTouchListener(this);
        view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterApp();
            }
        });
        List<View> viewList = new ArrayList<>();
        viewList.add(view1);
        viewList.add(view2);
        viewList.add(view3);
        viewList.add(view4);
        getView().showWelcomePages(viewList);
    }

    /**
     * 根据登录状态跳转到对应页面
     */
    private void enterApp() {
        // There are three exits. Logged in with no stored baby id goes to adding a baby, with back
        // hidden. Logged in with a baby id goes to the main screen. Otherwise the user goes to
        // login. Each exit finishes this activity, so back does not return to the welcome screen.
        if (AppSettings.isLogin(activity)) {
            if (TextUtils.isEmpty(AppSettings.getBabyId(activity))) {
                AddBabyActivity.start(activity, "", "", false);
                activity.finish();
            } else {
                MainActivity.start(activity);
                activity.finish();
            }
        } else {
            NewLoginPasswordActivity.launch(activity,"");
            activity.finish();
        }
    }

    public void setFirstLaunchView(FirstLaunchView firstLaunchView) {
        this.firstLaunchView = firstLaunchView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x1 = event.getRawX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float x2 = event.getRawX();
                float y2 = event.getRawY();
                // A release more than 30 px left of the press counts as a swipe forward. For
                // example, down at 500 and up at 420 gives 80, which enters the app. A rightward
                // move gives a negative difference and does nothing. Cancel is treated the same as
                // up.
                if (x1 - x2 > 30) {
                    enterApp();
                }
                break;
        }
        return false;
    }

    /**
     * 首次启动时的回调接口
     */
    public interface FirstLaunchView {
        void setShowWelcome(boolean showWelcome);
    }
}

/*
 * Turns a picked position into the next screen, depending on which screen opened this one. The
 * constructor keeps the host Activity and attaches the view, so getView() works from onIconPicked
 * onward. Position 0 always leads to BigEventsCustomIconActivity. Any other position does one of
 * three things, depending on the from string: it posts the event's name and icon through
 * MainApp.imageLoader, it returns them as an activity result, or it asks the view to showIcons.
 * handleClick only reacts to the left button, by closing the Activity.
 */
package com.talvatia.wjyb.presenter.bigevents;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.app.StateToken;
import com.talvatia.wjyb.ui.activity.BigEventsCustomIconActivity;
import com.talvatia.wjyb.ui.activity.PublishBlogActivity;

import java.util.ArrayList;

/**
 * Desc: 大事记-自定义图标
 */
public class BigEventsCustomIconPresenter extends
        BasePresenter<BigEventsCustomIconContract.BigEventsCustomIconView>
        implements BigEventsCustomIconContract {

    private Activity activity;
    private Intent intent = new Intent();

    public BigEventsCustomIconPresenter(BigEventsCustomIconContract.BigEventsCustomIconView view, Activity activity) {
        this.activity = activity;
        this.attachView(view);
    }

    /**
     * from is matched exactly against "BigEventsIconActivity" and "bigEventPublish". Any other
     * value, including null, falls to the last branch for its position.
     */
    public void onIconPicked(int position, String from) {
        if (0 == position) {
            if (TextUtils.equals(from, "BigEventsIconActivity")) {
                // Coming from BigEventsIconActivity, this screen replaces itself with the new one.
                // From anywhere else it stays underneath the new one.
                BigEventsCustomIconActivity.start(activity, "1");
                activity.finish();
            } else {
                activity.startActivity(new Intent(activity, BigEventsCustomIconActivity.class));
            }
        } else {
            if ("bigEventPublish".equals(from)) {
                ArrayList<String> payload = new ArrayList<>(2);
                payload.add(AppSettings.getBigEventName(position));
                payload.add(AppSettings.getBigEventIconNormal(position) + "");
                // The list is stored on the shared StateToken.IDLE constant before posting, so a
                // receiver reads the name at index 0 and the normal icon value, as a string, at
                // index 1.
                StateToken.IDLE.payload = payload;
                MainApp.imageLoader.post(StateToken.IDLE);
                activity.finish();
            } else if (TextUtils.equals(from, "BigEventsIconActivity")) {

                Intent intent = new Intent(activity, PublishBlogActivity.class);
                ArrayList<String> list = new ArrayList<String>(2);
                list.add(AppSettings.getBigEventName(position));
                list.add(AppSettings.getBigEventIconNormal(position) + "");
                // The result list also carries the position as a third element, unlike the
                // two-element list posted above.
                list.add(position + "");
                intent.putExtra("from", list);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                getView().showIcons();
            }
        }
    }

    public void handleClick(int viewId) {
        switch (viewId) {
            case R.id.btn_left:
                activity.finish();
                break;
        }
    }
}
